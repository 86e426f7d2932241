package ixtatec.iface.zs;

import java.rmi.Remote;
import java.rmi.RemoteException;

import ixtatec.exception.ZSjavakException;

/**
 * Connects to I_DBZS.
 */
public interface I_ZSFactoryRMI extends Remote
{
	
	/**
	 * Connects to I_DBZS with default <i>autocommit=true</i>.<br>
	 * @return DBZS-Object
	 */
	public I_DBZS i_dbzs() throws RemoteException, ZSjavakException;
	
	/**
	 * Connects to I_DBZS with <i>autocommit=autocommit</i>.<br>
	 * @param autocommitFlag is <i>autocommit</i>
	 * @return DBZS-Object
	 */

	public I_DBZS i_dbzs( boolean autocommitFlag) throws RemoteException, ZSjavakException;
}
