package ixtatec.bo.sqlBuilder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import ixtatec.bo.BOAssert;
import ixtatec.bo.DBInfoSpecific;
import ixtatec.exception.BOjavakException;
import ixtatec.iface.bo.I_BOError;
import ixtatec.iface.bo.I_BOSetText;
import ixtatec.iface.bo.I_SQLRenderer;
import ixtatec.iface.bo.I_StateChange;
import ixtatec.iface.bo.I_TableData;
import ixtatec.iface.bo.I_visualSQLBuilder;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * The class that contains everything - initialize with I_BOSetText 
 * callback, and tablenames, then assign to view
 */
public class BOSqlBuilderMain extends JPanel implements I_visualSQLBuilder, I_StateChange
{

	//Contains visual information if it has been registered or not
	private boolean isRegistered = false;
	/**
	 * Without registration, addSelectedTable refuses a new table once this many are already shown.
	 */
	private final int maxNoRegTables = 3;
	

	//Manager classes (view, model, controller
	private sqlBuilderController m_controller; /**< controller manages whole stuff*/

	//Some specific GUI Elements that require event-handling
	private JComboBox dbSpecificChoice = null; //Choice of the db-representation in the toolbar
	private JComboBox tableChoices = null; //Choice of the db-specific tables in the toolbar
	private JComboBox queryChoices = null; //Choice of the statement-type (select,delete etc) in toolbar
	private JButton buttonAddTable = null; //Button "Add" (Table) in the toolbar
	private JButton buttonClearView = null; //Button "Clear"(All) in the toolbar
	private JButton buttonBuildStatement = null; //Button "Build" (Statement) in the toolbar
	
	
	private JToolBar defaultToolbar = null;
	private JPanel selectionPanel = null;
	private JSplitPane splitPane = null;
	/**
	 * While true, a query-type change still updates the controller but skips the insert-by-select
	 * dialog; showSQLStatement sets it for the duration of its call.
	 */
	private boolean holdListener = false;//Method-internally switching listeners on/of

	//Current setting of db specific class (fully qualified name)
	private String currentSetDBClass = BOSqlBuilderConstants.CONST_DBDEFAULT;

	/**Constructor 1: Contains the most important params for start working with the
	 * class. The callbacks for sql- and error-messages and tablenames are required
	 * for functionality
	 */
	public BOSqlBuilderMain(
	I_BOSetText callback,
	I_BOError errCallback,
	Hashtable tableNames,
	DBInfoSpecific[] dbSpecifics)
	throws BOjavakException
	{
		//Preconditions
		BOAssert.assert_(callback != null,"Callback is invalid (null)");
		// Only callback and tableNames are checked here; dbSpecifics is dereferenced later in
		// createDefaultToolbar.
		BOAssert.assert_(tableNames != null, "Tablenames are invalid (null)");

		sqlBuilderModel m_model = null;
		//create model/view/controller to visualize the model and display the conditions

		//Model contains all the SQL-relevant structures and is independent of toolbar etc.
		m_model = new sqlBuilderModel(tableNames);

		//Controller realizes the control between view and controller for context
		m_controller =  new sqlBuilderController(m_model, dbSpecifics);

		//Additional statechange listener to the controller = 
		//initialize toolbar with this panel etc.
		m_controller.addStateChangeListener(this);

		//Receive callback-changes
		m_controller.addStatementListener(callback);

		//If the statement is reported back, activate the statement-listener (to check)
		m_controller.addStatementListener(new I_BOSetText()
		{
			// Registered after the caller's callback, so for each statement the caller is notified
			// first and the statement tab is refreshed second.
			public void boSetText(String s) throws BOjavakException
			{
				//Show the whole statement
				ViewBottomArea bottom = m_controller.getBottomArea();
				bottom.activateStatementPane();
				bottom.getStatementArea().setText(s);
			}
		
			public void boSetText(I_SQLRenderer sRend) throws BOjavakException 
			{
				// Delegates to the String overload so a rendered statement is shown exactly like a
				// plain one.
				boSetText(sRend.getStatementFormatted());
			}

			// Table data only brings the statement tab to the front; the text area is left
			// unchanged.
			public void boSetText(I_TableData sTable) throws BOjavakException 
			{
				//Ensure listener to correct tab						
				ViewBottomArea bottomArea = m_controller.getBottomArea();
				bottomArea.activateStatementPane();
			}
		});

		//Receive Error-messages
		m_controller.addErrorListener(errCallback);

		//Production of an error-message: Write to statement area
		m_controller.addErrorListener(new I_BOError()
		{
			public void setErrorMessage(String s)
			{				
				//Show the whole statement
				ViewBottomArea bottomArea = m_controller.getBottomArea();
				bottomArea.activateStatementPane();
				bottomArea.getStatementArea().setText(s);
			}
		});


		//Make the statement area non-editable and set some nice defaults to it
		JTextArea area = m_controller.getBottomArea().getStatementArea();
		Font font = new Font("monospaced", Font.PLAIN, 12);
		area.setFont(font);
		area.setEditable(false);

		setRegistered(false);

		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setContinuousLayout(true);
		splitPane.setOneTouchExpandable(true);

		setLayout(new BorderLayout());
		add(splitPane,BorderLayout.CENTER);

		//Create the view with the controller and the associated XXXAreas
		createView();
		
		// Must run before the table list is filled below, because tableChoices is created inside
		// this method.
		createDefaultToolbar(dbSpecifics);

		//Fill the table choice with the tables of the model
		tableChoices.setModel(new DefaultComboBoxModel(m_model.getTableNames()));
		
	}
	
	/**
	* Set the sql-statement help class; otherwise a default is used
	* @param dbSpecificName Name of the new db specific info
	*/
	public void setDBSpecific(String dbSpecificName) throws BOjavakException
	{
		m_controller.getStringManipulater().setDBSpecficInfo(dbSpecificName);
	}
	
	/**Places the bottom area and the builder view into the split pane
	 */
	private void createView() throws BOjavakException
	{
		// Bottom area is placed first; the builder view fills the top half.
		splitPane.setBottomComponent(m_controller.getBottomArea());
		revalidate();

		//BuilderView is editing the relations of the tables
		//eventlistener added later after relation is dragged/dropped
		splitPane.setTopComponent(m_controller.getBuilderManager());

	}
	
	/**
	* Clear view, reset the model... - same as readded
	*/
	public void clearView()
	{
		// Errors are not thrown to the caller but passed to the registered error listeners.
		try
		{		
			//Build the window references again
			createView();
		
			//This time: Only the view has to be resetted
			m_controller.resetView();
			revalidate();
			
			// Restores the divider after the reset and revalidate.
			initView();
			
			
		}
		catch(BOjavakException e)
		{
			m_controller.setErrorMsg(e.toString());
		}
	}

	/**
	* Retrieve the current statement
	* @return Renderer of the current statement
	*/
	public I_SQLRenderer buildQuery()
	{
		return m_controller.getSQLStatement();
	}

/**
* Add one selected document to the model - is reflected by the controller into
* the view
*/
public Object addSelectedTable()
{
	
	//Unregistered version shows a limited number of tables
	if( ! isRegistered)
	{
		// With a limit of 3, the fourth table is refused and null is returned before the
		// controller is touched.
		if(m_controller.getBuilderManager().getNrOfShownTables() >= maxNoRegTables)
		{
			JOptionPane.showMessageDialog(		BOSqlBuilderMain.this,
					"Reached shareware limit "
					+ "of " + maxNoRegTables + "!!!",
					"Shareware information",
					JOptionPane.INFORMATION_MESSAGE);
			return null;
		}	
	}		
	
	Object ret = null;
	try
	{			
		// ret stays null if the controller throws; the error goes to the error listeners instead.
		ret = m_controller.addTable(getSelectedTableName());
	}	
	catch(BOjavakException e)
	{
		m_controller.setErrorMsg(e.toString());
	}		
	return ret;
}


/**
* Returns currently selected table to display in the view
*/
public String getSelectedTableName()
{
	return (String) tableChoices.getSelectedItem();
}

	

	
	
	/**
	* Default toolbar; built from the db-specific classes
	*/
	private void createDefaultToolbar(DBInfoSpecific[] dbSpecifics)
	{
		new JButton(BOSqlBuilderConstants.BUT_CHOICEBUTTON);

		//Cache supported db-interfaces
		//Store into vector & getSpeakingName
		Vector vec = new Vector(dbSpecifics.length);
		// Display names keep the order of dbSpecifics, so a combo index maps to the array index.
		for(int i=0; i < dbSpecifics.length;i++) vec.addElement(dbSpecifics[i].getDBDisplayName());
		dbSpecificChoice = new JComboBox(vec); //Currently the shown db

		//If choice changed, change the shown db on next request; 
		dbSpecificChoice.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				//Ignore deselection
				if(e.getStateChange() == ItemEvent.DESELECTED) return;

				
				try
				{
					String str = (String) dbSpecificChoice.getSelectedItem();
					// The display name, not a class name, is passed on as the db-specific name.
					setDBSpecific(str);
				}
				catch(BOjavakException ex)
				{
					m_controller.setErrorMsg(ex.toString());
				}
			}
		});

		tableChoices = new JComboBox();

		//The choice of query, use translatable names
		queryChoices = new JComboBox(m_controller.getStatements());

		queryChoices.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					//Get deselected
					if(e.getStateChange() == ItemEvent.DESELECTED) return;

					//Realize the change and then call some additional info
					//for inserts etc.
					m_controller.setStatementType(getQueryType());
					// Only the dialog is suppressed; the statement type is always forwarded to the
					// controller.
					if( ! holdListener) getAdditionalUserInfo(); //set while manual set
				}
			});

		defaultToolbar = new JToolBar();

		//Define chooserbuttons; Buttons to be filled with icons instead of text
		buttonBuildStatement = new toolbarBuild(this);
		buttonClearView = new toolbarClear(this);
		buttonAddTable = new toolbarChoose(this);

		defaultToolbar.add(dbSpecificChoice);
		defaultToolbar.addSeparator();

		//Wrapper for the class panel
		defaultToolbar.add(getSelectionPanel());
		defaultToolbar.add(buttonAddTable);
		defaultToolbar.addSeparator();
		defaultToolbar.add(buttonClearView);
		defaultToolbar.add(buttonBuildStatement);

		add(defaultToolbar, BorderLayout.NORTH);
	}

	/**
	* Returns the current selected query type
	*/
	public String getQueryType()
	{
		return (String) queryChoices.getSelectedItem();
	}

	public boolean isSelectGrouped()
	{		
		if(getQueryType().equals(BOSqlBuilderConstants.QUERYTYPE_SELECTGROUP))
			return true;
		else
			return false;
	}
	/**
	* Invoked automatically if change of queryType,
	* asks for the target table of an insert by select
	*/
	private void getAdditionalUserInfo()
	{
		//Special treatment for insert by select
		if (getQueryType().equals(BOSqlBuilderConstants.QUERYTYPE_INSERTBYSELECT) == false)
		{
			//Nothing to do for other query types
			return;
		}

		// The window around the panel, of any type, or null while the panel is in none.
		Window topLevel = SwingUtilities.getWindowAncestor(this);
		// Modal, so show() below blocks until OK or Cancel disposes the dialog.
		final JDialog p = new JDialog(topLevel,"Insert into which table?",Dialog.DEFAULT_MODALITY_TYPE);

		//Position the pop dialog properly
		Point dlgPos = topLevel == null ? new Point() : topLevel.getLocation();
		// Offsets the dialog 150 pixels right and down from the frame's corner, e.g. frame at
		// (100,50) puts it at (250,200).
		p.setLocation(dlgPos.x + 150, dlgPos.y + 150);
		
		final Vector view = m_controller.getModel().getTableNames();
		final JComboBox allTables= new JComboBox(view);
		JPanel pa = new JPanel();
		pa.add(allTables);

		//Add OK/Cancel- Buttons to the dialog
		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		JPanel pa1 = new JPanel();
		pa1.add(ok);
		pa1.add(cancel);
	
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					String name = (String) allTables.getSelectedItem();
					m_controller.setInsertTable(name);
				}
				catch(BOjavakException ex)
				{
					m_controller.setErrorMsg(ex.toString());
				}
				// The dialog is closed even if setting the insert table failed.
				p.dispose();				
				}
		});

		cancel.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				p.dispose();
			}
		});

		Container pan = p.getContentPane();
		pan.add(pa,"Center");
		pan.add(pa1,"South");
		p.pack();
		p.show();

	}

	/**
	* Returns this panel
	*/
	public JPanel getPanel()
	{
		return this;
	}


	/**
	* @param j Button for adding a table gets this icon
	*/
	public void setToolbarIcon_AddTable(Icon j)
	{
		buttonAddTable.setIcon(j);
		buttonAddTable.setText(
			""); //Only the icon is shown
	}

	/**
	* @param j Button for clearing the view gets this icon
	*/
	public void setToolbarIcon_ClearView(Icon j)
	{
		buttonClearView.setIcon(j);
		buttonClearView.setText(
			""); //Only the icon is shown
	}

	/**
	* @param j Button to take the query from the view gets this icon
	*/
	public void setToolbarIcon_BuildStatement(Icon j)
	{
		buttonBuildStatement.setIcon(j);
		buttonBuildStatement.setText(
			""); //Only the icon is shown
	}


	/**
	* Initialize the view (position etc.)
	*/
	public void initView()
	{		
		//Move the Divider to the exact position = beginning of the JTextArea
		splitPane.setDividerLocation(0.7);
	}

	/**
	* Expect a valid statement-type
	* @param type One of the declared BOSqlBuilderConstants::QUERYTYPE - values
	*/
	public void setCurrentStatementType(String type)
	{
		m_controller.setStatementType(type);
		// Selects what the controller reports back rather than the argument; the selection change
		// fires the query listener, which may open the insert-by-select dialog.
		queryChoices.setSelectedItem(m_controller.getStatementType());
	}

	/**
	* Returns the selected statement-type
	*/
	public String getCurrentStatementType()
	{
		return (String) queryChoices.getSelectedItem();
	}

	/**
	* Sets whether the view is registered; unregistered views show a limited number of tables
	*/
	public void setRegistered(boolean activ)
	{
		isRegistered = activ;
		// the limit also holds for the tables of a statement read into the view
		m_controller.setMaxTables(activ ? -1 : maxNoRegTables);
	}
	
	/**
	* Checks if the view has been registered or not
	*/
	public boolean getRegistered()
	{
		return isRegistered;
	}
	
	public JPanel getSelectionPanel()
	{
		// Built once and cached, so the combos are only added on the first call.
		if (selectionPanel != null)
			return selectionPanel;
		
		selectionPanel = new JPanel();
		selectionPanel.setLayout(new FlowLayout());
        
		//Add labels and make the user understand what to do
		selectionPanel.add(new JLabel(BOSqlBuilderConstants.DBSPECIFIC_DESC));
		selectionPanel.add(dbSpecificChoice);

		selectionPanel.add(new JLabel(BOSqlBuilderConstants.QUERYTYPE_DESC));
		selectionPanel.add(queryChoices);

		selectionPanel.add(new JLabel(BOSqlBuilderConstants.TABLE_DESC));
		selectionPanel.add(tableChoices);

		return selectionPanel;
	}
	
	
	public void showSQLStatement(String query)
	throws BOjavakException
	{
		//Call the model to ensure the statement to be built
		holdListener = true;
		try
		{
			m_controller.setSQLStatement(query); //creates new statement
		}
		finally
		{
			holdListener = false;
		}

	}


}
