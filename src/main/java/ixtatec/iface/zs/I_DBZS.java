/*
 * Remote contract for a database session: connect with credentials, server and driver, control
 * transactions and autocommit, run queries that come back as I_ResultSet, and send changes, where
 * every call may fail with RemoteException or ZSjavakException.
 */
package ixtatec.iface.zs;

import java.rmi.Remote;
import java.rmi.RemoteException;

import ixtatec.exception.ZSjavakException;

public interface I_DBZS extends Remote
{
	public void connect( String dbName, String user, String password, String dbServerMachine, String dbDriver, String additionalLogInfo) throws RemoteException, ZSjavakException;
	public void disconnect()throws RemoteException, ZSjavakException;

	public void beginTransaction()throws RemoteException, ZSjavakException;

	public void autocommit( boolean autocommit)throws RemoteException, ZSjavakException;

	public void commit()throws RemoteException, ZSjavakException;

	public void rollback()throws RemoteException, ZSjavakException;

	public I_ResultSet read( String sqlQuery)throws RemoteException, ZSjavakException;

	/**
	 * The query object's getSQLString result must be readable by read(String), as I_DBObject
	 * requires.
	 */
	public I_ResultSet read( I_DBObject queryObject)throws RemoteException, ZSjavakException;

	public int change( String sqlObject)throws RemoteException, ZSjavakException;

	public I_DBZSInfo getDBZSInfo() throws RemoteException, ZSjavakException;

	public boolean isRegisteredVersion() throws RemoteException, ZSjavakException;
}
