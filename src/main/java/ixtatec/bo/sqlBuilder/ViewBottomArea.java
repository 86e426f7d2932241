package ixtatec.bo.sqlBuilder;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.AbstractTableModel;

/**
 * Panel that is displayed at the bottom of the view and shows additional
 * information and allows changes to statement as well (insert,etc.)		
 */
public class ViewBottomArea extends JTabbedPane
{
	/** Text-Area where the sql statements are built in */
	JTextArea areaStatement = null;
	
	/** Table that allows to display all relations */  
	JTable areaInfo = null;
	
	/** 	Component to change the attributes */
	boAttrModificationManager modManager = null;
	
	/**
	* Constructor
	*/
	public ViewBottomArea(boAttrModificationManager mgr, sqlBuilderController controller)
	{				        
    	modManager = mgr;
       	areaStatement = new JTextArea(); //Results of SQL-Creation
       	areaInfo = new JTable();
 		
    	// Tab order is fixed: statement at index 0, criteria at 1 and description at 2, which the
    	// activate methods rely on.
    	add(new JScrollPane(areaStatement),BOSqlBuilderConstants.BOTTOMAREA_GENSTATEMENTS);
    	add(modManager,BOSqlBuilderConstants.BOTTOMAREA_MODIFICATIONAREA);
    	add(new JScrollPane(areaInfo),BOSqlBuilderConstants.BOTTOMAREA_METAINFORMATION);                		        		
	}			
	
	/**
	* Allow clearing all texts
	*/
	public void clearAreas()
	{
		areaStatement.setText("");
		modManager.clear();
		
	 	// An empty model with no columns and no rows blanks the description table.
	 	areaInfo.setModel(new AbstractTableModel()
		{			
			public int getColumnCount()
			{
				return 0;
			}
			public int getRowCount()
			{
				return 0;
			}			
			public Object getValueAt(int row, int col)
			{
				return null;
			}
		});
	}

	/**
	* Get the statement text-area
	*/
	public JTextArea getStatementArea()
	{
		return areaStatement;
	}

	/**
	* Get table to display relations
	*/
	public JTable getInfoArea()
	{
		return areaInfo;
	}
	
	/**
	* Allows activating the tab of the statement for direct input and insert requests
	*/
	public void activateStatementPane()
	{
		//Assure visibility of the the tab
		setSelectedIndex(0);		
	}
	
	/**
	* Allows clicking to modification area
	*/	
	public void activateCriteriaPane()
	{
		// Index 1 is the criteria tab because of the order in which the constructor adds the tabs.
		setSelectedIndex(1);			
	}

}
