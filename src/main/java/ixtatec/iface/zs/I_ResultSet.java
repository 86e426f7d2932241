package ixtatec.iface.zs;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import ixtatec.exception.ZSjavakException;

/**
 * retrieveToStart() puts the cursor before the first row, so the cursor has to be moved before
 * get() can return a row.
 */
public interface I_ResultSet extends Remote
{
	/**
	*  Method for seeking the whole current I_ResultSet-row
	*  Attributes are identified by its name. 
	* @return Hashtable with all row-attributes of actual row 
	*/
	public Hashtable get() throws RemoteException, ZSjavakException;

	/**
	 * Gives the current row as a single string; get() gives the same row as a Hashtable keyed by
	 * attribute name.
	 */
	public String getAsString() throws RemoteException, ZSjavakException;
	
	/**
	*  Method for seeking count of all read datasets
	* @return integer with count of read datasets
	* @ZSjavakException if error occurs
	*/
	public int getReadDatasets() throws RemoteException, ZSjavakException;

	/**
	* Advances cursor for the next I_ResultSet-row.
	* @ZSjavakException if by error
	*/
	public void advance() throws RemoteException, ZSjavakException;
	
	/**
	* Advances or retrieves cursor for the next I_ResultSet-row.
	*/
	public void retrieve() throws RemoteException, ZSjavakException;
	
	/**
	* Retrieves cursor to the I_ResultSet-row before the first (the zeroth) row
	* @see also: retrieve()
	*/
	public void retrieveToStart() throws RemoteException, ZSjavakException;
	
	/**
	* Closes the ResultSet
	*/
	public void finish() throws RemoteException, ZSjavakException;

	public void setResultColumnSize( int datasets) throws RemoteException, ZSjavakException;
	
	public Hashtable getColumnNames() throws RemoteException, ZSjavakException;
	
	public String getAllResultsString() throws RemoteException, ZSjavakException;
	
	public Vector getAllResultsVector() throws RemoteException, ZSjavakException;
}
