/*
 * Runs an SQL string through a connection object obtained from DBjavakFactory and lets callers
 * fetch query results in portions. sendSQLString checks its arguments, connects, drops comment
 * lines, then either reads rows for a SELECT or runs the text as a change and reports the affected
 * rows. It packs the result set, rows and connection into a CommonDBInfos. When rows remain, the
 * connection stays open and readInterval later appends the next batch to the same container,
 * closing the connection once get returns null.
 */
package ixtatec.common;

import java.net.InetAddress;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import ixtatec.exception.COjavakException;
import ixtatec.iface.zs.I_DBZS;
import ixtatec.iface.zs.I_ResultSet;
import ixtatec.zs.DBjavakFactory;

/**
 * DB-Zugriff
 *
 */
public class DBCommon {

	/**
	 * sendSQLString
	 *
	 * @param login String
	 * @param password String
	 * @param odbcString String
	 * @param remoteComputer String
	 * @param dbUrl String
	 * @param dbDriver String
	 * @param sqlString String
	 * @param count int
	 * @return CommonDBInfos
	 * @throws COjavakException
	 */
	public static final CommonDBInfos sendSQLString(
		String login,
		String password,
		String odbcString,
		String remoteComputer,
		String dbUrl,
		String dbDriver,
		String sqlString,
		int count)
		throws COjavakException {

		COAssert.assert_(login != null, "Login invalid (null)");
		COAssert.assert_(password != null, "Password invalid (null)");
		COAssert.assert_(odbcString != null, "ODBC-String invalid (null)");
		COAssert.assert_(remoteComputer != null, "Remote-computer invalid (null)");
		COAssert.assert_(dbUrl != null, "DB-Url invalid (null)");
		COAssert.assert_(dbDriver != null, "DB-Driver invalid (null)");
		COAssert.assert_(sqlString != null, "SQL-String invalid (null)");

		I_DBZS db = null;
		I_ResultSet rs = null;
		boolean result = false;
		int nrRead = 0;
		int rsets = 0;
		String hostAddress = "From: ";
		String infotext = null;
		Vector v = new Vector(100, 100);

		try {

			// An empty remoteComputer marks a local connection; otherwise the local host's IP
			// address is passed to connect, giving e.g. "From: " followed by the address.
			if (remoteComputer.equals("")) {
				hostAddress = hostAddress + "local";
			}
			else {
				hostAddress = hostAddress + InetAddress.getLocalHost().getHostAddress();
			} // if (remoteComputer.equals(""))
			db = new DBjavakFactory(remoteComputer).i_dbzs();
			db.connect(odbcString, login, password, dbUrl, dbDriver, hostAddress);
			sqlString = sqlString.trim();
			// Each line is trimmed and ends in "\n", and lines starting with "--" are dropped, so
			// "  SELECT a\n-- note\nFROM t" becomes "SELECT a\nFROM t\n".
			StringTokenizer st = new StringTokenizer(sqlString, "\n", false);
			String zeile = null;
			String sql = "";

			while (st.hasMoreTokens()) {
				zeile = st.nextToken();
				if (!zeile.trim().startsWith("--") && !zeile.trim().startsWith("\n")) {
					sql = sql + zeile.trim() + "\n"; // wichtig: mehrere Statements trennen
				}

			}

			// The test runs after comment lines are removed, in any case, so "-- x\nselect 1" is
			// read as a query; every other text goes to change.
			if (sql.toUpperCase().startsWith("SELECT")) {

				rs = db.read(sql);
				rs.getColumnNames();
				v = new Vector(100, 100);

				// A count of -1 takes all rows at once and leaves result false, so the connection
				// is closed below.
				if (count == -1) {
					v = rs.getAllResultsVector();
				}
				else {
					Hashtable zeile1 = rs.get();
					if (zeile1 != null) {
						// get is called before the count check on each pass, so when the loop
						// stops after count rows, zeile1 still holds the row fetched last and
						// result becomes true; with count 0, nothing is appended but result is
						// true if a row exists.
						while ((zeile1 = rs.get()) != null && nrRead < count) {
							v.addElement(zeile1);
							nrRead++;
							rs.advance();

						} // while
					} // if (zeile1!= null)

					result = !(zeile1 == null);
				} // if (count == -1)

			} // if (sql.toUpperCase().startsWith("SELECT"))
			else {
				// rs stays null on this path, so rsets stays 0 and result stays false, which
				// closes the connection below.
				int i = db.change(sql);
				infotext = "Affected rows: " + i + "\n";
			}

			if (rs != null) {
				rsets = rs.getReadDatasets();

			}

			if (!result) {
				db.disconnect();
			}
			else {
				rsets--; // wegen advance bei ResultSets
			}
		} // try
		catch (Exception e) {
			// The connection is closed before rethrowing, and the password is masked in the
			// message.
			disconnectAfterError(db);
			throw new COjavakException(
				e,
				"Error at sending SQL-String:\n"
					+ "     login: "
					+ login
					+ "\n"
					+ "  password: "
					+ "********"
					+ "\n"
					+ "      odbc: "
					+ odbcString
					+ "\n"
					+ "    remote: "
					+ remoteComputer
					+ "\n"
					+ "     dburl: "
					+ dbUrl
					+ "\n"
					+ "  dbdriver: "
					+ dbDriver
					+ "\n"
					+ "sql-string: "
					+ sqlString);
		} // catch
		// For a SELECT, moreInfo stays null; for a change, it holds the affected-rows text.
		CommonDBInfos infos = new CommonDBInfos(rs, v, db);
		infos.setMoreResults(result);
		infos.setReadDatasets(rsets);
		infos.setMoreInfo(infotext);

		return infos;
	}

	/**
	 * disconnectAfterError: closes the connection of a failed statement; an error
	 * of disconnect itself (e.g. when connect failed) is ignored
	 *
	 * @param db I_DBZS, may be null
	 */
	public static final void disconnectAfterError(I_DBZS db) {
		try {
			if (db != null) {
				db.disconnect();
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Needs a container from a SELECT run by sendSQLString, since it uses that result set and
	 * connection. An interval of -1 reads all remaining rows; otherwise up to interval rows are
	 * appended to the container's existing vector.
	 */
	public static final void readInterval(CommonDBInfos infos, int interval)
		throws COjavakException {
		// neue Daten in CommonDBInfos-Container abladen

		COAssert.assert_(infos != null, "DB-Info invalid (null)");
		COAssert.assert_(interval >= -1, "Interval is invalid (<=0)");

		Hashtable zeile = null;
		Vector v = null;

		// Ergebnis lesen und InfoVektor fuellen
		int nrRead = 0;
		boolean result = false;
		boolean all = (interval == -1);
		int rsets = 0;

		try {
			I_ResultSet rs = infos.getResultSet();

			v = infos.getInfos();
			zeile = rs.get();

			// The count check comes before get, so after interval rows zeile still holds the last
			// appended row and result is true; the end is only seen by a call whose get returns
			// null.
			while (zeile != null && (nrRead < interval || all) && ((zeile = rs.get()) != null)) {

				v.addElement(zeile);
				nrRead++;
				rs.advance();

			} // while
			result = !(zeile == null);
			rsets = rs.getReadDatasets();

			if (!result) {
				infos.getZS().disconnect();
			}
		} // try
		catch (Exception e) {
			throw new COjavakException(
				e,
				"Error at reading interval-result over " + interval + " datasets");
		}

		// The rows were appended in place, so this writes back the same vector.
		infos.setInfos(v);
		infos.setMoreResults(result);
		infos.setReadDatasets(rsets);

	}
}
