/*
 * Remote contract for database metadata: tables, stored procedures and their columns, procedure
 * source text, DSN sources, and reading configuration and files. It also carries a shared constant
 * table, STO_PROC_INFOS, mapping a database product name to an SQL template for reading a
 * procedure's source.
 */
package ixtatec.iface.zs;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import ixtatec.bo.ModelTable;
import ixtatec.exception.ZSjavakException;

import org.w3c.dom.Document;

public interface I_DBZSInfo extends Remote
{
	public final static Hashtable STO_PROC_INFOS = innerStoProcInfos.instance;
	
	/**
	 * The private constructor and the single static instance keep the table to one object, filled
	 * once when the class loads; as an interface member the nested class is implicitly public and
	 * static.
	 */
	static final class innerStoProcInfos extends Hashtable
	{
		static final Hashtable instance = new innerStoProcInfos();
		private innerStoProcInfos()
		{
			// ##PROCNAME## is replaced by the name of the procedure
			String selectSyscommentsStr = "SELECT syscomments.text FROM   sysobjects, syscomments WHERE  sysobjects.id   = syscomments.id AND    sysobjects.name = '##PROCNAME##';";
			// Only one product key is put here, so a lookup by any other product name returns null
			// unless something adds it later.
			this.put( "Microsoft SQL Server",		selectSyscommentsStr);
		}
	}
	
	public Hashtable getAllTables() throws RemoteException, ZSjavakException;
	
	public ModelTable getTable( String tablename) throws RemoteException, ZSjavakException;
	
	public I_ResultSet getAllProcedures() throws RemoteException, ZSjavakException;
	
	public Hashtable getProcedureColumns( String procName) throws RemoteException, ZSjavakException;
	
	public boolean existsProcedure( String procname) throws RemoteException, ZSjavakException;
	
	public String getProcedureSQLString( String procName) throws RemoteException, ZSjavakException;
	
	public Vector getInstalledDSNSources( String dbType) throws RemoteException, ZSjavakException;

	public String readFixedQueries() throws RemoteException, ZSjavakException;
	
	public Document readConfig() throws RemoteException, ZSjavakException;

	public String readFile( String filename) throws RemoteException, ZSjavakException;
}
