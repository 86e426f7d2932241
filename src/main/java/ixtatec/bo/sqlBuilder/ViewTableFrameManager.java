package ixtatec.bo.sqlBuilder;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import ixtatec.bo.ModelTable;
import ixtatec.exception.BOjavakException;
import ixtatec.iface.bo.I_BOSetText;
import ixtatec.iface.bo.I_SQLRenderer;
import ixtatec.iface.bo.I_TableData;
import ixtatec.iface.bo.I_VisualActionListener;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The desktop. Here the container and a global relation-manager (class boRelationManager)
 * will be set and managed. This global relation-manager will take the original mouse-events
 * fired by the ViewContainers (see drawmouseMarkerLine)
 */
 
public class ViewTableFrameManager extends JDesktopPane {
	/**
	 * Controller shared with every frame that this manager creates.
	 */
	sqlBuilderController m_controller = null;
	private boolean drawMouseMarkerLine = false;
    private boRelationManager relManager = null;
    private boAttrAttrRelation movedRelation = null;
    private ViewTableFrame lastActiveFrame = null;
    private Vector visualActionListeners = null;
    
	public ViewTableFrameManager(boRelationManager relManager,
                                 sqlBuilderController controller) {
		super();
        this.relManager = relManager;
        m_controller = controller;
        //initial capacity 2, increment 2
        visualActionListeners = new Vector(2,2);
		// The relation manager is itself a frame on this desktop; the frame lookups below leave it
		// out by type.
		this.add(this.relManager);
	}

    public void addVisualActionListener(I_VisualActionListener visualListener) {
        if (!visualActionListeners.contains(visualListener)) {
            visualActionListeners.add(visualListener);
        }
    }

    public void removeVisualActionListener(I_VisualActionListener visualListener) {
        visualActionListeners.remove(visualListener);
    }

    /**
     * Called after a table frame is added or removed, so listeners can refresh.
     */
    private void fireVisualActionEvent() {
        Enumeration e = visualActionListeners.elements();
        while (e.hasMoreElements()) {
            I_VisualActionListener listener = (I_VisualActionListener) e.nextElement();
            //as we have at the time only the visual-add functionmalities implemented, we can go
            //ahead with this method "visualChange". When add, update or delete functionalities
            //will be given to realizing, the listeners maybe have to be different. Then is this
            //the place where maybe a specific listener-addition should be changed.
            listener.visualChange();
        }
    }

	
	/**
	Repaints all table frames of the desktop.
	 */
    public void revalidateTableView() {
        JInternalFrame [] allFrames = this.getAllTitleAttrFrames();
        for (int cnt = 0; cnt < allFrames.length; cnt++) {
            allFrames[cnt].repaint();
        }
	}

    /**
     * Counts the table frames only, without the relation manager frame.
     */
    public int getNrOfElements() {
        return getAllAttrContainers().length;
    }
    
    /**
     * The relation manager always covers the whole desktop, with a vertical offset from
     * convertOffsetY(0) and 50 extra pixels of height.
     */
    public void setSize(Dimension d) {
        super.setSize(d);
        //actually set the relManager size -50 in upper area, because repaint covers the viewArea in top. 
        //So the distance of x,y is adopted in paintComponent.
        this.relManager.setBounds(0,relManager.convertOffsetY(0),d.width,d.height+Math.abs(-50));
   }

    /**
     * Returns every frame on the desktop except those of type boRelationManager; empty if there
     * are none.
     */
    public JInternalFrame [] getAllTitleAttrFrames() {
        JInternalFrame [] ret = super.getAllFrames();
        if (ret.length == 0) {
            return new JInternalFrame[0];
        }
        //collect all frames except the relation manager
        Enumeration elements;
        Vector tmpVector = new Vector(5,5);
        for (int cnt = 0; cnt < ret.length; cnt++) {
            if (ret[cnt] instanceof boRelationManager) {
                continue;
            }
            tmpVector.addElement(ret[cnt]);
        }
        //now extracting is to be done
        ret = new JInternalFrame[tmpVector.size()];
        elements = tmpVector.elements();
        int count = 0;
        while (elements.hasMoreElements()) {
            JInternalFrame frame = (JInternalFrame) elements.nextElement();
            ret[count++] = frame;
        }
        return ret;
    }

    public ViewTableFrame getObjectByName(String name) {
        ViewTableFrame [] array = getAllAttrContainers();
        for (int cnt = 0; cnt < array.length; cnt++) {
            // Exact, case-sensitive name match; the first match is returned, or null.
            if (array[cnt].getModelTable().getName().equals(name)) {
                return array[cnt];
            }
        }
        return null;
    }
    
    /**
     * Focus moves away from the tables by selecting the relation frame; a veto goes to the error
     * message.
     */
    public void deactivateFocus() {
        try {
            relManager.setSelected(true);
        }
        catch (Exception e) {
            setErrorMsg(e.getMessage());
        }
    }
    
    public void setLastActiveFrame(ViewTableFrame frame) {
        // When the argument is null the field is set to null, and otherwise it is set to the
        // argument.
        if (frame == null && frame == lastActiveFrame) {
            lastActiveFrame = null;
        }
        else {
            lastActiveFrame = frame;
        }
    }
    
    public String getNameLastActiveFrame() {
        if (lastActiveFrame == null) {
            return null;
        }
        return lastActiveFrame.getModelTable().getName();
    }
    
    public void removeTable(String name) {
        JInternalFrame frameToClose = getObjectByName(name);
        if (frameToClose == null) {
            return;
        }
        try {
            // Closing fires internalFrameClosed on the frame, which removes its relations.
            frameToClose.setClosed(true);
        }
        catch (Exception ex) {
            setErrorMsg(ex.getMessage());
        }
    }
    
    /**
     * Returns null, with an error message, when a table of the same name is already shown; each
     * table name appears on the desktop only once.
     */
    public Object createNewBox(ModelTable table) {
        //the dynamic screen area for every new window
        ViewTableFrame container;
        int nrOfTables = getNrOfElements();
        String tableName = table.getName();
        if (getObjectByName(tableName) != null) {
            this.setErrorMsg("Table with name " + tableName + " may only be added once.");
            return null;
        }

        // Font metrics are taken from the relation manager's graphics, which exist only once it is
        // displayed.
        FontMetrics fm = relManager.getGraphics().getFontMetrics();
        container = new ViewTableFrame(table, fm, this, m_controller);
        // Shows the table data of the clicked table or attribute in the info table of the bottom
        // area; text and renderer updates are ignored.
        container.addMetaInfoListener(new I_BOSetText() {
                public void boSetText(String text) throws BOjavakException {
                }
                public void boSetText(I_SQLRenderer renderer) throws BOjavakException {
                }
                public void boSetText(I_TableData values) throws BOjavakException {
                    //get the values
                    final Object [] [] o_Values = values.getTableFormatValues();
                    final Object [] o_AttrNames = values.getTableFormatColumns();
                    JTable infoArea = m_controller.getBottomArea().getInfoArea();
                    // The arrays are final so the table model can keep reading them after this
                    // method returns.
                    infoArea.setModel(new AbstractTableModel() {
                            public int getColumnCount() {
                                return o_AttrNames.length;
                            }
                            public int getRowCount() {
                                return o_Values.length;
                            }
                            public Object getValueAt(int row, int col) {
                                return o_Values[row][col];
                            }
                        });
                    for (int cnt = 0; cnt < o_AttrNames.length; cnt++) {
                        // Column headers are set after setModel, because setModel rebuilds the
                        // columns.
                        infoArea.getColumnModel().getColumn(cnt).setHeaderValue(o_AttrNames[cnt]);
                    }
                }
            });
        this.add(container);
        setLastActiveFrame(container);
        //cascade the new frame by the root pane's y-offset
        Point rootPaneLocation = container.getRootPane().getLocation();
        int yPt = rootPaneLocation.y;
        // Frames cascade diagonally and repeat every 10 tables; example: root pane y 5 and 12
        // tables already shown: 12 % 10 * 5 = 10.
        int diff = nrOfTables % 10 * yPt;
        container.setLocation(diff, diff);
        container.moveToFront();
        fireVisualActionEvent();
        return container;
    }
    
	/**
	Return the preferred size of the panel: the highest right and bottom 
	edge of all table frames, each plus an offset of 10.
	 */
    public Dimension getPreferredSize() {
        //get the rectangles from all locations, for every container, marking the highest
        //x+width and y+height. The dimension will be set to this marked values
        JInternalFrame [] frames = getAllTitleAttrFrames();
        //maxWidth, maxHeight values
        Dimension maxDim = new Dimension(0,0);
        //working var
        int currentWidth;
        int currentHeight;
        Rectangle currentRect = new Rectangle(0,0,0,0);
        for (int cnt = 0; cnt < frames.length; cnt++) {
            frames[cnt].getBounds(currentRect);
            // The 10 pixel margin keeps the scrolled desktop from cutting off frame edges.
            currentWidth = currentRect.x+currentRect.width+10;
            currentHeight = currentRect.y+currentRect.height+10;
             maxDim.width = maxDim.width > currentWidth ? maxDim.width : currentWidth;
             maxDim.height = maxDim.height > currentHeight ? maxDim.height : currentHeight;
        }
        return maxDim;
    }

    /**
     * Appends the quoted names of the tables not found in comparisonRelsColumns; the ignoreRest
     * flag skips them all.
     */
    public StringBuffer buildRestTables(boolean ignoreRest, StringBuffer sqlBuffer, Vector comparisonRelsColumns, boolean tableRenamed) {
        ViewTableFrame [] containers = getAllAttrContainers();
        String tableName;
        boolean firstItemInserted = true;
        for (int cnt = 0; cnt < containers.length && !ignoreRest; cnt++) {
            tableName = containers[cnt].getModelTable().getName();
            if (!comparisonRelsColumns.contains(containers[cnt])) {
                // The first name added to existing text puts that text in brackets, unless
                // tableRenamed is set; example: "a JOIN b" becomes "(a JOIN b), c".
                if (!sqlBuffer.toString().equals("")) {
                    //in case the first item inserted is not a comparisonRel, bracket the
                    //existing text before appending
                    if (firstItemInserted && !tableRenamed) {
                        sqlBuffer = new StringBuffer("("+sqlBuffer.toString()+")"+", ");
                    }
                    else {
                        sqlBuffer.append(", ");
                    }
                }
                sqlBuffer.append(m_controller.getStringManipulater().quoteString(tableName));
                firstItemInserted = false;
            }
        }
        return sqlBuffer;
    }
    
	/**
	Returns the quoted names of all tables on the desktop, sorted and 
	separated by commas.
	 */
	public String getSQLTables() {
		String result = "";
		// The hashtable keys remove duplicate names; they are sorted so the output order is always
		// the same.
		Hashtable table = getUniqueTablenameList(null);
		Vector sortedResult = new Vector(table.size());
		Enumeration en = table.keys();
        while (en.hasMoreElements()) {
            sortedResult.addElement(en.nextElement());
        }
        Collections.sort (sortedResult, new Comparator() {
                public int compare(Object obj1, Object obj2) {
                    return ((String)obj1).compareTo((String)obj2);
                }
            });
        en = sortedResult.elements();
		while (en.hasMoreElements()) {
			String key = (String)en.nextElement();
			//much string concat here
			if (!result.equals("")) {
				result += ", ";
			}
			result += m_controller.getStringManipulater().quoteString(key);
		}
		return result;
	}

	public void drawMovingMouse(MouseEvent e, ViewTableFrame sourceFrame, int sourceIndex,
            int newX, int newY) {
        // The target is the first other frame under the point; null while the pointer is over
        // empty desktop or over the source frame.
        ViewTableFrame targetFrame = getContainer(newX, newY,sourceFrame);
        int targetIndex = -1;
        if (targetFrame != null) {
            Rectangle tmp = new Rectangle(0,0,0,0);
            targetFrame.getRootPane().getBounds(tmp);
            // Converts back from desktop coordinates to the target list coordinates, the reverse
            // of the conversion in ViewTableFrame.
            int newerX = newX-targetFrame.getX()-tmp.x;
            int newerY = newY-targetFrame.getY()-tmp.y;
            targetIndex = targetFrame.getClickedAttrIdx(newerX, newerY);
            targetFrame.setMarkedIndex(targetIndex);
        }
        // The returned relation is kept and passed back on the next call, so the moving line is
        // carried over from one drag event to the next.
        this.movedRelation = relManager.drawMovingRelation(sourceFrame,sourceIndex,targetFrame,
            targetIndex, newX, newY, this.getGraphics(), movedRelation);
    }
    
	public void delegateMouseReleased(MouseEvent e, ViewTableFrame sourceFrame, int sourceIndex, int newX, int newY) {		
		//need first to eliminate the potential mouselines drawn instead of the moving mouse
		relManager.eliminateDraggingRelation();
		// A release inside the source frame (a plain click) has no drop target.
		ViewTableFrame targetFrame = sourceFrame.contains(newX - sourceFrame.getX(), newY - sourceFrame.getY())
			? null : getContainer(newX, newY, sourceFrame);
        int targetAttrIndex;
        if (targetFrame != null) {
            Rectangle tmp = new Rectangle(0,0,0,0);
            targetFrame.getRootPane().getBounds(tmp);
            int newerX = newX-targetFrame.getX()-tmp.x;
            int newerY = newY-targetFrame.getY()-tmp.y;
            targetAttrIndex = targetFrame.getClickedAttrIdx(newerX, newerY);
            // A relation is added only when the release lands on a row of another frame.
            if (targetAttrIndex >= 0) {
                relManager.addRelation(sourceFrame, sourceIndex, targetFrame, targetAttrIndex);
            }
        }
        this.revalidate();
        this.repaint();
	}


    public ViewTableFrame getContainer(int newX, int newY, ViewTableFrame sourceContainer) {
		ViewTableFrame comp = null;
		ViewTableFrame [] frames = getAllAttrContainers();
        for (int cnt = 0; cnt < frames.length; cnt++) {
            ViewTableFrame iFrame = frames[cnt];
			//check if the relevant(the last two X components) has the X and Y values and not matches the outgoing components
			//relativ to the top of the desktop-pane the component has to be calculated. Use getX and getY to that achievement.
			if (iFrame.contains(newX - iFrame.getX(), newY - iFrame.getY())){
				if (iFrame != sourceContainer) {
					comp = iFrame;
					break;
				}
            }
        }
        return comp;
    }
    
    public void mouseReleasedAfterMoving() {
        this.revalidate();
        this.repaint();
    }
        
	private ViewTableFrame[] getAllAttrContainers() {
        JInternalFrame [] frames = getAllTitleAttrFrames();
        ViewTableFrame[] newFrames = new ViewTableFrame[frames.length];
        for (int cnt = 0; cnt < frames.length; cnt++) {
            // The cast holds because every frame other than the relation manager is created in
            // createNewBox as a ViewTableFrame.
            newFrames[cnt] = (ViewTableFrame)frames[cnt];
        }
        return newFrames;
    }
    
    /**
    Return all wrapper-string-table contaners. If param-container is not null, the container
    will be excluded. This is needed, when removing a single table.
     */
    private Hashtable getUniqueTablenameList(ViewTableFrame container) {
		Hashtable table = new Hashtable();
		ViewTableFrame[] containers = getAllAttrContainers();
        for (int cnt = 0; cnt < containers.length; cnt++) {
			//get the containers model-table's name. use a hash to ensure unique names
			ViewTableFrame iContainer = containers[cnt];
			if (iContainer == container) {
				continue;
			}
			table.put(iContainer.getModelTable().getName(), "1");
        }
		return table;
    }
    
    public void removeAttrContainer(ViewTableFrame container) {
        removeAttrContainer(container, true);
    }
    
	private void removeAttrContainer(ViewTableFrame container, boolean updateDesktop) {
		//remove the incoming and outgoing relations for this container from relManager
		relManager.removeRelationsWithObject(container);
		// The list passed on leaves out the container being removed, so lines of its table are
		// dropped.
		m_controller.getAttributeModificationManager().removeNoneTableLines(getUniqueTablenameList(container));
        if (updateDesktop) { 
            fireVisualActionEvent();
            this.revalidate();
            this.repaint();
        }
	}
    
	/**
	In order to remove all tables asked from user, first 
	each attributecontainer has to be mentioned and removed
     */
    public void removeAllTables() {
		ViewTableFrame [] containers = getAllAttrContainers();
        for (int cnt = 0; cnt < containers.length; cnt++) {
            ViewTableFrame container = (ViewTableFrame) containers[cnt];
			// No desktop update and no event for each table; one event, revalidate and repaint
			// follow the loop.
			removeAttrContainer(container, false);
			this.remove(container);
        }
        fireVisualActionEvent();
        this.revalidate();
        this.repaint();
	}

	public void addTable(String name, String value, String value2, String value3, String value4) throws BOjavakException {
		m_controller.addTable(name, value, value2, value3, value4);
	}
	
	public void setErrorMsg(String value) {
		m_controller.setErrorMsg(value);
	}
}
