package ixtatec.bo.sqlBuilder;

import antlr.ANTLRException;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import ixtatec.bo.ModelTable;
import ixtatec.bo.sqlBuilder.sqlreader.SqlFieldLexer;
import ixtatec.bo.sqlBuilder.sqlreader.SqlFieldParser;
import ixtatec.exception.BOjavakException;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/** The JTables which contain the attributes to be manipulated. */
class boAttrModificationManager extends JScrollPane implements MouseListener
{
	/** the table which holds the attribute names and so on. */
	JTable modificationTable;
	/** the panel which holds the actual field informations */
	JTable headerTable;
	/** the model for both tables */
	DefaultTableModel tableModel;
	/** the popup menu */
	JPopupMenu popupTable;

	/** the associated controller */
	sqlBuilderController m_controller;

	/** the actual query type */
	String actQueryType;

	public final int getIdxTable()
	{
		return 0;
	}

	public final int getIdxAttribute()
	{
		return 1;
	}

	public final int getIdxCriteria()
	{
		return 2;
	}

	public final int getIdxOrCrit1()
	{
		return 3;
	}

	public final int getIdxOrCrit2()
	{
		return 4;
	}

	public final int getIdxNewValue()
	{
		return 5;
	}

	public final int getIdxOrder()
	{
		return 6;
	}

	public final int getIdxFunctions()
	{
		return 7;
	}
	public final int getIdxChoice()
	{
		return 8;
	}
	public final int getIdxInsertMap()
	{
		return 9;
	}

	/** deliveres the maximum number of table columns */
	public final int getMaxIdx()
	{
		return 10;
	}

	/** returns the content of a criteria cell 
	 * 
	 * @param nrOfRow	nr of row where is the field *
	 */
	public String getValueCriteria(int nrOfRow)
	{
		// Double quotes in the criteria are turned into single quotes, the SQL string delimiter.
		String help = (String) headerTable.getValueAt(nrOfRow, getIdxCriteria());
		help = sqlBuilderStringManipulater.replace(help, '\"', '\'');
		return help;
	}

	/** returns the content of a criteria cell(or field) 
	 * 
	 * @param nrOfRow	nr of row where is the or field */
	public String getValueCrit1(int nrOfRow)
	{
		String help = (String) headerTable.getValueAt(nrOfRow, getIdxOrCrit1());
		help = sqlBuilderStringManipulater.replace(help, '\"', '\'');
		return help;
	}

	/** returns the content of a criteria cell(or field) 
	 * 
	 * @param nrOfRow	nr of row where is the or field */
	public String getValueCrit2(int nrOfRow)
	{
		String help = (String) headerTable.getValueAt(nrOfRow, getIdxOrCrit2());
		help = sqlBuilderStringManipulater.replace(help, '\"', '\'');
		return help;
	}


	/** returns the content of a table name cell 
	 * 
	 * @param nrOfRow	nr of row where is the field */
	public String getValueTable(int nrOfRow)
	{
		String aTable = (String) headerTable.getValueAt(nrOfRow, getIdxTable());
		// Table names are returned quoted, so every table.attribute reference built here carries
		// the quoted form.
		aTable = m_controller.getStringManipulater().quoteString(aTable);
		return aTable;
	}

	/** returns the content of the attribute cell 
	 * 
	 * @param nrOfRow	nr of row where is the field */
	public String getValueAttribute(int nrOfRow)
	{
		return (String) headerTable.getValueAt(nrOfRow, getIdxAttribute());
	}

	/** returns the content of the new value cell 
	 * 
	 * @param nrOfRow	nr of row where is the field */
	public String getValueNewValue(int nrOfRow)
	{
		return (String) headerTable.getValueAt(nrOfRow, getIdxNewValue());
	}
	/** returns the content of the insert mapping cell 
	 * 
	 * @param nrOfRow	nr of row where is the field */
	public String getValueInsertMap(int nrOfRow)
	{
		return (String) headerTable.getValueAt(nrOfRow, getIdxInsertMap());
	}

	/** returns the content of the order cell 
	 * 
	 * @param nrOfRow	nr of row where is the field */
	public String getValueOrder(int nrOfRow)
	{
		return (String) headerTable.getValueAt(nrOfRow, getIdxOrder());
	}

	/** returns the content of the functions cell 
	 * 
	 * @param nrOfRow	nr of row where is the field */
	public String getValueFunctions(int nrOfRow)
	{
		return (String) headerTable.getValueAt(nrOfRow, getIdxFunctions());
	}

	/** returns the choice information from a given row */
	public boolean getValueChoice(int nrOfRow)
	{
		return ((Boolean)headerTable.getValueAt(nrOfRow, getIdxChoice())).booleanValue();
	}
	/** set everyting necessary in the models... */
	public void clear()
	{
		// Removes the old main table before all fields are reset to null; the tables are rebuilt
		// lazily by the next addTable, the insert mapping when its table is chosen again.
		if (modificationTable != null)
			getViewport().remove(modificationTable);
		setRowHeaderView(null);
		initialize();
		m_controller.getBuilderManager().removeInsertTable();
	}

	/** count the number of currently described fields */
	public int getNrOfRows()
	{
		// Before the first row is added the tables do not exist, so the count is 0.
		return headerTable == null ? 0 : headerTable.getRowCount();
	}

	/** CONSTRUCTOR: */
	public boAttrModificationManager(sqlBuilderController controller) throws BOjavakException
	{
		this(controller, BOSqlBuilderConstants.QUERYTYPE_SELECT);
	}
	/** CONSTRUCTOR: */
	public boAttrModificationManager(sqlBuilderController controller, String actQueryType) throws BOjavakException
	{
		super();
		this.actQueryType = actQueryType;
		m_controller = controller;
		initialize();
	}


	/** init private members */
	private void initialize()
	{
		modificationTable = null;
		headerTable = null;
		tableModel = null;
		popupTable = null;
		modTab_order = null;
		modTab_functions = null;
		modTab_newvalue = null;
		modTab_showField = null;
		modTab_insertMap = null;
		modTab_criteria = null;
		modTab_crit1 = null;
		modTab_crit2 = null;
	}

	TableColumn modTab_order;
	TableColumn modTab_functions;
	TableColumn modTab_newvalue;
	TableColumn modTab_showField;
	TableColumn modTab_insertMap;
	TableColumn modTab_criteria;
	TableColumn modTab_crit1;
	TableColumn modTab_crit2;

	/** create the popup menue and the two tables
	 * 
	 * @param headers	String array with table headers
	 */
	private void createTables(Object[] headers)
	{
		// create the viewport
		JViewport vp = createViewport();
		this.setViewport(vp);
		// Both tables share this model, so edits in the main table and the header view always show
		// the same rows; each row has getMaxIdx() cells.
		tableModel = new sqlFreeTableModel(new Object[0][getMaxIdx()], headers);
		// create the model displayed in the main table
		modificationTable = new modificationJTable(tableModel, this);

		// create the model displayed in the header table
		headerTable = new JTable(tableModel);
		headerTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		headerTable.getTableHeader().setReorderingAllowed(false);
		headerTable.getTableHeader().setResizingAllowed(false);
		headerTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		headerTable.setColumnSelectionAllowed(false);
		headerTable.setRowSelectionAllowed(true);
		// The header table is display only; all editing happens in the main table.
		headerTable.setEnabled(false);

		modificationTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		modificationTable.setColumnSelectionAllowed(false);
		modificationTable.setRowSelectionAllowed(true);

		vp.add(modificationTable);
		setRowHeaderView(headerTable);
		// Puts the header table's own header above the row header so the "Table" column title
		// lines up with the main header.
		setCorner(JScrollPane.UPPER_LEFT_CORNER, headerTable.getTableHeader());
		initEditors();
		createPopupMenu();

		// The TableColumn objects are captured before any removal so triggerQueryTypeChange can
		// later remove and re-add them by identity.
		TableColumnModel tabColMod_ = modificationTable.getColumnModel();
		modTab_order = tabColMod_.getColumn(getIdxOrder());
		modTab_functions = tabColMod_.getColumn(getIdxFunctions());
		modTab_newvalue = tabColMod_.getColumn(getIdxNewValue());
		modTab_showField = tabColMod_.getColumn(getIdxChoice());
		modTab_criteria = tabColMod_.getColumn(getIdxCriteria());
		modTab_crit1 = tabColMod_.getColumn(getIdxOrCrit1());
		modTab_crit2 = tabColMod_.getColumn(getIdxOrCrit2());
		modTab_insertMap = tabColMod_.getColumn(getIdxInsertMap());

		// Column 0 (table name) is dropped from the main table's view only; it stays in the model
		// and is shown by the row header table, so the model indices from getIdx* remain valid.
		tabColMod_.removeColumn(tabColMod_.getColumn(getIdxTable()));

		modificationTable.revalidate();
	}

	/** initializes an insert mapping cell. set each of the defined attributes in
	 * the selected table as available cells
	 * 
	 * @param toTable	the table to which the rows should be mapped
	 */
	public void setAttrForInsertMapping(ModelTable toTable) throws BOjavakException
	{
		// Creates the tables on first use so modTab_insertMap is not null.
		if (headerTable == null)
			addHeaderRow();
		// build a new combo box which contains the field names of the selected
		// table
		Vector vecFields = toTable.getAttributeNames();
		// The leading empty entry lets a row be left unmapped. getAttributeNames delivers a new
		// vector, so the target table itself is not modified by this insertion.
		vecFields.insertElementAt("", 0);
		JComboBox combo = new JComboBox(vecFields);
		modTab_insertMap.setCellEditor(new comboBoxEditor(combo));

		// initialize all rows
		for (int i = 0; i < getNrOfRows(); i++)
			headerTable.setValueAt("", i, getIdxInsertMap());
		modificationTable.revalidate();
	}

	/** create the popup menu */
	private void createPopupMenu()
	{
		popupTable = new JPopupMenu();
		// create a new ActionListener moving the choosen item one place up in
		// the table
		ActionListener aCAction_moveUp = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				int actROW = modificationTable.getSelectedRow();
				// when actROW is 0 there is nothing to do.
				tableModel.moveRow(actROW, actROW, actROW == 0 ? 0 : actROW - 1);
			}
		};
		// add an entry tou the popup menu
		popupTable.add(new JMenuItem(BOSqlBuilderConstants.ATTRORDER_UP)).addActionListener(aCAction_moveUp);

		// create a new ActionListener moving the choosen item one place down in
		// the table
		ActionListener aCAction_moveDown = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				int actROW = modificationTable.getSelectedRow();
				int maxRow = tableModel.getRowCount();
				// when actROW is maxRow -1 there is nothing to do.
				tableModel.moveRow(actROW, actROW, actROW == maxRow - 1 ? actROW : actROW + 1);
			}
		};
		// add an entry tou the popup menu
		popupTable.add(new JMenuItem(BOSqlBuilderConstants.ATTRORDER_DOWN)).addActionListener(aCAction_moveDown);
		// add a separator....
		popupTable.addSeparator();

		// create a new ActionListener removing a single activated row in the
		// table
		ActionListener aCAction_remove = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// With no selected row, removeRow is called with -1 and throws.
				tableModel.removeRow(modificationTable.getSelectedRow());
				// Removing the last row resets the view so the next addTable starts afresh.
				if (tableModel.getRowCount() == 0)
					clear();
				else
					recalcTableSizes();
				m_controller.revalidateTableView();
			}
		};
		// add an entry tou the popup menu
		popupTable.add(new JMenuItem(BOSqlBuilderConstants.ATTRORDER_DELETE)).addActionListener(aCAction_remove);

		// create a new ActionListener which removes all the rows in the table
		ActionListener aCAction_removeAll = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				int NrOfRows = tableModel.getRowCount();

				// Always removes index 0 because the remaining rows shift up after each removal.
				for (int actRow = 0; actRow < NrOfRows; actRow++)
					tableModel.removeRow(0);
				m_controller.revalidateTableView();
				clear();
			}
		};
		// add an entry tou the popup menu
		popupTable.add(new JMenuItem(BOSqlBuilderConstants.ATTRORDER_DELETE_ALL)).addActionListener(aCAction_removeAll);

		modificationTable.add(popupTable);
		modificationTable.addMouseListener(this);
	}

	/** adds the first row in both tables. it contains the headers
	 * */
	private void addHeaderRow()
	{
		Object[] headers = new Object[getMaxIdx()];
		headers[getIdxTable()] = "Table";
		headers[getIdxAttribute()] = "Attribute";
		headers[getIdxCriteria()] = "Criteria";
		headers[getIdxOrCrit1()] = "Or criteria";
		headers[getIdxOrCrit2()] = "Or criteria";
		headers[getIdxNewValue()] = "New value";
		headers[getIdxInsertMap()] = "Insert to";
		headers[getIdxOrder()] = "Order";
		headers[getIdxFunctions()] = "Functions";
		headers[getIdxChoice()] = "Show";
		createTables(headers);
		try {
			// A failure to apply the query type only shows an error message; the tables are
			// already built.
			triggerQueryTypeChange(getActQueryType());
		} catch (BOjavakException e) {
			m_controller.setErrorMsg(e.toString());
		}
	}

	/** initializes every editor
	 * */
	public void initEditors()
	{
		Object[] order = { BOSqlBuilderConstants.ORDER_NONE, BOSqlBuilderConstants.ORDER_ASCENDING, BOSqlBuilderConstants.ORDER_DESCENDING };
		Object[] funcs = { BOSqlBuilderConstants.QUERYGROUP_NO, BOSqlBuilderConstants.QUERYGROUP_CONDITION, BOSqlBuilderConstants.QUERYGROUP_SUM, BOSqlBuilderConstants.QUERYGROUP_AVG, BOSqlBuilderConstants.QUERYGROUP_MIN, BOSqlBuilderConstants.QUERYGROUP_MAX, BOSqlBuilderConstants.QUERYGROUP_FIRST,
				BOSqlBuilderConstants.QUERYGROUP_LAST, BOSqlBuilderConstants.QUERYGROUP_COUNT, BOSqlBuilderConstants.QUERYGROUP_STDEV, BOSqlBuilderConstants.QUERYGROUP_VAR };
		// init each editor:

		// this combo box contains the sort orders
		JComboBox aCCBox = new JComboBox(order);
		// this combo box contains the group functions
		JComboBox gBCBox = new JComboBox(funcs);
		// this combo box contains the insert mapping targets
		JComboBox cCBox = new JComboBox();

		modificationTable.getColumnModel().getColumn(getIdxOrder()).setCellEditor(new comboBoxEditor(aCCBox));
		modificationTable.getColumnModel().getColumn(getIdxFunctions()).setCellEditor(new comboBoxEditor(gBCBox));
		modificationTable.getColumnModel().getColumn(getIdxInsertMap()).setCellEditor(new comboBoxEditor(cCBox));

		// The editor is attached to the header table's column 0, which is the only place the table
		// name column is visible.
		headerTable.getColumnModel().getColumn(getIdxTable()).setCellEditor(new tableEditor(new JTextField()));
	}

	/** create a new row in the tables with the values of the corresponding
	 * columns
	 * 
	 * @param table		String with table, could be null
	 * @param attribute	String with attribute, could be null
	 * @param critWhere	String with sql criteria, could be null
	 * @param critOr1   String with Or criteria, could be null
	 * @param critOr2   String with Or criteria, could be null
	 * @param choice	boolean value of choice
	 * @param newValue	String with new value, could be null
	 * @param funcs		String with functions, could be null
	 * @param aCOrder	String with order, could be null
	 * @param insertTo	String with insert mapping, could be null */
	private void createNewRow(String table, String attribute, String critWhere, String critOr1, String critOr2, boolean choice,
			String newValue, String funcs, String aCOrder, String insertTo) throws BOjavakException
	{
		Object[] newRow = new Object[getMaxIdx()];

		newRow[getIdxTable()] = table;
		newRow[getIdxAttribute()] = attribute;
		newRow[getIdxCriteria()] = critWhere == null ? "" : critWhere;
		newRow[getIdxOrCrit1()] = critOr1 == null ? "" : critOr1;
		newRow[getIdxOrCrit2()] = critOr2 == null ? "" : critOr2;
		newRow[getIdxNewValue()] = newValue == null ? "" : newValue;
		newRow[getIdxInsertMap()] = insertTo == null ? "" : insertTo;

		// Empty order and function values are stored as "None" and "No function", matching the
		// first combo entries, so later code can compare against those strings instead of checking
		// for null.
		if (aCOrder != null && aCOrder.length() > 0)
			newRow[getIdxOrder()] = aCOrder;
		else
			newRow[getIdxOrder()] = BOSqlBuilderConstants.ORDER_NONE;
		if (funcs == null || funcs.equals(""))
			newRow[getIdxFunctions()] = BOSqlBuilderConstants.QUERYGROUP_NO;
		else
			newRow[getIdxFunctions()] = funcs;
		newRow[getIdxChoice()] = choice ? Boolean.TRUE : Boolean.FALSE;

		tableModel.addRow(newRow);
		// CALCULATE PREFERED WIDTH
		if (tableModel.getRowCount() == 1)
			recalcTableSizes();
		// The height allows the rows plus two extra row heights, e.g. 3 rows of 16 px give 80 px.
		this.setPreferredSize(new Dimension(0, (headerTable.getRowCount() + 2) * headerTable.getRowHeight()));
	}
	public void setPreferredSize(Dimension newSize) {
		super.setPreferredSize(newSize);
	}
	/** recalculates all the width and the height of the tables */
	public void recalcTableSizes()
	{
		setActualPreferredColumnWidths(headerTable);
		setActualPreferredColumnWidths(modificationTable);
		// The row header is as wide as its first column plus the margin, so only the table name
		// column fits in it.
		headerTable.setPreferredScrollableViewportSize(new Dimension(headerTable.getColumnModel().getColumn(getIdxTable()).getPreferredWidth()
				+ headerTable.getColumnModel().getColumnMargin(), 0));
		headerTable.revalidate();
		headerTable.getTableHeader().resizeAndRepaint();
		modificationTable.revalidate();
		modificationTable.getTableHeader().resizeAndRepaint();
	}

	/** return the value of the current query type */
	public String getActQueryType()
	{
		return actQueryType;
	}

	/** return true if the current query is a grouped query */
	public boolean isSelectGrouped()
	{
		if (m_controller.getStatementType().equals(BOSqlBuilderConstants.QUERYTYPE_SELECTGROUP))
			return true;
		return false;
	}

	/** add a new table into the tables, this method will start the creation 
	 * process of the tables if not existent
	 * 
	 * @param table		String with table, could be null
	 * @param attribute	String with attribute, could be null
	 * @param critWhere	String with criteria, could be null
	 * @param critOr1   String with Or criteria, could be null
	 * @param critOr2   String with Or criteria, could be null
	 * @param choice	boolean value of choice
	 * @param newValue	String with new value, could be null
	 * @param funcs		String with functions, could be null
	 * @param aCOrder	String with order, could be null
	 * @param insertTo	String with insert mapping, could be null */
	public synchronized void addTable(String table, String attribute, String critWhere, String critOr1, String critOr2,
			boolean choice, String newValue, String funcs, String aCOrder, String insertTo) throws BOjavakException
	{
		// when the table is currently empty then...
		if (headerTable == null)
			addHeaderRow();

		// create the new row with the given values
		createNewRow(table, attribute, critWhere, critOr1, critOr2, choice, newValue, funcs, aCOrder, insertTo);

	}

	/**
	 * delivers true if the table.attribute combination is in rows
	 * 
	 * @param table		the table name
	 * @param attribute	the attribute name
	 * @return true when a row references this attribute
	 */
	public boolean isAttributeInTable(String table, String attribute) throws BOjavakException
	{
		boolean inTable = false;
		int rows = getNrOfRows();
		String dumped;
		String inWorkTable;
		String currentField;

		// The table name is quoted the same way getTableAttrRefOnly quotes it, otherwise the
		// comparison would never match.
		inWorkTable = m_controller.getStringManipulater().quoteString(table);
		dumped = new StringBuffer().append(inWorkTable).append(".").append(attribute).toString();
		for (int i = 0; i < rows; i++)
		{
			currentField = getTableAttrRefOnly(i);
			inTable = dumped.equals(currentField);
			if (inTable)
				break;
		}
		return inTable;
	}
	/** method to transfer the attribute section into the panels 
	 *  
	 *  @param queryType the query type */
	public String buildAttrQuery(String queryType) throws BOjavakException
	{
		commitUserEntry();

		// Count queries ignore the rows entirely, but pending edits are still committed first.
		if (queryType.equals(BOSqlBuilderConstants.QUERYTYPE_COUNT))
			return "COUNT (*) AS Number_of_results";

		String theQ = "";
		Stack lines = new Stack();
		Stack tables = new Stack();
		//get the lines from the table
		for (int i = getNrOfRows() - 1; i >= 0; i--)
		{
			if (getValueChoice(i))
			{
				// Each table name is pushed once; for "Delete" the selection becomes "table.*" per
				// distinct table of a shown row.
				if (!sqlBuilderStringManipulater.isStringInVector(getValueTable(i), tables))
					tables.push(getValueTable(i));

				lines.push(getTableAttrRef(i, queryType, true));
			}
		}
		// Special Handling for the "delete..." query, instead it replaces the lines
		// with the table names

		if (queryType.equals(BOSqlBuilderConstants.QUERYTYPE_DELETE))
		{
			while (!tables.empty())
			{
				// separate from the previous entry
				if (!theQ.equals(""))
					theQ = new StringBuffer().append(theQ).append(",").append(BOSqlBuilderConstants.CONST_LINEFEED).toString();
				theQ = new StringBuffer().append(theQ).append((String) tables.pop()).append(".*").toString();

			}
		}
		else
		{
			// build the string
			while (!lines.empty())
			{
				// separate from the previous entry
				if (!theQ.equals(""))
					theQ = new StringBuffer().append(theQ).append(",").append(BOSqlBuilderConstants.CONST_LINEFEED).toString();
				theQ = new StringBuffer().append(theQ).append((String) lines.pop()).toString();

			}
		}
		// turn to * when nothing selected
		return theQ.equals("") ? " * " : theQ;
	}

	/** delivers only the grouping (attribute names) 
	 */
	public String getGroupedBy(String queryType) throws BOjavakException
	{
		// build the string
		String theQ = new String();
		Stack attrNames = new Stack();
		Stack tables = new Stack();
		//get the lines from the table
		for (int i = getNrOfRows() - 1; i >= 0; i--)
		{
			// A shown row becomes a GROUP BY key unless it carries an aggregate; "Condition" rows
			// are excluded only when the query is grouped, and "No function" rows are always
			// included.
			if (getValueChoice(i) && ((!isInGroupFunction(i, queryType) && !getValueFunctions(i).equals(BOSqlBuilderConstants.QUERYGROUP_CONDITION)) || getValueFunctions(i).equals(BOSqlBuilderConstants.QUERYGROUP_NO)))
			{
				if (!sqlBuilderStringManipulater.isStringInVector(getValueTable(i), tables))
					tables.push(getValueTable(i));
				attrNames.push(sqlBuilderStringManipulater.getAttribute_Name(getTableAttrRefOnly(i)));
			}
		}

		while (!attrNames.empty())
		{
			// separate from the previous entry
			if (!theQ.equals(""))
				theQ = new StringBuffer().append(theQ).append(",").append(BOSqlBuilderConstants.CONST_LINEFEED).toString();
			theQ = new StringBuffer().append(theQ).append((String) attrNames.pop()).toString();
		}

		// no GROUP BY clause when nothing selected
		if (theQ.equals(""))
			return theQ;
		return new StringBuffer().append(" GROUP BY ").append(theQ).toString();
	}

	/** assembles all the assignments defined in the newValue field in the modification table,
	 * the method won't give back an empty string, but will throw an exception when no assignment
	 * is defined.
	 * 
	 * @param	queryType	the type of the active query
	 * @return	the set clause without keyword 
	 */
	public String buildSetStatements(String queryType) throws BOjavakException
	{
		commitUserEntry();

		String result = "";
		String actRowData;
		String newValue_;
		int anzLines = 0;

		for (int i = getNrOfRows() - 1; i >= 0; i--)
		{
			// remove trailing spaces...
			newValue_ = getValueNewValue(i).trim();

			// a row that keeps a space only as newValue will be handled the
			// same way as a completely empty row.
			if ((!newValue_.equals("") || !getValueCriteria(i).trim().equals("") || !getValueCrit1(i).trim().equals("")
					|| !getValueCrit2(i).trim().equals("")))
			{
				if (!newValue_.equals(""))
				{
					actRowData = new StringBuffer().append(sqlBuilderStringManipulater.getAttribute_Name(getTableAttrRef(i, queryType, false))).append(
							" = ").append(newValue_).toString();

					// separate from the previous entry
					if (!result.equals(""))
						result = new StringBuffer().append(result).append(",").append(BOSqlBuilderConstants.CONST_LINEFEED).toString();
					result = new StringBuffer().append(result).append(actRowData).toString();
					anzLines++;
				}
			}
		}
		// if there no assignments have been defined, the update statement 
		// is wrong, so an exception will be throwned
		if (anzLines == 0)
		{
			String errMsg = "You must provide at least one value to update.";
			m_controller.setErrorMsg(errMsg);
			throw new BOjavakException(errMsg);
		}
		return result;
	}

	/** builds the attribute section of an insert clause, so (attr1, attr2...)
	 * 
	 * @return	the attribute section of the insert clause, or "" if no attribute has a new value
	 */
	public String buildAttributesInsertStatementPart() throws BOjavakException
	{
		// - get all attributes with a new value defined
		// return the string
		commitUserEntry();

		String result = "";
		String actRowData;
		for (int i = getNrOfRows() - 1; i >= 0; i--)
		{
			// if an attribute has no newValue, it won't have to get into
			// the insert statement
			if (!getValueNewValue(i).trim().equals(""))
			{
				actRowData = getValueAttribute(i);
				// separate from the previous entry
				if (!result.equals(""))
					result = new StringBuffer().append(result).append(", ").toString();
				result = new StringBuffer().append(result).append(actRowData).toString();
			}
		}
		// Rows without a new value are skipped here and in buildValuesInsertStatementPart with the
		// same blank test, so the attribute list and value list stay the same length and order.
		return result.equals("") ? result : new StringBuffer().append("(").append(result).append(")").toString();
	}

	public String buildAttrInsertMap() throws BOjavakException
	{
		commitUserEntry();
		String result = "";
		String mappingTo;
		for (int i = 0; i < getNrOfRows(); i++)
		{
			mappingTo = getValueInsertMap(i).trim();
			// when an item is shown but not mapped...
			if (getValueChoice(i) && mappingTo.equals(""))
				throw new BOjavakException("Row " + (i + 1) + ": if attribute is shown " + "it has to be mapped in 'insert to'.");
			if (getValueChoice(i))
			{
				// separate from the previous entry
				if (!result.equals(""))
					result = new StringBuffer().append(result).append(", ").toString();
				result = new StringBuffer().append(result).append(mappingTo).toString();
			}
		}
		return result.equals("") ? result : new StringBuffer().append("(").append(result).append(")").toString();
	}

	public String buildValuesInsertStatementPart() throws BOjavakException
	{
		// - get all values with a new value defined
		// return the string
		commitUserEntry();

		String result = "";
		String actRowData;
		for (int i = getNrOfRows() - 1; i >= 0; i--)
		{
			// if an attribute has no newValue, it won't have to get into
			// the insert statement
			actRowData = getValueNewValue(i).trim();
			if (!actRowData.equals(""))
			{
				// separate from the previous entry
				if (!result.equals(""))
					result = new StringBuffer().append(result).append(", ").toString();
				result = new StringBuffer().append(result).append(actRowData).toString();
			}
		}

		return result.equals("") ? result : new StringBuffer().append("(").append(result).append(")").toString();
	}

	/** this method will show only those columns of the modification table
	 * that are used by the given queryType.
	 * 
	 * @param aCQueryType	the actual querytype
	 */
	public void triggerQueryTypeChange(String aCQueryType) throws BOjavakException
	{
		// set actQueryType local variable
		actQueryType = aCQueryType;
		// Before the tables exist only the type is stored; addHeaderRow applies it once the
		// columns are built.
		if (modificationTable == null)
			return;
		// tables can go visible or invisible depending on querytypes
		// do that by adding / removing table columns
		TableColumnModel myColumnModel = modificationTable.getColumnModel();

		TableColumn[] allColumns =
			{ modTab_criteria, modTab_crit1, modTab_crit2, modTab_newvalue, modTab_showField, modTab_functions, modTab_order,
					modTab_insertMap };
		TableColumn[] cols_insertByValues = { modTab_newvalue };
		TableColumn[] cols_insertBySelect =
			{ modTab_criteria, modTab_crit1, modTab_crit2, modTab_showField, modTab_order, modTab_insertMap };
		TableColumn[] cols_update = { modTab_criteria, modTab_crit1, modTab_crit2, modTab_newvalue };
		TableColumn[] cols_delete = { modTab_criteria, modTab_crit1, modTab_crit2 };
		TableColumn[] cols_select = { modTab_criteria, modTab_crit1, modTab_crit2, modTab_showField, modTab_order };
		TableColumn[] cols_selectGrouped =
			{ modTab_criteria, modTab_crit1, modTab_crit2, modTab_showField, modTab_functions, modTab_order };
		TableColumn[] cols_count = { modTab_criteria, modTab_crit1, modTab_crit2, modTab_order };

		TableColumn[] selectThis = null;
		if (aCQueryType.equals(BOSqlBuilderConstants.QUERYTYPE_INSERTBYVALUE))
		{
			selectThis = cols_insertByValues;
		}
		else if (aCQueryType.equals(BOSqlBuilderConstants.QUERYTYPE_INSERTBYSELECT))
			selectThis = cols_insertBySelect;
		else if (aCQueryType.equals(BOSqlBuilderConstants.QUERYTYPE_UPDATE))
		{
			selectThis = cols_update;
		}
		else if (aCQueryType.equals(BOSqlBuilderConstants.QUERYTYPE_DELETE))
		{
			selectThis = cols_delete;
		}
		else if (aCQueryType.equals(BOSqlBuilderConstants.QUERYTYPE_SELECT))
		{
			selectThis = cols_select;
		}
		else if (aCQueryType.equals(BOSqlBuilderConstants.QUERYTYPE_SELECTGROUP))
		{
			selectThis = cols_selectGrouped;
		}
		else if (aCQueryType.equals(BOSqlBuilderConstants.QUERYTYPE_COUNT))
		{
			selectThis = cols_count;
		}
		else
			throw new BOjavakException("There's a querytype I don't know!!!");

		// first, remove all column to avoid having to check before adding.
		for (int c = 0; c < allColumns.length; c++)
			myColumnModel.removeColumn(allColumns[c]);
		// now add those columns that are selected for the new query type
		for (int c = 0; c < selectThis.length; c++)
			myColumnModel.addColumn(selectThis[c]);
	}

	private boolean isColumnInModel(TableColumn col, TableColumnModel colModel)
	{
		Enumeration enume = colModel.getColumns();
		TableColumn temp;
		while (enume.hasMoreElements())
		{
			temp = (TableColumn) enume.nextElement();
			if (temp == col)
				return true;
		}
		return false;
	}

	public String getSQLOrderString() throws BOjavakException
	{
		String result = "";
		for (int i = 0; i < getNrOfRows(); i++)
		{
			String order = getValueOrder(i);
			if (!order.equals(BOSqlBuilderConstants.ORDER_NONE))
			{

				String line = getTableAttrRefOnly(i);

				// wrap the attribute in its group function, if any
				String aFunc = getValueFunctions(i);
				if (!aFunc.equals(BOSqlBuilderConstants.QUERYGROUP_CONDITION) && !aFunc.equals(BOSqlBuilderConstants.QUERYGROUP_NO))
					line = new StringBuffer().append(aFunc).append("(").append(line).append(")").toString();

				if (order.equals(BOSqlBuilderConstants.ORDER_DESCENDING))
					line = new StringBuffer().append(line).append(" DESC").toString();

				if (order.equals(BOSqlBuilderConstants.ORDER_ASCENDING))
					line = new StringBuffer().append(line).append(" ASC").toString();

				if (result.equals(""))
					result = new StringBuffer().append(" ORDER BY").append(BOSqlBuilderConstants.CONST_LINEFEED).append(line).toString();
				else
					result = new StringBuffer().append(result).append(",").append(BOSqlBuilderConstants.CONST_LINEFEED).append(line).toString();
			}
		}

		return result;
	}
	/** delivers the sql attributes related constraints
	 * 
	 * @param qPartNumber		0: all rows, 1: rows with a condition, 2: rows with a group function
	 * @param queryType		the type of the active query
	 * @return the combined constraints
	 */
	public String getSQLAttributesConstraints(int qPartNumber, String queryType) throws BOjavakException
	{
		String criteriaCondition;
		//this variable holds the combined result
		String result = "";
		//this variable holds the accumulated temporary result of a single criteria field
		String part = "";

		boolean bracketsAdded = false;
		//maximum three fields: the normal criteria field and two fields for the or condition
		int maxNrOfFields = 3;

		//loop over all or fields...
		for (int actNrOfField = 1; actNrOfField <= maxNrOfFields; actNrOfField++)
		{
			part = "";
			for (int actLine = getNrOfRows() - 1; actLine >= 0; actLine--)
			{
				// when only a part of all fields such as criteria / having shall be build
				if (qPartNumber == BOSqlBuilderConstants.CONDITION_DEFAULT || (qPartNumber == BOSqlBuilderConstants.CONDITION_GET_CONDITIONS && queryType.equals(BOSqlBuilderConstants.QUERYTYPE_SELECTGROUP) && getValueFunctions(actLine).equals(
						BOSqlBuilderConstants.QUERYGROUP_CONDITION)) || (qPartNumber == BOSqlBuilderConstants.CONDITION_GET_AGGREGATE && queryType.equals(BOSqlBuilderConstants.QUERYTYPE_SELECTGROUP) && !getValueFunctions(actLine).equals(
						BOSqlBuilderConstants.QUERYGROUP_CONDITION) && !getValueFunctions(actLine).equals(BOSqlBuilderConstants.QUERYGROUP_NO)))
				{
					criteriaCondition = getCriteria(actNrOfField, actLine);

					criteriaCondition = getExpandedCriteria(criteriaCondition, actLine, actNrOfField, sqlBuilderStringManipulater.getAttribute_Name(getTableAttrRef(
							actLine, queryType, false)));
					criteriaCondition = criteriaCondition.trim();

					// when the condition isn't empty and a condition was added before
					if (!criteriaCondition.equals("") && !part.equals(""))
						part = new StringBuffer().append(part).append(" AND").append(BOSqlBuilderConstants.CONST_LINEFEED).toString();

					if (!criteriaCondition.equals(""))
						part = new StringBuffer().append(part).append(" ").append(criteriaCondition).toString();
				}
			}

			if (!part.equals(""))
			{
				// Each earlier result is bracketed before OR is appended, e.g. three fields A, B,
				// C give "((A) OR B) OR C" after the final wrap.
				if (!result.equals(""))
				{
					result = new StringBuffer().append("(").append(result).append(") OR").append(BOSqlBuilderConstants.CONST_LINEFEED).toString();
					bracketsAdded = true;
				}
				result = new StringBuffer().append(result).append(part).toString();
			}
		}

		//surround the string with brackets for when or parts where appended...
		if (bracketsAdded)
			result = new StringBuffer().append("(").append(result).append(")").toString();
		return result;
	}

	/** assembles the correct identifier for an attribute
	 * 
	 * @param nrOfLine		which attribute?
	 * @param queryType
	 * @param withAsPart	true leads to a 'AS' phrase when necessary
	 * @return	a correct identifier
	 */
	public String getTableAttrRef(int nrOfLine, String queryType, boolean withAsPart) throws BOjavakException
	{
		String attrReference = getTableAttrRefOnly(nrOfLine);
		// words used to build the AS titel
		String empty = "";
		String title = empty;
		String funcName = empty;

		boolean isFunc = isInGroupFunction(nrOfLine, queryType);
		// get the correct group function
		if (isFunc)
			funcName = getValueFunctions(nrOfLine);

		// being used within the select clause...
		if (withAsPart)
		{
			String attribute = getValueAttribute(nrOfLine);
			title = sqlBuilderStringManipulater.getAttribute_AsName(attribute);
			// when no 'title' was given for a group function, build a default one
			if (title.equals("") && isFunc)
				title = new StringBuffer().append(funcName).append("_of_").append(attribute).toString();
		}

		if (isFunc && withAsPart)
			return new StringBuffer().append(funcName).append("(").append(
					sqlBuilderStringManipulater.getAttribute_Name(attrReference)).append(") AS ").append(title).toString();
		else if (isFunc && !withAsPart)
			return new StringBuffer().append(funcName).append("(").append(
					sqlBuilderStringManipulater.getAttribute_Name(attrReference)).append(")").toString();
		else if (!isFunc && withAsPart)
			return title.equals(empty) ? getTableAttrRefOnly(nrOfLine) : new StringBuffer().append(
					getTableAttrRefOnly(nrOfLine)).append(" AS ").append(title).toString();
		else
			return getTableAttrRefOnly(nrOfLine);
	}
	/** assembles the correct identifier for an attribute without
	 * renaming the column or associate a function call to the attribute call
	 * 
	 * @param nrOfLine		which attribute?
	 * @return	a correct attribute identifier
	 */
	private String getTableAttrRefOnly(int nrOfLine) throws BOjavakException
	{
		String table = getValueTable(nrOfLine);
		String attribute = getValueAttribute(nrOfLine);
		String attrReference = new StringBuffer().append(table).append(".").append(attribute).toString();

		// Cuts off a trailing alias so only "table.attribute" is compared or grouped, e.g.
		// "T.price AS cost" becomes "T.price"; ")AS " covers an alias written directly after a
		// closing bracket, which is kept.
		return sqlBuilderStringManipulater.getAttribute_Name(attrReference);
	}

	/** check whether we are in a grouped query and whether the given line has
	 * a group function
	 * 
	 * @param nrOfLine		index in table
	 * @return true when line really is a group line...
	 */
	private boolean isInGroupFunction(int nrOfLine, String queryType)
	{
		// not a group line when the query isn't grouped, when no function
		// is set or when the function is a (having) condition
		if (!queryType.equals(BOSqlBuilderConstants.QUERYTYPE_SELECTGROUP) || getValueFunctions(nrOfLine).equals(BOSqlBuilderConstants.QUERYGROUP_NO) || getValueFunctions(nrOfLine)
				.equals(BOSqlBuilderConstants.QUERYGROUP_CONDITION))
			return false;

		return true;
	}

	public int getActualPreferredColumnWidth(TableColumn column)
	{
		int headerWidth = columnHeaderWidth(column);
		int cellWidth = widestCellInColumn(column);
		return headerWidth > cellWidth ? headerWidth : cellWidth;
	}
	public void setActualPreferredColumnWidths(JTable table)
	{
		TableColumn column;
		Enumeration enum_ = table.getColumnModel().getColumns();
		while (enum_.hasMoreElements())
		{
			column = (TableColumn) enum_.nextElement();
			// Adds a 10 px margin to the wider of header and widest cell.
			column.setPreferredWidth(getActualPreferredColumnWidth(column) + 10);
		}
	}
	/** sometimes commit the jcell editing which can't be commited by hand:
	 *  it is called before cell manipulation method are called or before
	 *  the user leaves the current row. */
	private void commitUserEntry()
	{
		try
		{
			// Stops whatever editor is active on the selected cell so its pending text reaches the
			// shared model before the SQL builders read it; with no selection or no active editor
			// the call throws and the exception is swallowed, so this is a no-op.
			modificationTable.getCellEditor(modificationTable.getSelectedRow(), modificationTable.getSelectedColumn()).stopCellEditing();
		}
		catch (Exception e)
		{
		} // don't care...
	}
	private int columnHeaderWidth(TableColumn column)
	{
		TableCellRenderer renderer = column.getHeaderRenderer();
		if (renderer == null)
			renderer = headerTable.getTableHeader().getDefaultRenderer();
		return renderer.getTableCellRendererComponent(headerTable, column.getHeaderValue(), false, false, 0, 0)
				.getPreferredSize().width;
	}
	private int widestCellInColumn(TableColumn column)
	{
		int columnIndex = column.getModelIndex();
		int headerWidth = 0;
		int cellWidth = 0;
		TableCellRenderer h;
		// loop over all rows
		for (int row = 0; row < headerTable.getRowCount(); row++)
		{
			h = null;
			// get the cell renderer for that row/column index pair
			try
			{
				h = headerTable.getCellRenderer(row, columnIndex);
			}
			catch (Exception e)
			{
			} // don't care...

			// when he isn't null...
			if (h != null)
			{
				// get the actual preferred width of the cell
				headerWidth = h.getTableCellRendererComponent(headerTable, headerTable.getValueAt(row, columnIndex), false,
						false, row, columnIndex).getPreferredSize().width;
				cellWidth = headerWidth > cellWidth ? headerWidth : cellWidth;
			}
		}
		return cellWidth;
	}

	/** delivers the criteria string from the given row and the number of field */
	private String getCriteria(int nrOfField, int nrOfLine) throws BOjavakException
	{
		String criteriaCondition;
		// Field numbers outside 1..3 give an empty criteria, which getExpandedCriteria turns into
		// no condition.
		if (nrOfField == 1)
			criteriaCondition = getValueCriteria(nrOfLine);
		else if (nrOfField == 2)
			criteriaCondition = getValueCrit1(nrOfLine);
		else if (nrOfField == 3)
			criteriaCondition = getValueCrit2(nrOfLine);
		else
			criteriaCondition = "";
		return criteriaCondition;
	}
	/** expands the field name; parser errors are thrown as exception.
	 * 
	 * @param cond			the null or not null string to expand
	 * @param nrOfLine		the row number in the table 
	 * @param nrOfField		the number of the criteria field
	 * @param attrName		the name of the attribute the criteria refers to
	 * @return	"" when no criteria was set in the table or an expanded sql string
	 */
	private String getExpandedCriteria(String cond, int nrOfLine, int nrOfField, String attrName) throws BOjavakException
	{
		// Null or blank criteria skip the parser entirely and contribute nothing to the WHERE or
		// HAVING text.
		if (cond == null || cond.trim().equals(""))
			return "";

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(baos);
		PrintStream old = System.err;

		SqlFieldLexer lexer = new SqlFieldLexer(new ByteArrayInputStream(cond.getBytes()));
		SqlFieldParser mParser = new SqlFieldParser(lexer);

		try
		{
			// the parser reports its errors on System.err
			System.setErr(ps);
			mParser.setFieldReference(attrName);
			mParser.field_start();
			String log = baos.toString().trim();
			// Any text the parser printed counts as a failure, even if field_start returned
			// normally.
			if (log.length() > 0)
			{
				String errField = BOSqlBuilderConstants.CONST_LINEFEED + "Error in \'" + attrName + "\'." + BOSqlBuilderConstants.CONST_LINEFEED;
				errField += "Row: " + (nrOfLine + 1) + " Criteriafield: " + nrOfField + BOSqlBuilderConstants.CONST_LINEFEED;
				throw new BOjavakException(errField + log);
			}
		}
		catch (ANTLRException e1)
		{
			throw new BOjavakException(e1.getMessage());
		}
		catch (Exception e)
		{
			throw new BOjavakException(e.getMessage());
		}
		finally
		{
			System.setErr(old);
		}
		return mParser.getFieldConditionString().trim();
	}

	/** removes all rows whose table isn't contained in the given table names
	 * 
	 * @param tables	the table names that are still present
	 */
	public void removeNoneTableLines(Hashtable tables)
	{
		if (tableModel == null)
			return;
		int tableInLines = tableModel.getRowCount();
		// tab free...
		if (tableInLines == 0)
		{
			clear();
			return;
		}
		// Removing a row shifts the indices, so after one removal the method restarts from the top
		// by recursion; each call removes at most one row, so the depth is bounded by the number
		// of stale rows.
		for (int i = 0; i < tableInLines; i++)
		{
			// the table of this row is not in the list of selected tables
			if (tables.get(tableModel.getValueAt(i, getIdxTable())) == null)
			{
				tableModel.removeRow(i);
				removeNoneTableLines(tables);
				break;
			}
		}
	}

	/** @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e)
	{
		commitUserEntry();
	}

	/** @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e)
	{
	}

	/** @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e)
	{
	}

	/** @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e)
	{
		// on Linux the popup trigger comes with the press
		mouseReleased(e);
	}

	/** @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e)
	{
		if (e.isPopupTrigger())
		{
			int mouseX = e.getX();
			int mouseY = e.getY();
			// Row under the pointer is derived from the fixed row height, e.g. y = 47 with height
			// 16 gives row 2; the row is selected first so the popup actions operate on it.
			int newSelectedRow = mouseY / modificationTable.getRowHeight();
			// A click below the last row yields an index past the end, which
			// setRowSelectionInterval rejects with an exception.
			modificationTable.setRowSelectionInterval(newSelectedRow, newSelectedRow);
			popupTable.show(modificationTable, mouseX, mouseY);
		}
	}
}
