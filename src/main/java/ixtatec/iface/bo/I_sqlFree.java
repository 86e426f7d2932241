/*
 * GUI panel that can show database information on request.
 */
package ixtatec.iface.bo;

import ixtatec.exception.BOjavakException;

/**
 * Zeigt Datenbankinformationen an
 */
public interface I_sqlFree extends I_getGUI {
	
	public void showDatabaseInfo() throws BOjavakException;

}
