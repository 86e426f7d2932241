/*
 * GUI panel that supplies database connection settings: login, password, database name, RMI
 * registry host, JDBC protocol, driver class and the number of datasets read at once. Each input
 * field can be enabled or disabled, the RMI host can also be set, it takes a ConfigData object,
 * and it registers listeners to be told when the RMI address changes.
 */
package ixtatec.iface.bo;

import ixtatec.bo.ConfigData;
import ixtatec.exception.BOjavakException;

/**
 * Hilfsklasse, um ueber ein GUI an notwendige Datenbankparameterdaten zu kommen
 */
public interface I_BODBInfos extends I_getGUI {

	public String getLogin() throws BOjavakException;
	
	public String getPassword() throws BOjavakException;
	
	public String getDBName() throws BOjavakException;
	
	public String getHostRMIRegistry() throws BOjavakException;
	
	public String getJDBCProtocol() throws BOjavakException;
	
	public String getDriverClass() throws BOjavakException;

	public int getNrDatasetsReadAtOnce() throws BOjavakException;

	public void setHostRMIRegistry(String s) throws BOjavakException; 
	
	public void setConfigData (ConfigData d);

	// Enables/Disables von GUI-Feldern
	public void enableLogin(boolean b);
	
	public void enablePassword(boolean b);
	
	public void enableDBName(boolean b);
	
	public void enableHostRMIRegistry(boolean b);
	
	public void enableJDBCProtocol(boolean b);

	public void enableDriverClass(boolean b);

	public void addListener(I_dbInfoListener l);
	
	public void removeListener(I_dbInfoListener l);
    
}
