/*
 * Display panel for query results. It takes the query text, a status line, column names as an
 * array, Hashtable or Vector, and rows as a String table or Vector that either replace or extend
 * the shown rows. It can be told that no more results follow and can disable its next-result
 * buttons.
 */
package ixtatec.iface.bo;

import java.util.Hashtable;
import java.util.Vector;

import ixtatec.exception.BOjavakException;

/**
 * Anzeige von Ergebnissen
 */

public interface I_BOResultViewer extends I_getGUI {

	public void setQuery(String query) throws BOjavakException;
	
	public void setStatus(String status) throws BOjavakException;
	
	public void setResultColumnNames (String columnNames[])  throws BOjavakException;

	public void setResults (String results[][])  throws BOjavakException;
	
	public void appendResults (String results[][])  throws BOjavakException;
	
	public void setResultColumnNames (Hashtable h)  throws BOjavakException;
	
	public void setResultColumnNames (Vector v)  throws BOjavakException;

	public void setResults (Vector v)  throws BOjavakException;
	
	public void appendResults (Vector v)  throws BOjavakException;

	public void setNoMoreResults() throws BOjavakException;

	public void disableNextResultButtons();
	
}
