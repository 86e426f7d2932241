package ixtatec.bo.sqlFreeEnter;

import java.net.InetAddress;
import java.util.Hashtable;

import ixtatec.bo.DBInfoSpecific;
import ixtatec.common.DBCommon;
import ixtatec.exception.BOjavakException;
import ixtatec.exception.ZSjavakException;
import ixtatec.iface.zs.I_DBZS;
import ixtatec.zs.DBjavakFactory;

/**
 * Reads table and procedure metadata through a DBjavakFactory built for the remote string. An
 * empty remote string means a local connection.
 */
public class sqlFreeEnterDBInfos {
    String remote = "", logStr;
    DBjavakFactory dbFactory = null;
    Hashtable tablesAndInfos = null, proceduresAndInfos = null;
    DBInfoSpecific[] dbspecifics;
    /**
     * constructor
     * 
     * @param dbspecifics
     *            hersteller- und modulspezifische definitionen der dbinfos
     *            (optionaler parameter, wenn null)
     */
    public sqlFreeEnterDBInfos(DBInfoSpecific[] dbspecifics) {
	// Delegates with an empty remote string, so logStr later reads "From: local".
	this("", dbspecifics);
    }

    /**
     * constructor
     * 
     * @param remote
     *            remote-Server-String
     * @param dbspecifics
     *            hersteller- und modulspezifische definitionen der dbinfos
     *            (optionaler parameter, wenn null)
     */
    public sqlFreeEnterDBInfos(String remote, DBInfoSpecific[] dbspecifics) {
	this.remote = remote;
	this.dbspecifics = dbspecifics;
    }

    /**
     * ueberprueft ob registrierte version
     */
    public boolean isRegisteredVersion() {
	// Any failure, including errors other than exceptions, is swallowed and reported as not
	// registered.
	boolean isRegistered = false;
	try {
	    dbFactory = new DBjavakFactory(remote);
	    isRegistered = dbFactory.i_dbzs(false).isRegisteredVersion();
	} catch (Exception ex) {
	} catch (Throwable th) {
	}
	return isRegistered;
    }

    /**
     * liest alle tabellennamen mit spalten aus der datenbank
     * 
     * @param dbName
     * @param login
     * @param password
     * @param jdbcProtocol
     * @param driverClass
     */
    public Hashtable getTablesAndColumns(String dbName, String login,
	    String password, String jdbcProtocol, String driverClass)
	    throws BOjavakException {
	I_DBZS i_dbzs = null;
	try {
	    // With a remote server the log text carries this host's address, otherwise "From: local".
	    if (remote != null && !remote.equals(""))
		logStr = "From: " + InetAddress.getLocalHost().getHostAddress();
	    else
		logStr = "From: local";
	    dbFactory = new DBjavakFactory(remote);
	    i_dbzs = dbFactory.i_dbzs(false);
	    i_dbzs.connect(dbName, login, password, jdbcProtocol, driverClass,
		    logStr);
	    // Each call reads from the database again and overwrites tablesAndInfos; nothing is cached
	    // here.
	    tablesAndInfos = i_dbzs.getDBZSInfo().getAllTables();
	    // If reading fails, the connection is closed in the catch and the error is wrapped.
	    i_dbzs.disconnect();
	} catch (ZSjavakException e) {
	    DBCommon.disconnectAfterError(i_dbzs);
	    // Database errors keep their text in the message; other errors get a generic one.
	    throw new BOjavakException(e, "DB-Error at reading tablenames:\n"
		    + e.toString());
	} catch (Exception ex) {
	    DBCommon.disconnectAfterError(i_dbzs);
	    throw new BOjavakException(ex, "Error at reading tablenames");
	}
	return tablesAndInfos;
    }

    /**
     * liest alle prozedurennamen mit prozedurenspalten aus der datenbank
     * 
     * @param dbName
     * @param login
     * @param password
     * @param jdbcProtocol
     * @param driverClass
     */
    public Hashtable getProceduresAndColumns(String dbName, String login,
	    String password, String jdbcProtocol, String driverClass)
	    throws BOjavakException {
	// Results are cached after the first call, so later calls ignore the connection arguments.
	if (proceduresAndInfos != null)
	    return proceduresAndInfos;
	// Set before connecting; if the read fails it is reset, so the next call reads again.
	proceduresAndInfos = new Hashtable();
	I_DBZS i_dbzs = null;
	try {
	    if (remote != null && !remote.equals(""))
		logStr = "From: " + InetAddress.getLocalHost().getHostAddress();
	    else
		logStr = "From: local";
	    dbFactory = new DBjavakFactory(remote);
	    i_dbzs = dbFactory.i_dbzs(false);
	    i_dbzs.connect(dbName, login, password, jdbcProtocol, driverClass,
		    logStr);
	    // "%" is the SQL wildcard, selecting the columns of every procedure.
	    proceduresAndInfos = i_dbzs.getDBZSInfo().getProcedureColumns("%");
	    i_dbzs.disconnect();
	    return proceduresAndInfos;
	} catch (ZSjavakException e) {
	    proceduresAndInfos = null;
	    DBCommon.disconnectAfterError(i_dbzs);
	    throw new BOjavakException(e,
		    "DB-Error at reading stored procedures:\n" + e.toString());
	} catch (Exception ex) {
	    proceduresAndInfos = null;
	    DBCommon.disconnectAfterError(i_dbzs);
	    throw new BOjavakException(ex, "Error at reading stored procedures");
	}
    }
}
