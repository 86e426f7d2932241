/*
 * Registers a DBjavakFactory in an RMI registry on a free local port and looks it up by name. It
 * then drives the shop database through the stubs that come back: connect, two reads, table and
 * procedure metadata, the shipped configuration and disconnect. The shop tables must exist first,
 * so createShop runs before anything else.
 */
package ixtatec.zs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;

import ixtatec.TestSupport;
import ixtatec.iface.zs.I_DBZS;
import ixtatec.iface.zs.I_DBZSInfo;
import ixtatec.iface.zs.I_ResultSet;
import ixtatec.iface.zs.I_ZSFactoryRMI;

import org.junit.Test;

public class DBjavakFactoryTest
{
	@Test
	public void statementsAndTableInformationGoThroughTheRegistryAndTheStubs() throws Exception
	{
		TestSupport.createShop();
		// Port 0 lets the system pick a free port, and the socket is closed so the registry can
		// bind to it.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		LocateRegistry.createRegistry(port).rebind(DBjavakFactory.REGNAMERMI, new DBjavakFactory());

		I_ZSFactoryRMI factory = (I_ZSFactoryRMI)Naming.lookup("//localhost:" + port + "/" + DBjavakFactory.REGNAMERMI);
		assertTrue(factory instanceof DBjavakFactory_Stub);
		I_DBZS db = factory.i_dbzs();
		db.connect(TestSupport.PG_DB, "root", "", "jdbc:postgresql:", "org.postgresql.Driver", "From: client");
		I_ResultSet rs = db.read("SELECT name FROM sf_customer ORDER BY id");
		// Values in a row are keyed by column position as a string, so "1" is the first column.
		assertEquals("Alpha", rs.get().get("1"));
		assertEquals(3, rs.getAllResultsVector().size());
		// A second call returns the same three rows, so reading all results does not use them up.
		assertEquals(3, rs.getAllResultsVector().size());
		// the columns in the order of the query, also when read a second time
		rs = db.read("SELECT id, name, city FROM sf_customer ORDER BY id");
		// Runs of spaces are collapsed so that column padding does not affect the comparison.
		assertTrue(rs.getAllResultsString().replaceAll(" +", " ").startsWith("1 |Alpha |Bern \n"));
		assertTrue(rs.getAllResultsString().replaceAll(" +", " ").endsWith("|Gamma |Bern \n"));

		I_DBZSInfo info = db.getDBZSInfo();
		assertTrue(info instanceof DBjavakMetaInfo_Stub);
		assertTrue(info.getAllTables().containsKey("sf_order"));
		assertEquals("[customer_id, id, price]", info.getTable("sf_order").getAttributeNames().toString());
		assertTrue(info.getAllProcedures().getColumnNames().toString().toUpperCase().indexOf("PROCEDURE_NAME") > 0);
		assertEquals("MariaDB via RMI server", new ixtatec.bo.ConfigData(info.readConfig()).getPreconfiguredProfileNames().lastElement());
		db.disconnect();
	}
}
