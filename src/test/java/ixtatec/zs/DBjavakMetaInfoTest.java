/*
 * Checks the metadata side of the program. The tests cover the profiles of the shipped
 * configuration and how choosing one fills the connection fields, tables with their columns and
 * primary keys, stored procedures after a failed read, and ODBC data sources read from an odbc.ini
 * file. Each call to info() builds a fresh factory, so no test depends on another's state.
 * Database tests need the shop tables that TestSupport creates.
 */
package ixtatec.zs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import ixtatec.TestSupport;
import ixtatec.bo.BOFactory;
import ixtatec.bo.ConfigData;
import ixtatec.bo.ModelTable;
import ixtatec.bo.sqlFreeEnter.sqlFreeEnterDBInfos;
import ixtatec.common.FileCommon;
import ixtatec.exception.BOjavakException;
import ixtatec.iface.bo.I_BODBInfos;
import ixtatec.iface.zs.I_DBZSInfo;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class DBjavakMetaInfoTest
{
	@ClassRule
	public static final TestRule ON_EVENT_THREAD = TestSupport.ON_EVENT_THREAD;

	/**
	 * Builds a new factory on each call, without any connection.
	 */
	private static I_DBZSInfo info() throws Exception
	{
		// before any connect, as the program reads its configuration
		return new DBjavakFactory("").i_dbzsInfo(null);
	}

	@Test
	public void choosingAProfileOfTheShippedConfigurationFillsTheFieldsAndTheEmptyOneKeepsThem() throws Exception
	{
		I_BODBInfos dbinfos = BOFactory.createDBInfos();
		dbinfos.setConfigData(new ConfigData(info().readConfig()));
		JComboBox profiles = (JComboBox)TestSupport.find(dbinfos.getPanel(), JComboBox.class);
		// The shipped configuration offers five profiles, with "MariaDB local" at index 2.
		assertEquals(5, profiles.getItemCount());
		assertEquals("MariaDB local", profiles.getItemAt(2));

		// The panel also holds a password field.
		assertTrue(TestSupport.find(dbinfos.getPanel(), JPasswordField.class) != null);

		profiles.setSelectedItem("MariaDB local");
		assertEquals("org.mariadb.jdbc.Driver", dbinfos.getDriverClass());
		assertEquals("jdbc:mariadb:", dbinfos.getJDBCProtocol());
		assertEquals("//localhost:3306/test", dbinfos.getDBName());
		assertEquals("root", dbinfos.getLogin());

		profiles.setSelectedItem("PostgreSQL local");
		assertEquals("org.postgresql.Driver", dbinfos.getDriverClass());
		assertEquals("postgres", dbinfos.getLogin());

		profiles.setSelectedItem("PostgreSQL via RMI server");
		assertEquals("localhost", dbinfos.getHostRMIRegistry());

		dbinfos.setHostRMIRegistry("dbserver");
		// The empty profile changes nothing: the RMI host typed in by hand stays, and so does the
		// protocol set by the previous profile.
		profiles.setSelectedItem("");
		assertEquals("dbserver", dbinfos.getHostRMIRegistry());
		assertEquals("jdbc:postgresql:", dbinfos.getJDBCProtocol());
	}

	@Test
	public void tablesComeWithTheirColumnsAndPrimaryKeys() throws Exception
	{
		TestSupport.createShop();
		Hashtable tables = new sqlFreeEnterDBInfos("", null).getTablesAndColumns(
			TestSupport.PG_DB, "root", "", "jdbc:postgresql:", "org.postgresql.Driver");
		ModelTable customer = (ModelTable)tables.get("sf_customer");
		// Columns are listed alphabetically, and id is the only key column among them.
		assertEquals("[city, id, name]", customer.getAttributeNames().toString());
		assertTrue(customer.getAttribute("id").isPK());
		assertTrue(!customer.getAttribute("name").isPK());
		assertEquals("varchar", customer.getAttribute("name").getColumnTypeName());
		assertTrue(tables.containsKey("sf_item"));
	}

	@Test
	public void proceduresAreReadAgainAfterAFailedRead() throws Exception
	{
		TestSupport.sql(new String[] {
			"CREATE OR REPLACE PROCEDURE sf_clear() LANGUAGE sql AS 'DELETE FROM sf_archive'" });
		sqlFreeEnterDBInfos dbinfos = new sqlFreeEnterDBInfos("", null);
		try
		{
			// The database named here does not exist, so the read must fail.
			dbinfos.getProceduresAndColumns("//localhost:5432/nosuchdb", "root", "", "jdbc:postgresql:", "org.postgresql.Driver");
			fail();
		}
		catch (BOjavakException e)
		{
		}
		// A failed read leaves nothing behind that would block the next read from the right
		// database.
		assertTrue(dbinfos.getProceduresAndColumns(
			TestSupport.PG_DB, "root", "", "jdbc:postgresql:", "org.postgresql.Driver").containsKey("sf_clear"));
	}

	@Test
	public void dataSourcesAreTheSectionsOfTheOdbcIniAndNoneWithoutIt() throws Exception
	{
		// An empty path and a missing file both give an empty vector rather than an error.
		assertEquals(0, info().getInstalledDSNSources("").size());
		assertEquals(0, info().getInstalledDSNSources("/nonexistent/odbc.ini").size());

		File ini = File.createTempFile("odbc", ".ini");
		ini.deleteOnExit();
		FileWriter w = new FileWriter(ini);
		// One "[ODBC Data Sources]" header followed by three data source sections, one of them
		// with a non-ASCII name.
		String text = "[ODBC Data Sources]\nshop=PostgreSQL\n\n[shop]\nDriver=PostgreSQL\n[stock]\nDriver=MariaDB\n[Zürich]\n";
		w.write(text);
		w.close();
		Vector dsn = info().getInstalledDSNSources(ini.getPath());
		// The header section is left out, and the other sections keep their file order and their
		// exact names.
		assertEquals("[shop, stock, Zürich]", dsn.toString());
		// Reading the data sources must leave the file unchanged.
		assertEquals(text, FileCommon.readFile(ini.getPath()));
	}
}
