/*
 * Tests the free SQL entry window against the shop database that TestSupport sets up. A single
 * sqlFreeEnterMain is created once in start() and shared by every test. Statements go in through
 * sendStatement, and results are read back from the "Resultviewer" frame's table and its last text
 * area. The tests cover batch reading, affected-row reports, placeholder prompts and rejections,
 * connection cleanup after errors, history and prepared queries, and the stored procedure listing.
 * Batch sizes come from the "Datasets to read at once" field, so start() has to set that field to
 * 10 before any test runs.
 */
package ixtatec.bo.sqlFreeEnter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import ixtatec.TestSupport;
import ixtatec.bo.BOFactory;
import ixtatec.exception.BOjavakException;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class sqlFreeEnterMainTest
{
	@ClassRule
	public static final TestRule ON_EVENT_THREAD = TestSupport.ON_EVENT_THREAD;

	/**
	 * Created in start() and used by every test, so state such as history entries carries over
	 * from one test to the next.
	 */
	private static sqlFreeEnterMain main;

	@BeforeClass
	public static void start() throws Exception
	{
		TestSupport.watchDialogs();
		main = (sqlFreeEnterMain)BOFactory.createSqlFreeMainObj("", null);
		// The shareware notice appears when the object is created and is awaited before the
		// database is prepared.
		TestSupport.awaitMessage("Shareware information");
		TestSupport.createShop();
		// sf_numbers holds 20 rows, values 1 to 20, which makes exactly two batches of 10.
		TestSupport.sql(new String[] {
			"DROP TABLE IF EXISTS sf_numbers",
			"CREATE TABLE sf_numbers AS SELECT generate_series(1, 20) AS n" });
		main.showDatabaseInfo();
		// "Datasets to read at once"
		((JTextField)TestSupport.all(TestSupport.frame("Databaseinformation"), JTextField.class).lastElement()).setText("10");
	}

	/**
	 * Each call looks the "Resultviewer" frame up again, so callers get the table that belongs to
	 * the newest statement.
	 */
	private static JTable send(String statement) throws Exception
	{
		main.sendStatement(statement);
		return (JTable)TestSupport.find(TestSupport.frame("Resultviewer"), JTable.class);
	}

	/**
	 * The last text area of the viewer carries the status text, such as "There are more results!"
	 * or "Affected rows: 2".
	 */
	private static String status()
	{
		return ((JTextArea)TestSupport.all(TestSupport.frame("Resultviewer"), JTextArea.class).lastElement()).getText();
	}

	@Test
	public void selectShowsTheFirstBatchAndTheButtonsReadTheRest() throws Exception
	{
		JTable table = send("SELECT n FROM sf_numbers ORDER BY n");
		assertEquals("n", table.getColumnName(0));
		// Only the first batch is shown: 10 of the 20 rows.
		assertEquals(10, table.getRowCount());
		assertEquals("There are more results!", status());

		JFrame viewer = TestSupport.frame("Resultviewer");
		TestSupport.button(viewer, "Get next results").doClick();
		assertEquals(20, table.getRowCount());
		assertEquals("20", table.getValueAt(19, 0));
		// this batch finds the end exactly behind the last row read
		TestSupport.button(viewer, "Get next results").doClick();
		TestSupport.button(viewer, "Get next results").doClick();
		assertEquals(20, table.getRowCount());
		assertEquals("There are no more results!", status());

		// Gives 20 rows plus n = 1..5 shifted to 21..25, so 25 distinct rows; "Get remaining
		// results" reads all of them in one step.
		table = send("SELECT n FROM sf_numbers UNION SELECT 20 + n FROM sf_numbers WHERE n < 6 ORDER BY n");
		viewer = TestSupport.frame("Resultviewer");
		TestSupport.button(viewer, "Get remaining results").doClick();
		assertEquals(25, table.getRowCount());
		assertEquals("There are no more results!", status());
		// Once the end is reached, no further batch can be asked for.
		assertFalse(TestSupport.button(viewer, "Get next results").isEnabled());
		// No dialog message came up during the whole test.
		assertTrue(TestSupport.messages.toString(), TestSupport.messages.isEmpty());
	}

	@Test
	public void changesReportTheAffectedRowsAndCommentLinesAreDropped() throws Exception
	{
		// id > 1 matches two of the three customers.
		send("UPDATE sf_customer SET city = 'Bern' WHERE id > 1");
		assertEquals("Affected rows: 2", status().trim());
		// A DDL statement changes no rows and reports 0.
		send("CREATE TABLE sf_empty (id INTEGER)");
		assertEquals("Affected rows: 0", status().trim());
		TestSupport.sql(new String[] { "DROP TABLE sf_empty" });

		// The leading "--" line is removed, and the remaining SELECT returns all three customers.
		JTable table = send("-- all customers\nSELECT name FROM sf_customer ORDER BY id");
		assertEquals(3, table.getRowCount());
	}

	@Test
	public void aFailingStatementClosesItsConnection() throws Exception
	{
		// Counts the server sessions open on the test database.
		String connections = "SELECT 1 FROM pg_stat_activity WHERE datname = 'test'";
		int before = TestSupport.rows(connections);
		for (int i = 0; i < 3; i++)
		{
			try
			{
				main.sendStatement("SELECT nosuchcolumn FROM sf_customer");
				fail();
			}
			catch (BOjavakException e)
			{
			}
		}
		// a backend ends a moment after its connection was closed
		Thread.sleep(500);
		// Three failed statements must leave no more sessions than there were before.
		assertTrue(TestSupport.rows(connections) <= before);
	}

	@Test
	public void placeholdersAreAskedForAndMalformedOnesRejected() throws Exception
	{
		// Only one answer is queued, for ##id##, so id becomes 2 and only the customer "Beta"
		// comes back.
		TestSupport.inputs.addElement("2");
		JTable table = send("SELECT name FROM sf_customer WHERE id = ##id## AND name <> '##x##'");
		assertEquals(1, table.getRowCount());
		assertEquals("Beta", table.getValueAt(0, 0));

		// A blank statement is answered with an information message and no exception.
		main.sendStatement("  ");
		TestSupport.awaitMessage("Information: Nothing to do!");
		try
		{
			// An unmatched quote is rejected before anything is run.
			main.sendStatement("SELECT 'abc FROM sf_customer");
			fail();
		}
		catch (BOjavakException e)
		{
			assertTrue(e.getMessage().startsWith("Closing quotation mark is missing"));
		}
		try
		{
			// An opening ## without its closing pair is rejected.
			main.sendStatement("SELECT ##id FROM sf_customer");
			fail();
		}
		catch (BOjavakException e)
		{
			assertTrue(e.getMessage().startsWith("Closing metasymbol is missing"));
		}
	}

	@Test
	public void historyEntriesAndLoadedStatementsCanBeChosenBack() throws Exception
	{
		JTextArea text = (JTextArea)TestSupport.find(main, JTextArea.class);
		JComboBox history = (JComboBox)TestSupport.find(main, JComboBox.class);
		// The count is taken first, so the check holds whatever entries the shared object already
		// has.
		int before = history.getItemCount();
		main.addToHistory("SELECT 1");
		main.addToHistory("SELECT 2");
		main.loadPreparedQueries();
		// The two history entries plus three prepared queries.
		assertEquals(before + 5, history.getItemCount());

		// Choosing an entry copies its statement into the text area.
		history.setSelectedIndex(before);
		assertEquals("SELECT 1", text.getText());
		history.setSelectedIndex(before + 4);
		// Index before + 4 is the last prepared query, and its comment line comes with it.
		assertEquals("--Date of the database server\nSELECT CURRENT_DATE", text.getText());
		JTable table = send(text.getText());
		assertEquals(1, table.getRowCount());
	}

	@Test
	public void informationMenuShowsTheStoredProceduresWithTheirParameters() throws Exception
	{
		TestSupport.sql(new String[] {
			"CREATE OR REPLACE PROCEDURE sf_raise(p_id INTEGER, p_amount INTEGER) LANGUAGE sql"
			+ " AS 'UPDATE sf_order SET price = price + p_amount WHERE id = p_id'",
			"CREATE OR REPLACE FUNCTION sf_total() RETURNS NUMERIC LANGUAGE sql AS 'SELECT SUM(price) FROM sf_order'" });
		// Putting the panel into a JFrame gives it a root pane, which the menu bar is read from.
		JFrame frame = new JFrame();
		frame.getContentPane().add(main);
		JMenu information = main.getPanel().getRootPane().getJMenuBar().getMenu(3);
		JTextArea text = (JTextArea)TestSupport.find(main, JTextArea.class);
		TestSupport.button(information.getPopupMenu(), "Show stored procedures").doClick();
		assertTrue(text.getText().indexOf("Procedurename: sf_raise\n") >= 0);
		assertTrue(text.getText().indexOf("    Parameter: p_amount   - Type: int4\n") >= 0);
		assertTrue(text.getText().indexOf("Procedurename: sf_total\n") >= 0);
		// The built-in function abs must not be listed.
		assertTrue(text.getText().indexOf("Procedurename: abs\n") < 0);
	}
}
