/*
 * Fetches a statement's results as String tables, either the next portion or all, for a runtime
 * object and viewer.
 */
package ixtatec.iface.bo;

import ixtatec.exception.BOjavakException;

/**
 * Holt Ergebnisse eines Statements
 */

public interface I_BOResultFetcher {

    public String[][] getNextResults(
	    Object runTimeObject,
	    I_BOResultViewer viewer)
	    throws BOjavakException;

    public String[][] getAllResults(
	    Object runTimeObject,
	    I_BOResultViewer viewer)
	    throws BOjavakException;

}
