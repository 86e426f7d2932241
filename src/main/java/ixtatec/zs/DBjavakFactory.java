package ixtatec.zs;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import ixtatec.exception.ZSjavakException;
import ixtatec.iface.zs.I_DBZS;
import ixtatec.iface.zs.I_DBZSInfo;
import ixtatec.iface.zs.I_ResultSet;
import ixtatec.iface.zs.I_ZSFactory;
import ixtatec.iface.zs.I_ZSFactoryRMI;

/**
 * Creates I_...Objects (i_dbzs, i_resultset, i_dbzsInfo)
 * With an empty codebase the I_DBZS-objects are created directly,
 * otherwise they are requested from the RMI-server given by the codebase.
 */
public class DBjavakFactory extends UnicastRemoteObject implements I_ZSFactory, I_ZSFactoryRMI
{
	public static final String REGNAMERMI = "DBjavakFactory";
	
	/**
	 * Host of the RMI-server; empty for direct access
	 */
	private static String codebase = "";
	
	/**
	 * Sets codebase
	 * @param codebaseStr sets codebase for usage in a RMI-scenario
	 */
	public static void setCodebase( String codebaseStr) throws ZSjavakException
	{
		// null is refused here because i_dbzs() calls codebase.equals(), which would throw on
		// null.
		ZSAssert.assert_( (codebaseStr != null), "String invalid (null)");
		codebase = codebaseStr;
	}
	
	/**
	 * Returns the codebase
	 * @return codebase
	 */
	public static String getCodebase()
	{
		return codebase;
	}
	
	public DBjavakFactory() throws RemoteException
	{
		super();
	}
	
	/**
	 * This writes the static codebase, so creating a factory switches the mode of every factory in
	 * this JVM. null maps to direct access.
	 */
	public DBjavakFactory( String codebaseStr) throws RemoteException
	{
		super();
		if ( codebaseStr == null)
		{
			codebaseStr = "";
		}
		codebase = codebaseStr;
	}
	
	/**
	* Creates an i_resultset.<br>
	* @param resultSet java.sql.ResultSet from which the I_ResultSet is constructed
	* @return the I_ResultSet-object
	* @ZSjavakException with message: "Error at creation of an I_ResultSet in factory" if an error occurs
	*/
	public I_ResultSet i_resultset( java.sql.ResultSet resultSet) throws ZSjavakException
	{
		try
		{
			return new DBjavakResultSet( resultSet);
		}
		catch( ZSjavakException zsjE)
		{
			// A ZSjavakException is rethrown unchanged so its message is not wrapped twice. Any
			// other failure gets the factory message.
			throw zsjE;
		}
		catch( Exception e)
		{
			throw new ZSjavakException( e, "Error at creation of an I_ResultSet in factory");
		}
	}
	
	public I_DBZS i_dbzs( boolean autocommit) throws RemoteException, ZSjavakException
	{
		// Direct
		if ( codebase.equals( ""))
		{
			return new DBjavakZugriff( this, autocommit);
		}
		// Server-Connection
		else
		{
			try
			{
				// This delegates to the server's factory. In the server started by main, codebase
				// stays empty unless it is set, so the server builds a DBjavakZugriff there and
				// does not look up again.
				return getRMIFactory().i_dbzs( autocommit);
			}
			catch( ZSjavakException zsjE)
			{
				// Each handler adds codebase to the message, so a failure shows which server was
				// asked.
				throw new ZSjavakException( zsjE, "Error on Server "+codebase+" !!");
			}
			catch (RemoteException rE)
			{
				throw new ZSjavakException( rE, "RemoteException: Error with codebase "+codebase+" !!");
			}
			catch( Exception e)
			{
				throw new ZSjavakException( e, "Error occured on server "+codebase+" !!");
			}
		}
	}
	
	public I_DBZS i_dbzs()  throws RemoteException, ZSjavakException
	{
		return i_dbzs( true);
	}
	
	/**
	* Creates an I_DBZSInfo-object<br>
	* It holds only the <i>java.sql.Connection</i> of the <i>I_DBZS</i>-object,
	* so there is no possibility to access <i>I_ResultSet</i>s from db, e.g. described by a
	* SQL-String
	* The purpose of this object is the provision of methods for
	* seeking informations like view-infos, prcedures etc.
	* @param connection the <i>java.sql.Connection</i> of the actual <i>I_DBZS</i>-object
	* @return I_DBZSInfo-object for performing the action
	* @ZSjavakException with message: "Error at creation of I_DBZSInfo in Factory" if an error occurs
	*/
	public I_DBZSInfo i_dbzsInfo( java.sql.Connection connection) throws ZSjavakException
	{
		try
		{
			return new DBjavakMetaInfo( connection, this);
		}
		catch( ZSjavakException zsjE)
		{
			throw zsjE;
		}
		catch( Exception e)
		{
			throw new ZSjavakException( e, "Error at creation of I_DBZSInfo in Factory");
		}
	}
	
	/**
	 * @throws NotBoundException if Server-objekt is not bound
	 */
	private I_ZSFactoryRMI getRMIFactory() throws RemoteException, MalformedURLException, NotBoundException, ZSjavakException
	{
		// The URL has the form //codebase/DBjavakFactory. For example, the codebase "dbhost" gives
		// //dbhost/DBjavakFactory.
		return (I_ZSFactoryRMI)java.rmi.Naming.lookup( "//" + codebase + "/" + REGNAMERMI);
	}
	
	/**
	 * Server entry point: binds a new factory under REGNAMERMI, replacing any earlier binding. It
	 * exits with status 1 if binding fails.
	 */
	public static void main( String[] args)
	{
		// Security nur am Server
		System.setSecurityManager( new java.rmi.RMISecurityManager());
		try
		{
			java.rmi.Naming.rebind( REGNAMERMI, new DBjavakFactory());
			System.out.println( "RMIServer-object is registered with name '"+ REGNAMERMI + "' !!");
		}
		catch( Exception e)
		{
			System.out.println( "RMIServer-Error: " + e.getMessage());
			e.printStackTrace();
			System.exit( 1);
		}
	}
}
