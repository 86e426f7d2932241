/*
 * Serves database metadata and configuration files as a remote object. The table and procedure
 * methods query the JDBC DatabaseMetaData of the connection, while the file methods read text from
 * the cfg directory beside the working directory. getAllTables and getTable both pass each
 * metadata row to readTable, which adds the columns first and then marks the primary keys, so
 * every table comes back with its attributes. Failures in JDBC, in file reading or in XML parsing
 * are wrapped in a ZSjavakException whose message names what was being read. The connection and
 * the factory given to the constructor are the only state.
 */
package ixtatec.zs;

import java.io.StringReader;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import ixtatec.bo.ModelAttribute;
import ixtatec.bo.ModelTable;
import ixtatec.common.FileCommon;
import ixtatec.exception.ZSjavakException;
import ixtatec.iface.zs.I_DBZSInfo;
import ixtatec.iface.zs.I_ResultSet;
import ixtatec.iface.zs.I_ZSFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Liefert Informationen über die Datenbank (Tabellen, Prozeduren) und liest die
 * Konfigurationsdateien aus dem Verzeichnis user.dir/../cfg/ des Rechners, auf dem
 * dieses Objekt läuft (bei RMI also die des Servers).
 * The connection may be null: the file methods work without one.
 */
class DBjavakMetaInfo extends UnicastRemoteObject implements I_DBZSInfo
{
	private static final String CONFIG_NAME = "sqlFree.xml";
	private static final String QUERIES_NAME = "queries.sqlFree";
	/**
	 * Only tables and views are listed, so other table types that getTables can report, such as
	 * system tables, are left out.
	 */
	private static final String[] TABLE_TYPES = { "TABLE", "VIEW" };

	private Connection connection = null;
	private I_ZSFactory factory = null;

	public DBjavakMetaInfo( Connection connection, I_ZSFactory factory) throws RemoteException, ZSjavakException
	{
		super();
		// Only the factory is checked, since getAllProcedures wraps its result through it; the
		// connection is stored as given.
		ZSAssert.assert_( factory != null, "Factory invalid (null)");
		this.connection = connection;
		this.factory = factory;
	}

	//**************************************************************************************
	// Tabellen
	//**************************************************************************************

	/**
	 * @return Hashtable: table name -> ModelTable with its attributes
	 */
	public Hashtable getAllTables() throws RemoteException, ZSjavakException
	{
		Hashtable tables = new Hashtable();
		try
		{
			// "%" matches every table name and the null schema pattern leaves the schema
			// unfiltered, so tables of every schema in the current catalog come back. Two tables
			// of the same name in different schemas share one key, and the later row replaces the
			// earlier one.
			ResultSet rs = connection.getMetaData().getTables( connection.getCatalog(), null, "%", TABLE_TYPES);
			while ( rs.next())
			{
				ModelTable table = readTable( rs);
				tables.put( table.getName(), table);
			}
			rs.close();
		}
		catch( Exception e)
		{
			throw new ZSjavakException( e, "Error at reading the tables");
		}
		return tables;
	}

	/**
	 * @return the table, null if there is none of that name
	 */
	public ModelTable getTable( String tablename) throws RemoteException, ZSjavakException
	{
		ZSAssert.assert_( tablename != null, "Tablename invalid (null)");
		try
		{
			// The name is passed as a LIKE pattern, so '_' and '%' in it match other characters;
			// only the first matching row is read. For example, "sf_order" would also match a
			// table named "sfXorder".
			ResultSet rs = connection.getMetaData().getTables( connection.getCatalog(), null, tablename, TABLE_TYPES);
			ModelTable table = rs.next() ? readTable( rs) : null;
			rs.close();
			return table;
		}
		catch( Exception e)
		{
			throw new ZSjavakException( e, "Error at reading the table " + tablename);
		}
	}

	/**
	 * Builds the ModelTable of the current row of DatabaseMetaData.getTables
	 */
	private ModelTable readTable( ResultSet tableRow) throws Exception
	{
		DatabaseMetaData md = connection.getMetaData();
		// Catalog and schema are taken from the row and not from the connection, so columns and
		// keys are looked up in the table's own schema.
		String catalog = tableRow.getString( "TABLE_CAT");
		String schema = tableRow.getString( "TABLE_SCHEM");
		ModelTable table = new ModelTable( tableRow.getString( "TABLE_NAME"));
		table.setCatalog( catalog);
		table.setScheme( schema);
		table.setType( tableRow.getString( "TABLE_TYPE"));

		ResultSet rs = md.getColumns( catalog, schema, table.getName(), "%");
		while ( rs.next())
		{
			ModelAttribute attr = table.addAttribute( rs.getString( "COLUMN_NAME"));
			// Every attribute starts as a non-key; the getPrimaryKeys loop below sets the flag
			// afterwards, so the two loops must run in this order.
			attr.setPK( false);
			attr.setColumnType( rs.getInt( "DATA_TYPE"));
			attr.setColumnTypeName( rs.getString( "TYPE_NAME"));
			attr.setPrecision( rs.getInt( "COLUMN_SIZE"));
			attr.setScale( rs.getInt( "DECIMAL_DIGITS"));
			// Only columnNullable counts; columnNullableUnknown is stored as not nullable.
			attr.setNullable( rs.getInt( "NULLABLE") == DatabaseMetaData.columnNullable);
			attr.setRemark( rs.getString( "REMARKS"));
			attr.setDefaultValue( rs.getString( "COLUMN_DEF"));
			// getInt returns 0 for SQL NULL, so size, scale and octet length read as 0 when the
			// driver reports none.
			attr.setMaxNoBytes( rs.getInt( "CHAR_OCTET_LENGTH"));
			attr.setColumnIndex( rs.getInt( "ORDINAL_POSITION"));
			// Anything but "YES", including an empty string or null, gives false.
			attr.setAutoIncrement( "YES".equals( rs.getString( "IS_AUTOINCREMENT")));
		}
		rs.close();

		rs = md.getPrimaryKeys( catalog, schema, table.getName());
		while ( rs.next())
		{
			// A key column for which no attribute was added is ignored.
			ModelAttribute attr = table.getAttribute( rs.getString( "COLUMN_NAME"));
			if ( attr != null)
				attr.setPK( true);
		}
		rs.close();
		return table;
	}

	//**************************************************************************************
	// Prozeduren
	//**************************************************************************************

	public I_ResultSet getAllProcedures() throws RemoteException, ZSjavakException
	{
		try
		{
			// The schema here comes from the connection, whereas existsProcedure searches with a
			// null schema.
			return factory.i_resultset( connection.getMetaData().getProcedures( connection.getCatalog(), connection.getSchema(), "%"));
		}
		catch( ZSjavakException zsjE)
		{
			// An exception that is already a ZSjavakException, for example one from the factory,
			// passes through without being wrapped a second time.
			throw zsjE;
		}
		catch( Exception e)
		{
			throw new ZSjavakException( e, "Error at reading the procedures");
		}
	}

	/**
	 * @param procName name pattern of the procedures, e.g. "%"
	 * @return Hashtable: procedure name -> Hashtable (parameter name -> type name)
	 */
	public Hashtable getProcedureColumns( String procName) throws RemoteException, ZSjavakException
	{
		ZSAssert.assert_( procName != null, "Procedurename invalid (null)");
		Hashtable procs = new Hashtable();
		try
		{
			DatabaseMetaData md = connection.getMetaData();
			String catalog = connection.getCatalog();
			String schema = connection.getSchema();
			// The first pass gives every procedure an entry, so a procedure without parameters
			// still appears with an empty table.
			ResultSet rs = md.getProcedures( catalog, schema, procName);
			while ( rs.next())
				procs.put( rs.getString( "PROCEDURE_NAME"), new Hashtable());
			rs.close();

			rs = md.getProcedureColumns( catalog, schema, procName, "%");
			while ( rs.next())
			{
				String proc = rs.getString( "PROCEDURE_NAME");
				// The second pass also adds procedures that appear only in the column listing.
				if ( !procs.containsKey( proc))
					procs.put( proc, new Hashtable());
				// Hashtable rejects null keys and null values, so a missing name or type is stored
				// as "". A parameter name that repeats within one procedure overwrites the earlier
				// type.
				String param = rs.getString( "COLUMN_NAME");
				String type = rs.getString( "TYPE_NAME");
				((Hashtable)procs.get( proc)).put( param == null ? "" : param, type == null ? "" : type);
			}
			rs.close();
		}
		catch( Exception e)
		{
			throw new ZSjavakException( e, "Error at reading the procedure columns of " + procName);
		}
		return procs;
	}

	public boolean existsProcedure( String procname) throws RemoteException, ZSjavakException
	{
		ZSAssert.assert_( procname != null, "Procedurename invalid (null)");
		try
		{
			// The null schema searches every schema of the catalog, and procname is treated as a
			// pattern, so any match counts.
			ResultSet rs = connection.getMetaData().getProcedures( connection.getCatalog(), null, procname);
			boolean exists = rs.next();
			rs.close();
			return exists;
		}
		catch( Exception e)
		{
			throw new ZSjavakException( e, "Error at searching the procedure " + procname);
		}
	}

	/**
	 * Reads the text of a procedure with the statement that STO_PROC_INFOS holds for this
	 * database product; the name is passed as a parameter in place of '##PROCNAME##'.
	 * @return the text, null if the database product has no such statement
	 */
	public String getProcedureSQLString( String procName) throws RemoteException, ZSjavakException
	{
		ZSAssert.assert_( procName != null, "Procedurename invalid (null)");
		try
		{
			// The statement is chosen by the product name the driver reports; a product without an
			// entry gives null.
			String sql = (String)STO_PROC_INFOS.get( connection.getMetaData().getDatabaseProductName());
			if ( sql == null)
				return null;
			// The quoted placeholder, quotes included, becomes a bind parameter, so the name is
			// sent as a value and is not spliced into the SQL text.
			PreparedStatement statement = connection.prepareStatement( sql.replaceAll( "'##PROCNAME##'", "?"));
			statement.setString( 1, procName);
			ResultSet rs = statement.executeQuery();
			String text = "";
			// Rows are joined in result order without a separator: rows "CREATE " and "PROC p"
			// give "CREATE PROC p", and no rows give "".
			while ( rs.next())
				text += rs.getString( 1);
			// Closing the statement also closes its result set.
			statement.close();
			return text;
		}
		catch( Exception e)
		{
			throw new ZSjavakException( e, "Error at reading the text of procedure " + procName);
		}
	}

	//**************************************************************************************
	// Dateien
	//**************************************************************************************

	/**
	 * @param path the ODBC ini file (<pathtoodbcini> of the configuration)
	 * @return the data source names: the sections of the file, empty if there is no file
	 */
	public Vector getInstalledDSNSources( String path) throws RemoteException, ZSjavakException
	{
		Vector dsn = new Vector();
		// A null or blank path returns the empty vector without touching the file system.
		if ( path == null || path.trim().equals( ""))
			return dsn;
		String text = null;
		try
		{
			text = FileCommon.readFile( path.trim());
		}
		catch( Exception e)
		{
			throw new ZSjavakException( e, "Couldn't read file " + path + " !!");
		}
		if ( text == null)
			return dsn;
		// CR, LF and NUL each end a line; the tokenizer yields no empty tokens, so blank lines do
		// not appear.
		StringTokenizer st = new StringTokenizer( text, "\r\n\0", false);
		while ( st.hasMoreTokens())
		{
			// Trimming lets indented section headers count. Matching is done on the upper-cased
			// line, so "[odbc data sources]" and "[ODBC]" are skipped, while "[ODBCX]" is kept;
			// "[Sales]" yields "Sales".
			String line = st.nextToken().trim();
			// [ODBC Data Sources] und [ODBC] sind keine Datenquellen
			if ( line.startsWith( "[") && line.endsWith( "]") && !line.toUpperCase().matches( "\\[ODBC( .*)?\\]"))
				dsn.addElement( line.substring( 1, line.length() - 1));
		}
		return dsn;
	}

	public String readFixedQueries() throws RemoteException, ZSjavakException
	{
		// The result is whatever readFile returns for queries.sqlFree.
		return readFile( QUERIES_NAME);
	}

	public Document readConfig() throws RemoteException, ZSjavakException
	{
		String text = readFile( CONFIG_NAME);
		// A missing configuration gives null rather than an error.
		if ( text == null)
			return null;
		try
		{
			// Trimming removes leading white space before the XML declaration, which the parser
			// would otherwise reject.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( new InputSource( new StringReader( text.trim())));
		}
		catch( Exception e)
		{
			throw new ZSjavakException( e, "Error at parsing " + CONFIG_NAME);
		}
	}

	/**
	 * @return the content of the file in user.dir/../cfg/, null if it does not exist
	 */
	public String readFile( String filename) throws RemoteException, ZSjavakException
	{
		ZSAssert.assert_( filename != null, "Filename invalid (null)");
		// The path depends on this JVM's working directory: with user.dir "/opt/app/bin" the
		// configuration is read from "/opt/app/bin/../cfg/sqlFree.xml".
		final String sep = System.getProperty( "file.separator");
		final String path = System.getProperty( "user.dir") + sep + ".." + sep + "cfg" + sep + filename;
		try
		{
			return FileCommon.readFile( path);
		}
		catch( Exception e)
		{
			throw new ZSjavakException( e, "Couldn't read file " + path + " !!");
		}
	}
}
