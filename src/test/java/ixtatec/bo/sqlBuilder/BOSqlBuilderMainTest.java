/*
 * Drives the visual query builder through its Swing components on the PostgreSQL test database.
 * Each test opens a builder from the main window, either empty or filled by reading a statement,
 * then works on tables, grid cells and popups with simulated mouse events, builds the statement
 * and compares its text. Built statements are also run through TestSupport.rows to check the row
 * counts that joins and conditions yield. All tests share the single main window and text area set
 * up in start, and TestSupport's watcher thread answers the modal dialogs, so awaitMessage finds
 * the messages those dialogs showed.
 */
package ixtatec.bo.sqlBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import ixtatec.TestSupport;
import ixtatec.bo.BOFactory;
import ixtatec.bo.sqlFreeEnter.sqlFreeEnterMain;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The visual builder as Visual builder → "Create ... SQL-Builder" opens it from the main window.
 */
public class BOSqlBuilderMainTest
{
	@ClassRule
	public static final TestRule ON_EVENT_THREAD = TestSupport.ON_EVENT_THREAD;

	private static sqlFreeEnterMain main;
	private static JTextArea text;

	@BeforeClass
	public static void start() throws Exception
	{
		// Started first so that the shareware message shown while the main window is being created
		// is answered and recorded, where awaitMessage below finds it.
		TestSupport.watchDialogs();
		TestSupport.createShop();
		// A table whose name contains a space, which SQL must quote; it is used later to check
		// identifier quoting per dialect.
		TestSupport.sql(new String[] { "DROP TABLE IF EXISTS \"sf note\"", "CREATE TABLE \"sf note\" (id INTEGER)" });
		main = (sqlFreeEnterMain)BOFactory.createSqlFreeMainObj("", name -> null);
		TestSupport.awaitMessage("Shareware information");
		// The first text area of the main window is both the input that builder() fills and the
		// place where built statements appear.
		text = (JTextArea)TestSupport.find(main, JTextArea.class);
	}

	/** a builder filled from the statement, an empty one for null */
	private static BOSqlBuilderMain builder(String statement)
	{
		// The menu action reads the statement from the text area, so the text has to be set before
		// the action is triggered.
		text.setText(statement == null ? "" : statement);
		main.showVisualBuilder(statement == null ? "Create empty visual SQL-Builder" : "Create visual SQL-Builder from statement");
		// frame() returns the newest visible "Querybuilder" frame, so builders left open by
		// earlier tests are not picked.
		return (BOSqlBuilderMain)TestSupport.find(TestSupport.frame("Querybuilder"), BOSqlBuilderMain.class);
	}

	/** Build: the statement as the main text area receives it, on one line */
	private static String build(BOSqlBuilderMain builder)
	{
		builder.buildQuery();
		// Runs of white space collapse to one space, so formatted multi-line output can be
		// compared with one-line strings: "SELECT\n  a" becomes "SELECT a".
		return text.getText().trim().replaceAll("\\s+", " ");
	}

	private static JTable grid(BOSqlBuilderMain builder)
	{
		return (JTable)TestSupport.find(builder, modificationJTable.class);
	}

	private static JComboBox combo(BOSqlBuilderMain builder, String item)
	{
		// A combo is found by an item it offers rather than by a name: the table chooser by a
		// table name, the dialect chooser by "mySQL".
		Vector combos = TestSupport.all(builder, JComboBox.class);
		for (int i = 0; i < combos.size(); i++)
			for (int j = 0; j < ((JComboBox)combos.elementAt(i)).getItemCount(); j++)
				if (item.equals(((JComboBox)combos.elementAt(i)).getItemAt(j)))
					return (JComboBox)combos.elementAt(i);
		throw new AssertionError("no combo with " + item);
	}

	private static void addTable(BOSqlBuilderMain builder, String table)
	{
		combo(builder, table).setSelectedItem(table);
		builder.addSelectedTable();
	}

	private static ViewTableFrame tableFrame(BOSqlBuilderMain builder, String table)
	{
		Vector frames = TestSupport.all(builder, ViewTableFrame.class);
		for (int i = 0; i < frames.size(); i++)
			if (table.equals(((JInternalFrame)frames.elementAt(i)).getTitle()))
				return (ViewTableFrame)frames.elementAt(i);
		throw new AssertionError("no table " + table);
	}

	private static JList list(ViewTableFrame frame)
	{
		return (JList)TestSupport.find(frame, JList.class);
	}

	/** a point in the middle of the attribute's row, in the coordinates of c */
	private static Point row(ViewTableFrame frame, String attribute, Component c)
	{
		Point p = list(frame).indexToLocation(frame.getAttrIndex(attribute));
		// The offset 5,3 lands inside the cell rather than on its border; converting the point
		// lets the same row be targeted from another component, as drag does across frames.
		return SwingUtilities.convertPoint(list(frame), p.x + 5, p.y + 3, c);
	}

	private static void mouse(Component c, int id, Point p, int clicks, boolean popup)
	{
		// When popup is true, the popup flag and button 3 make the event a popup trigger;
		// otherwise it is a plain left-button event.
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, p.x, p.y, clicks, popup,
			popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
	}

	/** press on the attribute, release at the point (in list coordinates) */
	private static void drag(ViewTableFrame frame, String attribute, Point to)
	{
		JList list = list(frame);
		mouse(list, MouseEvent.MOUSE_PRESSED, row(frame, attribute, list), 1, false);
		// No drag events are sent between press and release; the list only sees the release at the
		// target point.
		mouse(list, MouseEvent.MOUSE_RELEASED, to, 1, false);
	}

	private static void doubleClick(ViewTableFrame frame, String attribute)
	{
		JList list = list(frame);
		Point p = row(frame, attribute, list);
		// The press and release on the same point select the row before the click with count 2
		// arrives.
		drag(frame, attribute, p);
		mouse(list, MouseEvent.MOUSE_CLICKED, p, 2, false);
	}

	//**************************************************************************************
	// Statements read into the view and built again
	//**************************************************************************************

	@Test
	public void statementReadIntoTheViewBuildsTheSameQuery() throws Exception
	{
		String left = "SELECT sf_customer.name AS cust, sf_order.price FROM sf_customer LEFT JOIN sf_order"
			+ " ON sf_customer.id = sf_order.customer_id ORDER BY sf_customer.name ASC, sf_order.price DESC";
		BOSqlBuilderMain builder = builder(left);
		// The LEFT JOIN is read in and rebuilt as the equivalent RIGHT JOIN with the tables
		// swapped; the row count comparison below checks that both return the same rows.
		assertEquals("SELECT\n  sf_customer.name AS cust,\n  sf_order.price \nFROM\n  sf_order RIGHT JOIN\n    sf_customer \n"
			+ "    ON sf_customer.id = sf_order.customer_id \nORDER BY\n  sf_customer.name ASC,\n  sf_order.price DESC",
			(builder.buildQuery().getStatementFormatted()));
		assertEquals(TestSupport.rows(left), TestSupport.rows(text.getText()));

		// the ON condition names the joined table first
		String right = "SELECT sf_customer.name FROM sf_customer RIGHT JOIN sf_order ON sf_order.customer_id = sf_customer.id";
		// A RIGHT JOIN whose ON condition already names the joined table first comes back
		// unchanged.
		assertEquals(right, build(builder(right)));

		String insert = "INSERT INTO sf_archive (name, id) SELECT sf_customer.name, sf_customer.id FROM sf_customer";
		assertEquals(insert, build(builder(insert)));
	}

	@Test
	public void statementTypesBuildTheirStatements() throws Exception
	{
		assertEquals("SELECT sf_order.customer_id, SUM(sf_order.price) AS total FROM sf_order GROUP BY sf_order.customer_id",
			build(builder("SELECT sf_order.customer_id, SUM(sf_order.price) AS total FROM sf_order GROUP BY sf_order.customer_id")));

		BOSqlBuilderMain builder = builder("SELECT sf_order.price FROM sf_order WHERE sf_order.price > 90");
		// Changing the statement type keeps the tables and criteria already read; the WHERE
		// condition gains brackets when rebuilt.
		builder.setCurrentStatementType("Count results");
		assertEquals("SELECT COUNT(*) AS Number_of_results FROM sf_order WHERE ((sf_order.price > 90))", build(builder));
		builder.setCurrentStatementType("Delete");
		assertEquals("DELETE sf_order.* FROM sf_order WHERE ((sf_order.price > 90))", build(builder));

		assertEquals("UPDATE sf_order SET sf_order.price = 5 WHERE ((sf_order.id = 10))",
			build(builder("UPDATE sf_order SET price = 5 WHERE sf_order.id = 10")));
		// The columns come out as name, id instead of id, name, and the VALUES list is reordered
		// with them, so each value stays with its column.
		assertEquals("INSERT INTO sf_archive (name, id) VALUES ('x', 7)",
			build(builder("INSERT INTO sf_archive (id, name) VALUES (7, 'x')")));
	}

	@Test
	public void updateWithoutANewValueShowsWhyItIsNotBuilt() throws Exception
	{
		BOSqlBuilderMain builder = builder("UPDATE sf_order SET price = 5 WHERE sf_order.id = 10");
		TableModel grid = grid(builder).getModel();
		for (int i = 0; i < grid.getRowCount(); i++)
			grid.setValueAt("", i, 5);
		assertEquals("ixtatec.exception.BOjavakException: You must provide at least one value to update.", build(builder));
	}

	//**************************************************************************************
	// Criteria
	//**************************************************************************************

	@Test
	public void criteriaBuildIntoTheWhereClauseAndAFaultyOneNamesItsField() throws Exception
	{
		BOSqlBuilderMain builder = builder("SELECT sf_customer.id, sf_customer.name, sf_customer.city FROM sf_customer");
		TableModel grid = grid(builder).getModel();
		// In the expected WHERE clause, conditions in the same grid column are joined with AND and
		// the columns with OR. Column 2 gives name LIKE 'A%' AND id > 1, column 3 gives city IS
		// NOT NULL AND id BETWEEN 1 AND 2, and column 4 gives ##city## = city.
		grid.setValueAt("> 1", 0, 2);
		grid.setValueAt("like 'A%'", 1, 2);
		grid.setValueAt("between 1 and 2", 0, 3);
		grid.setValueAt("IS NOT NULL", 2, 3);
		grid.setValueAt("##city##", 2, 4);
		String sql = build(builder);
		assertEquals("SELECT sf_customer.id, sf_customer.name, sf_customer.city FROM sf_customer WHERE"
			+ " (((((sf_customer.name LIKE 'A%')) AND ((sf_customer.id > 1))) OR ((sf_customer.city IS NOT NULL)) AND"
			+ " (sf_customer.id BETWEEN 1 AND 2)) OR ((##city## = sf_customer.city)))", sql);

		// "between 1" lacks its AND part, so the build reports the field instead. Model row 1 and
		// column 3 appear as "Row: 2 Criteriafield: 2": rows are counted from one, and column 2 is
		// criteria field 1.
		grid.setValueAt("between 1", 1, 3);
		builder.buildQuery();
		assertTrue(text.getText(), text.getText().indexOf("Row: 2 Criteriafield: 2") >= 0);

		// a quoted value keeps its umlaut, brackets and spaces
		String quoted = "SELECT sf_customer.name FROM sf_customer WHERE ((sf_customer.city = 'Zürich ( Nord )'))";
		assertEquals(quoted, build(builder(quoted)));
	}

	//**************************************************************************************
	// Tables, relations and joins
	//**************************************************************************************

	@Test
	public void draggingAnAttributeRelatesTablesAndTheRelationPopupSetsTheJoin() throws Exception
	{
		BOSqlBuilderMain builder = builder(null);
		addTable(builder, "sf_customer");
		addTable(builder, "sf_order");
		ViewTableFrame customer = tableFrame(builder, "sf_customer");
		ViewTableFrame order = tableFrame(builder, "sf_order");

		// the new frame lies over the first one: a double click adds a row, no relation
		doubleClick(order, "customer_id");
		// Grid rows follow the order of the double clicks, so customer_id comes before name in the
		// SELECT list.
		doubleClick(customer, "name");
		assertEquals("SELECT sf_order.customer_id, sf_customer.name FROM sf_customer, sf_order", build(builder));

		// the rows of sf_customer.id and sf_order.customer_id on one line
		int rowHeight = list(order).getCellBounds(0, 0).height;
		// In sf_order, customer_id is the second row and in sf_customer id is the first, so
		// shifting the frame down by one row height puts both rows at the same height.
		order.setLocation(customer.getX() + customer.getWidth() + 200, customer.getY() + rowHeight);
		// Dropping id on the customer_id row relates the tables; with no join type chosen, the
		// relation is built as a condition in WHERE.
		drag(customer, "id", row(order, "customer_id", list(customer)));
		assertEquals("SELECT sf_order.customer_id, sf_customer.name FROM sf_customer, sf_order"
			+ " WHERE sf_customer.id = sf_order.customer_id", build(builder));

		boRelationManager relations = (boRelationManager)TestSupport.find(builder, boRelationManager.class);
		// The height at which the relation line for customer.id is hit within the relation
		// manager, corrected by the manager's offset.
		int y = customer.getRelationPaintY(customer.getAttrIndex("id")) - boRelationManager.OUTOFVIEWOFFSET;
		int start = customer.getX() + customer.getWidth();
		int end = order.getX();
		// on the line's extension and below its end box: no relation there
		mouse(relations, MouseEvent.MOUSE_PRESSED, new Point(end + 30, y), 1, true);
		mouse(relations, MouseEvent.MOUSE_PRESSED, new Point(start + 7, y + 50), 1, true);
		assertFalse(relations.popupRel.isVisible());
		// the popup trigger comes on press here
		mouse(relations, MouseEvent.MOUSE_PRESSED, new Point(start + 7, y), 1, true);
		assertTrue(relations.popupRel.isVisible());
		// Keeping all rows of sf_customer is built as a RIGHT JOIN with sf_order first, the same
		// rewrite the first test showed for a LEFT JOIN.
		TestSupport.button(relations.popupRel, "All from left and only matching from right").doClick();

		String sql = build(builder);
		assertEquals("SELECT sf_order.customer_id, sf_customer.name FROM sf_order RIGHT JOIN sf_customer"
			+ " ON sf_customer.id = sf_order.customer_id", sql);
		// every customer, Gamma without orders too
		assertEquals(4, TestSupport.rows(sql));
	}

	@Test
	public void outerJoinToABracketedJoinKeepsAllRowsOfItsTable() throws Exception
	{
		BOSqlBuilderMain builder = builder(null);
		addTable(builder, "sf_customer");
		addTable(builder, "sf_order");
		addTable(builder, "sf_item");
		ViewTableFrame customer = tableFrame(builder, "sf_customer");
		ViewTableFrame order = tableFrame(builder, "sf_order");
		ViewTableFrame item = tableFrame(builder, "sf_item");
		int rowHeight = list(order).getCellBounds(0, 0).height;
		// Both gaps are 100 px; sf_item is level with sf_order because order_id and id are the
		// first row of their lists.
		order.setLocation(customer.getX() + customer.getWidth() + 100, customer.getY() + rowHeight);
		item.setLocation(order.getX() + order.getWidth() + 100, order.getY());
		drag(customer, "id", row(order, "customer_id", list(customer)));
		drag(order, "id", row(item, "order_id", list(order)));

		boRelationManager relations = (boRelationManager)TestSupport.find(builder, boRelationManager.class);
		int y = customer.getRelationPaintY(customer.getAttrIndex("id")) - boRelationManager.OUTOFVIEWOFFSET;
		mouse(relations, MouseEvent.MOUSE_PRESSED, new Point(customer.getX() + customer.getWidth() + 7, y), 1, true);
		// Only the customer–order relation becomes outer; the order–item relation stays an inner
		// join and is put in brackets on the right side.
		TestSupport.button(relations.popupRel, "All from left and only matching from right").doClick();

		String sql = build(builder);
		assertEquals("SELECT * FROM sf_customer LEFT JOIN (sf_order INNER JOIN sf_item ON sf_item.order_id = sf_order.id)"
			+ " ON sf_customer.id = sf_order.customer_id", sql);
		// Alpha's order with two items, Beta's with one, Gamma without orders
		assertEquals(4, TestSupport.rows(sql));
	}

	@Test
	public void tableAndAttributeDescriptionsRemovalAndQuoting() throws Exception
	{
		BOSqlBuilderMain builder = builder(null);
		addTable(builder, "sf_customer");
		ViewTableFrame customer = tableFrame(builder, "sf_customer");
		// A single click shows the attribute's description in the last JTable of the builder, with
		// "Name" and the attribute name in its first row.
		mouse(list(customer), MouseEvent.MOUSE_CLICKED, row(customer, "id", list(customer)), 1, false);
		JTable info = (JTable)TestSupport.all(builder, JTable.class).lastElement();
		assertEquals("Name", info.getValueAt(0, 0));
		assertEquals("id", info.getValueAt(0, 1));
		assertEquals("true", info.getValueAt(1, 1));

		addTable(builder, "sf note");
		doubleClick(tableFrame(builder, "sf note"), "id");
		combo(builder, "mySQL").setSelectedItem("mySQL");
		// With the mySQL dialect the name containing a space is quoted with backquotes.
		assertEquals("SELECT `sf note`.id FROM `sf note`, sf_customer", build(builder));
		combo(builder, "mySQL").setSelectedItem("Default");
		// With Default the statement runs on PostgreSQL; since "sf note" is empty, the cross
		// product with it has 0 rows.
		assertEquals(0, TestSupport.rows(build(builder)));

		TestSupport.button(list(tableFrame(builder, "sf note")).getComponentPopupMenu(), "Remove table from view").doClick();
		// Removing the table also drops its grid row; with no row left, the builder selects every
		// column of sf_customer.
		assertEquals("SELECT * FROM sf_customer", build(builder));
	}

	//**************************************************************************************
	// The grid
	//**************************************************************************************

	@Test
	public void gridPopupMovesAndRemovesRows() throws Exception
	{
		BOSqlBuilderMain builder = builder("SELECT sf_customer.id, sf_customer.name, sf_customer.city FROM sf_customer"
			+ " ORDER BY sf_customer.id DESC, sf_customer.city ASC");
		// The grid rows are id and city for ORDER BY, followed by the selected id, name and city,
		// so model row 4 is the selected city.
		JTable grid = grid(builder);
		((ViewBottomArea)TestSupport.find(builder, ViewBottomArea.class)).activateCriteriaPane();
		// the popup trigger comes on press here
		mouse(grid, MouseEvent.MOUSE_PRESSED, new Point(5, grid.getRowHeight() / 2), 1, true);
		JPopupMenu popup = ((boAttrModificationManager)SwingUtilities.getAncestorOfClass(boAttrModificationManager.class, grid)).popupTable;
		assertTrue(popup.isVisible());
		// Moving the id sort row down swaps it with city, which reverses the ORDER BY keys.
		TestSupport.button(popup, "Move down").doClick();
		// the rows of ORDER BY come first, then the selected ones
		assertEquals("SELECT sf_customer.id, sf_customer.name, sf_customer.city FROM sf_customer"
			+ " ORDER BY sf_customer.city ASC, sf_customer.id DESC", build(builder));

		grid.setRowSelectionInterval(4, 4);
		// Removing row 4 takes city out of the SELECT list, while its ORDER BY row stays.
		TestSupport.button(popup, "Remove").doClick();
		assertEquals("SELECT sf_customer.id, sf_customer.name FROM sf_customer"
			+ " ORDER BY sf_customer.city ASC, sf_customer.id DESC", build(builder));
	}

	@Test
	public void insertBySelectMapsTheShownRowsAlsoAfterClearAndAfterRemovingItsTable() throws Exception
	{
		BOSqlBuilderMain builder = builder(null);
		for (int round = 0; round < 3; round++)
		{
			// Switching back to Select first makes the switch to "Insert by select" happen in
			// every round, and that switch consumes the queued answer sf_archive from the watcher.
			builder.setCurrentStatementType("Select");
			TestSupport.inputs.addElement("sf_archive");
			builder.setCurrentStatementType("Insert by select");
			addTable(builder, "sf_customer");
			ViewTableFrame customer = tableFrame(builder, "sf_customer");
			doubleClick(customer, "id");
			doubleClick(customer, "city");
			doubleClick(customer, "name");
			JTable grid = grid(builder);
			TableModel rows = grid.getModel();
			// "Insert to" offers the columns of sf_archive
			int insertTo = grid.convertColumnIndexToView(9);
			grid.editCellAt(0, insertTo);
			assertEquals(3, ((JComboBox)grid.getEditorComponent()).getItemCount());
			grid.getCellEditor().cancelCellEditing();
			rows.setValueAt("id", 0, 9);
			// Unticking column 8 of row 1 hides city, so its mapping to name is ignored and only
			// the shown rows id and name are inserted.
			rows.setValueAt(Boolean.FALSE, 1, 8);
			rows.setValueAt("name", 1, 9);
			rows.setValueAt("name", 2, 9);
			assertEquals("INSERT INTO sf_archive (id, name) SELECT sf_customer.id, sf_customer.name FROM sf_customer", build(builder));
			// Running the statement makes PostgreSQL reject a wrong mapping.
			TestSupport.sql(new String[] { text.getText() });
			// Round 0 clears the whole view and later rounds remove the table through its popup,
			// so each round has to build the same statement from an emptied builder.
			if (round == 0)
				builder.clearView();
			else
				TestSupport.button(list(customer).getComponentPopupMenu(), "Remove table from view").doClick();
		}
		// After the last removal no table is left, and the build reports that instead of producing
		// a statement.
		assertEquals("ixtatec.exception.BOjavakException: No table has been chosen.", build(builder));
	}

	//**************************************************************************************
	// Shareware limits
	//**************************************************************************************

	@Test
	public void unregisteredBuilderShowsAtMostThreeTablesAndBuildsThreeTimes() throws Exception
	{
		BOSqlBuilderMain builder = builder(null);
		addTable(builder, "sf_customer");
		addTable(builder, "sf_order");
		addTable(builder, "sf_item");
		// The fourth table exceeds the limit of three and is refused with a message.
		addTable(builder, "sf_archive");
		TestSupport.awaitMessage("Shareware information: Reached shareware limit of 3!!!");
		assertEquals(3, ((boMultiAttrBox)TestSupport.find(builder, boMultiAttrBox.class)).getNrOfShownTables());

		// Reading a statement with four tables also stops at three in the newly opened builder.
		builder("SELECT sf_customer.id FROM sf_customer, sf_order, sf_item, sf_archive");
		TestSupport.awaitMessage("Reached shareware limit of 3!!!");
		BOSqlBuilderMain parsed = (BOSqlBuilderMain)TestSupport.find(TestSupport.frame("Querybuilder"), BOSqlBuilderMain.class);
		assertEquals(3, ((boMultiAttrBox)TestSupport.find(parsed, boMultiAttrBox.class)).getNrOfShownTables());

		// Four builds on the same builder; the message awaited below shows that the fourth exceeds
		// the limit of three generations.
		for (int i = 0; i < 4; i++)
			((toolbarBuild)TestSupport.find(builder, toolbarBuild.class)).doClick();
		TestSupport.awaitMessage("Shareware information: Reached shareware limit of 3 SQL generations!!!");
		// awaitMessage removes each message it finds, so an empty list shows that no unexpected
		// dialog appeared.
		assertTrue(TestSupport.messages.toString(), TestSupport.messages.isEmpty());
	}
}
