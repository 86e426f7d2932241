package ixtatec.bo.sqlBuilder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import ixtatec.bo.ModelAttribute;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Helper class that renders the attribute; primary keys are shown in bold,
 * attributes already used in the criteria table in blue.
 */
class ViewAttributeListEntryRenderer extends JLabel implements ListCellRenderer 
{
	/**
	 * Used to check whether an attribute already appears in the criteria table.
	 */
	sqlBuilderController controller = null;
	
	/**
	* Constructor
	* @param b Controller used to look up the criteria table
	*/	
    public ViewAttributeListEntryRenderer(sqlBuilderController b)
    {
    	controller = b;
        setOpaque(true);
    }

	/**
    * New get cell renderer; bold font if the attribute is a primary key
    */
    public Component getListCellRendererComponent(
    JList list,
    Object value,
    int index,
    boolean isSelected,
    boolean cellHasFocus)
    {
    	//Retrieve information about current attribute
    	ModelAttribute info = (ModelAttribute) value;
    	// Every list value must be a ModelAttribute with a table; anything else throws here.
    	String tableName = info.getTable().getName();
    	String attrName = info.getName();            
    	setText(attrName);  
    	
    	// Font is set on every call because the single label is reused for all rows.
    	if(info.isPK()) 
			setFont(new Font(null,Font.BOLD,12));
    	else
    		setFont(new Font(null,Font.PLAIN,12));
    	
        if (isSelected) 
        {
            setForeground(list.getSelectionForeground());
            setBackground(list.getSelectionBackground());
        }
        else 
        {
        	// Any failure of the lookup falls back to the normal color instead of breaking
        	// rendering.
        	try{
				if(controller.getAttributeModificationManager().isAttributeInTable(tableName, attrName))
					setForeground(Color.blue);
				else
            		setForeground(list.getForeground());
            }
            catch(Exception ex){
				setForeground(list.getForeground());
            }
            setBackground(list.getBackground());
        }
        
        // The same label instance is returned for every cell, so all properties above must be set
        // each time.
        return this;
    }
}
