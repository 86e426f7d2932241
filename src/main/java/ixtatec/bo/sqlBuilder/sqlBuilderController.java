/*
 * Owns an SQL builder's model, its table box region and its bottom tab area, and relays calls
 * between them. The constructor gives the model a shared string manipulater. It then builds the
 * attribute modification manager, which both the box region and the bottom area receive.
 * Statements flow two ways: getSQLStatement asks the box region for a query of the current
 * statement type and pushes it to statement listeners, while setSQLStatement parses SQL text and
 * hands the tree, with this controller, to a tree walker. Errors and statement type changes go to
 * their own listener lists.
 */
package ixtatec.bo.sqlBuilder;

import antlr.ANTLRException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

import ixtatec.bo.BOAssert;
import ixtatec.bo.DBInfoSpecific;
import ixtatec.bo.ModelAttribute;
import ixtatec.bo.ModelTable;
import ixtatec.bo.sqlBuilder.sqlreader.SqlLexer;
import ixtatec.bo.sqlBuilder.sqlreader.SqlParser;
import ixtatec.bo.sqlBuilder.sqlreader.TreeWalker;
import ixtatec.exception.BOjavakException;
import ixtatec.iface.bo.I_BOError;
import ixtatec.iface.bo.I_BOSetText;
import ixtatec.iface.bo.I_SQLRenderer;
import ixtatec.iface.bo.I_StateChange;
import ixtatec.iface.bo.I_VisualActionListener;

public class sqlBuilderController
{
	/**
	 * Tables are looked up here by name; setModel replaces it and also hands it the string
	 * manipulater.
	 */
	private sqlBuilderModel m_model;
	/**
	 * Statement types offered, in order; the first one becomes the initial type.
	 */
	private Vector m_statements = null;
	private boMultiAttrBox builderRegion = null;
	private boAttrModificationManager modManager = null;
	private Vector buildListeners = null;
	private Vector errorListeners = null;
	private Vector stateChangeListeners = null;
	private String statementType = null;
	private ViewBottomArea bottomTabbedPane = null;
	/** number of tables the view may show, -1 for no limit */
	private int maxTables = -1;

	/**
	 * Quoting helper, starting from the first of the given database descriptions; the model gets
	 * this same instance.
	 */
	sqlBuilderStringManipulater manip = null;

	public sqlBuilderController(sqlBuilderModel a_model, DBInfoSpecific[] dbsSpecifics) throws BOjavakException
	{
		// Created before setModel runs, because setModel passes it to the model.
		manip = new sqlBuilderStringManipulater(dbsSpecifics);
		buildListeners = new Vector(2,2);
		errorListeners = new Vector(2,2);
		stateChangeListeners = new Vector(2,2);
		setModel(a_model);
		// getStatementType() is still null here, since no type has been set yet.
		modManager = new boAttrModificationManager(this, getStatementType());
		builderRegion = new boMultiAttrBox(modManager, this);
		bottomTabbedPane = new ViewBottomArea(modManager, this);

		m_statements = new Vector(7,1);
		m_statements.addElement(BOSqlBuilderConstants.QUERYTYPE_SELECT);
		m_statements.addElement(BOSqlBuilderConstants.QUERYTYPE_SELECTGROUP);
		m_statements.addElement(BOSqlBuilderConstants.QUERYTYPE_UPDATE);
		m_statements.addElement(BOSqlBuilderConstants.QUERYTYPE_INSERTBYVALUE);
		m_statements.addElement(BOSqlBuilderConstants.QUERYTYPE_INSERTBYSELECT);
		m_statements.addElement(BOSqlBuilderConstants.QUERYTYPE_DELETE);
		m_statements.addElement(BOSqlBuilderConstants.QUERYTYPE_COUNT);
		// Must come after modManager exists, because setStatementType calls it; with statementType
		// still null the early return cannot apply, so the first type is always pushed to the
		// manager.
		setStatementType((String)m_statements.elementAt(0));
	}

	public sqlBuilderController(DBInfoSpecific[] dbsSpecifics) throws BOjavakException
	{
		// Starts from an empty model.
		this(new sqlBuilderModel(), dbsSpecifics);
	}

	public sqlBuilderStringManipulater getStringManipulater()
	{
		return manip;
	}

	protected boAttrModificationManager getAttributeModificationManager()
	{
		return modManager;
	}

	public boMultiAttrBox getBuilderManager()
	{
		return builderRegion;
	}

	public Vector getStatements()
	{
		return m_statements;
	}

	public String getStatementType()
	{
		return statementType;
	}

	public sqlBuilderModel getModel()
	{
		return m_model;
	}

	public ViewBottomArea getBottomArea()
	{
		return bottomTabbedPane;
	}

	public void revalidateTableView()
	{
		builderRegion.revalidateTableView();
	}

	public void activateCriteriaPane()
	{
		bottomTabbedPane.activateCriteriaPane();
	}

	public void setModel(sqlBuilderModel a_modelToSet)
	{
		m_model = a_modelToSet;
		m_model.setStringManipulater(manip);
	}

	public void addStatementListener(I_BOSetText res)
	{
		// Duplicates (by equals) are skipped, so a listener added twice still gets each event
		// once; the same holds for the error and state change lists.
		if (!buildListeners.contains(res))
			buildListeners.add(res);
	}

	public void removeStatementListener(I_BOSetText res)
	{
		buildListeners.remove(res);
	}

	public void addErrorListener(I_BOError res)
	{
		if (!errorListeners.contains(res))
			errorListeners.add(res);
	}

	public void removeErrorListener(I_BOError res)
	{
		errorListeners.remove(res);
	}

	public void addStateChangeListener(I_StateChange res)
	{
		if (!stateChangeListeners.contains(res))
			stateChangeListeners.add(res);
	}

	public void removeStateChangeListener(I_StateChange res)
	{
		stateChangeListeners.remove(res);
	}

	public void addVisualActionListener ( I_VisualActionListener action )
	{
		getBuilderManager ( ).addVisualActionListener ( action );
	}

	public void removeVisualActionListener ( I_VisualActionListener action )
	{
		getBuilderManager ( ).removeVisualActionListener ( action );
	}

	/**
	 * Inform all listeners about the new Statement.
	 * @param newStatement Object describing the newly generated SQL.
	 */
	private void fireBuildEvent(I_SQLRenderer newStatement)
	{
		// Listeners are tried in turn; one that fails is reported to the error listeners and the
		// rest still receive the statement.
		Enumeration en = buildListeners.elements();
		while(en.hasMoreElements())
		{
			I_BOSetText aText = (I_BOSetText)en.nextElement();
			try
			{
				aText.boSetText(newStatement);
			}
			catch(BOjavakException e2)
			{
				setErrorMsg("Unable to show statement.");
			}
		}
	}

	/**
	 * Inform all listeners about the occurred error.
	 */
	private void fireErrorEvent(String errMsg)
	{
		{
			Enumeration en = errorListeners.elements();
			while(en.hasMoreElements())
			{
				I_BOError aError = (I_BOError)en.nextElement();
				aError.setErrorMessage(errMsg);
			}
		}
	}

	private void fireStateChangeEvent()
	{
		{
			Enumeration en = stateChangeListeners.elements();
			while(en.hasMoreElements())
			{
				I_StateChange aListener = (I_StateChange)en.nextElement();
				aListener.setCurrentStatementType(statementType);
			}
		}
	}

	public void setStatementType(String stmtType)
	{
		if ((statementType != null) && (statementType.equals(stmtType)))
			// nothing changed
			return;

		// The field changes only after the manager accepts the new type, so a failure keeps the
		// previous type, notifies no state listeners and reports the exception text as an error
		// instead of throwing.
		try
		{
			modManager.triggerQueryTypeChange(stmtType);
			statementType = stmtType;
			fireStateChangeEvent();
		}
		catch(BOjavakException exc)
		{
			setErrorMsg(exc.toString());
		}
	}

	public String getNameLastActiveFrame()
	{
		return builderRegion.getNameLastActiveFrame();
	}

	public void setMaxTables(int max)
	{
		maxTables = max;
	}

	public void setInsertTable(String tabname) throws BOjavakException
	{
		builderRegion.setInsertTable(m_model.getTableNoCase(tabname));
	}

	public void setErrorMsg(String errMsg)
	{
		fireErrorEvent(errMsg);
	}

	public Object addTable(String modelTblName) throws BOjavakException
	{
		// A negative maxTables means no limit; with a limit of 2 and two tables shown, the
		// assertion rejects a third.
		BOAssert.assert_(maxTables < 0 || builderRegion.getNrOfShownTables() < maxTables,
			"Reached shareware limit of " + maxTables + "!!!");
		// Lookup ignores case and strips the database quoting characters.
		ModelTable t = m_model.getTableNoCase(modelTblName);
		return builderRegion.createNewBox(t);
	}

	public void removeTable(String tableName)
	{
		builderRegion.removeTable(tableName);
	}

	public void resetView()
	{
		// resets the state of the application
		builderRegion.removeAllTables();
		// Only the view is cleared; statement type, model and listeners stay as they were.
		getBottomArea().clearAreas();
	}

	public void createRelation(String fromTable, String fromAttribute, String toTable, String toAttribute, int relationType) throws BOjavakException
	{
		BOAssert.assert_ ( fromTable != null, "Tablename 'from' is invalid (null)" );
		BOAssert.assert_ ( toTable != null, "Tablename 'to' is invalid (null)" );
		BOAssert.assert_ ( fromAttribute != null, "Relationname 'from' is invalid (null)" );
		BOAssert.assert_ ( toAttribute != null, "Relationname 'to' is invalid (null)" );

		// Each name is matched ignoring case and then replaced by the model's own spelling, so the
		// box region gets "Orders" even if "orders" was passed in.
		ModelTable fromModelTable = m_model.getTableNoCase(fromTable);
		BOAssert.assert_ ( fromModelTable != null, fromTable + " is an unknown Tablename!" );
		fromTable = fromModelTable.getName();
		ModelAttribute fromModelAttribute = fromModelTable.getAttributeNoCase(fromAttribute);
		BOAssert.assert_ ( fromModelAttribute != null, fromAttribute + " is an unknown Attributename in table " + fromTable + "!" );
		fromAttribute = fromModelAttribute.getName();

		ModelTable toModelTable = m_model.getTableNoCase(toTable);
		BOAssert.assert_ ( toModelTable != null, toTable + " is an unknown Tablename!" );
		toTable = toModelTable.getName();
		ModelAttribute toModelAttribute = toModelTable.getAttributeNoCase(toAttribute);
		BOAssert.assert_ ( toModelAttribute != null, toAttribute + " is an unknown Attributename in table " + toTable + "!" );
		toAttribute = toModelAttribute.getName();

		builderRegion.createRelation(fromTable, fromAttribute, toTable, toAttribute, relationType);
	}

	public I_SQLRenderer getSQLStatement()
	{
		// Stays null if building fails; the caller then gets null, the error goes to error
		// listeners, and statement listeners hear only of successful builds.
		I_SQLRenderer generedStatement = null;

		try
		{
			generedStatement = getSQLStatementInternal();
			fireBuildEvent(generedStatement);
		}
		catch(BOjavakException exc)
		{
			setErrorMsg(exc.toString());
		}

		return generedStatement;
	}

	public void addTable(String tablename, String attribute, String criterion, String groupBy, String sort) throws BOjavakException
	{
		// The criteria pane is brought forward before the row is added; the OR criteria, new value
		// and insert target are passed empty, with choice set to true.
		activateCriteriaPane();

		getAttributeModificationManager().addTable(
			tablename, attribute,
			criterion, "", "", true, "",
			groupBy, sort, ""
		);
	}

	public I_SQLRenderer getSQLStatementInternal() throws BOjavakException
	{
		return builderRegion.buildQuery(getStatementType());
	}

	/**
	 * This method parses the statement (via ANTLR) and sets it in the corresponding
	 * Swingbox- and Tabbedpane classes.
	 */
	public void setSQLStatement(String statement) throws BOjavakException
	{
		// Null or blank input returns without touching the view or the statement type.
		if (statement == null)
			return;

		if (statement.trim().equals(""))
			return;

		// Parser messages written to System.err are collected in byteOut; System.err is
		// process-wide, so anything printed to it during the parse lands in this buffer.
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		PrintStream		   prtPrintStream = new PrintStream(byteOut);
		PrintStream 		prtErr = System.err;
		// getBytes uses the platform default charset.
		SqlLexer 	lex    = new SqlLexer(new ByteArrayInputStream(statement.getBytes()));
		SqlParser   parser = new SqlParser(lex);

		try
		{
			System.setErr(prtPrintStream);
			parser.start();
			String msg = byteOut.toString().trim();

			// Any collected output counts as a failure, even when the parser did not throw.
			if (msg.length() > 0)
			{
				throw new BOjavakException(
					BOSqlBuilderConstants.CONST_LINEFEED + "Statement " + msg
				);
			}
		}
		catch(ANTLRException exc)
		{
			throw new BOjavakException(exc.getMessage());
		}
		catch(Exception exc)
		{
			// Any other exception is rethrown keeping only its message.
			throw new BOjavakException(exc.getMessage());
		}
		finally
		{
			// restore System.err
			System.setErr(prtErr);
		}

		// Reached only after a clean parse, so the parsed statement type is set before the walker
		// turns the tree into view content.
		setStatementType(parser.getStatementType());
		new TreeWalker(parser.getAST(), this).treeToVisual();
	}

	/**
	 * Adds the given attribute of a model table to the view.
	 */
	public void addSelectedAttribute(
		String tablename,
		String attribute,
		String critWhere,
		String critOr1,
		String critOr2,
		boolean choice,
		String newValue,
		String funcs,
		String order,
		String insertTo
	)
		throws BOjavakException
	{
		// Table and attribute are matched ignoring case; an unknown one stops with an error naming
		// it.
		ModelTable t = m_model.getTableNoCase(tablename);
		BOAssert.assert_ ( (t != null), tablename + " is unknown!");

		ModelAttribute a  = t.getAttributeNoCase(attribute);
		BOAssert.assert_ ((a != null), attribute + " is an unknown attribute in table " + tablename + "!");

		// The leading part of the attribute takes the model's spelling and the rest of the given
		// text is kept; "custid" against a model attribute "CustId" becomes "CustId".
		getAttributeModificationManager().addTable(
			t.getName(), a.getName() + attribute.substring(a.getName().length()),
			critWhere,
			critOr1, critOr2, choice, newValue,
			funcs, order, insertTo
		);
	}
}
