package ixtatec.bo.sqlBuilder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Vector;

import ixtatec.bo.ModelAttribute;
import ixtatec.bo.ModelTable;
import ixtatec.exception.BOjavakException;
import ixtatec.iface.bo.I_BOSetText;
import ixtatec.iface.bo.I_TableData;

import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListCellRenderer;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 *
 *  A wrapper-container for a JInternalFrame, to handle metainformation events 
 *  for the container-JList. This container handles the different mouse events 
 *  of the manager-class, the value of MaxHeight is calculated and the popup menu 
 *  for removing a table from view is set 
 */

class ViewTableFrame extends JInternalFrame {
    /**
     * One list row per attribute of the table; the rows are the ModelAttribute objects of the
     * model's attribute vector.
     */
    JList attributes = null;
    //the container-manager-instance used 
    ViewTableFrameManager containerManager = null;
	/**
	 * Index of the row under the last mouse press; it is the source row of a drag and is passed
	 * unchanged to the manager on release.
	 */
	int markedIndex = 0;

    //the maxHeight of the frame
    int maxHeight = 0;
  
    //the table-model which the frame represents
    ModelTable myTable = null;

    /**
     * Holds each listener at most once and never null; see addMetaInfoListener.
     */
    private Vector metaListeners = null;

    /**
     * Lets the anonymous listeners below reach this frame, since their own "this" is the listener
     * object.
     */
    final ViewTableFrame getSelfReference() {
        return this;
    }

    //get the table-model
    public ModelTable getModelTable() {
        return myTable;
    }

    //wrap setSelected-methode to be able to trigger some events
    public void setSelected(boolean selection) throws PropertyVetoException {
        // The manager is told before the selection changes, so lastActiveFrame is already this
        // frame when the activation event fires and the metainfo listeners run.
        if (selection) {
            containerManager.setLastActiveFrame(this);
        }
        super.setSelected(selection);
    }
    
    //construct the container 
    public ViewTableFrame(ModelTable model, FontMetrics fontMetrics,
                          ViewTableFrameManager vtf, sqlBuilderController aController) {
        // Resizable and closable, but not maximizable or iconifiable, so the frame cannot hide the
        // relation lines by filling the desktop or turning into an icon.
        super(model.getName(),true, true, false, false);
        containerManager = vtf;
        myTable = model;
        //initialize the local listener-queue
        metaListeners = new Vector(2,2); //hold ca 2 objects and increment 2 if needed

        //get the table's attributes 
        Vector v = model.getAttributes();

        //get a list-renderer especially for these container-lists. Delegate the controller.
        ViewAttributeListEntryRenderer attrRenderer = new ViewAttributeListEntryRenderer(aController);

        //construct the list
        attributes = new JList(v);
        //set the list's renderer
        attributes.setCellRenderer(attrRenderer);

        //set the visible rows
        attributes.setVisibleRowCount(v.size());
        //set the container's contentPane
        this.getContentPane().add(attributes, BorderLayout.CENTER);

        //add a MouseListener to the attribute-list
        attributes.addMouseListener(new MouseAdapter() {
                // Selects the frame as soon as the pointer enters the list, so no click is needed
                // to activate it; a veto is shown as an error message instead of being thrown.
                public void mouseEntered(MouseEvent e){
                    try {
                        getSelfReference().setSelected(true);
                    }
                    catch (Exception ex) {
                        containerManager.setErrorMsg(ex.getMessage());
                    }
                }

                public void mouseClicked(MouseEvent e) {
                    //get the index of the clicked point
                    int point = attributes.locationToIndex(e.getPoint());
                    // locationToIndex returns -1 on an empty list: nothing was clicked
                    if (point == -1)
                        return;
                    //check for a doubleclick and delegate to the passed instance
                    if (e.getClickCount() == 2) {
                        try {
                            // A double click adds the table and the clicked attribute through the
                            // controller; the three trailing arguments are always empty strings
                            // here.
                            containerManager.addTable(myTable.getName(), getAttrString(point), "", "", "");
                        }
                        catch (BOjavakException ex) {
                            containerManager.setErrorMsg(ex.toString());
                        }
					}
                    else if (e.getClickCount() == 1) {
                        // a click below the last row maps to the nearest row.
                        ModelAttribute attrEntry = (ModelAttribute) attributes.getModel().getElementAt(point);
                        //notify listeners when clicked once
                        fireMetainfoEvent(attrEntry);
                    }
                }            

                // The press index has to be stored here, because by the time of the drag and the
                // release the pointer may be over another frame.
                public void mousePressed(MouseEvent e) {  
                    //remember the index of the pressed attribute
                    markedIndex = attributes.locationToIndex(e.getPoint());
                }   
                
                        
                // The release point is in list coordinates; adding the root pane offset inside the
                // frame and the frame position on the desktop gives desktop coordinates.
                public void mouseReleased(MouseEvent e) {
					Rectangle tmp = new Rectangle(0,0,0,0);
					//the rectangle of the contentpane -> add rectangle and point to get the
					//correct coordinates relativ to the desktop-internal (link the drawn line
					//to this desktop)
					getSelfReference().getRootPane().getBounds(tmp);
					//the order is very important
					int newX = e.getX()+tmp.x+getSelfReference().getX();
					// Example: e.y 30, root pane y 4, frame y 100 gives 134 on the desktop.
					int newY = e.getY()+tmp.y+getSelfReference().getY();
                    containerManager.delegateMouseReleased(e, getSelfReference(), markedIndex, newX, newY);
                }
            });


        //add in addition a MouseListener that checks if it's a drag and drop upon another desktop. This 
        //is not possible with the mouseMotionListener, because the user could move the mouse too quickly.
        //In case of a mouse-exit the Focus is deactivated.
        this.addMouseListener(new MouseAdapter() {
                //mouseExited is checked for both this-container and the internal
                //attributelist. But if the attributelist is left internally, even then
                //mouseExited is called internally too, because the Event did actually
                //leave the list. To distinguish if the event was in this case, the bounding
                //of the list has to be taken and the event must be checked against the 
                //bounding. Then differentiate if it is this case or another
                public void mouseExited(MouseEvent e){
                    // A mouseExited also arrives when the pointer moves from the frame into its
                    // own list, so focus is given up only when the point really lies outside the
                    // frame bounds.
                    Rectangle bounderies = new Rectangle(0,0,0,0);
                    //the boundered-rectangle draws the wholes container, so ignore the "-inner-bounderies"
                    getSelfReference().getBounds(bounderies);
                    // Converts the event point to desktop coordinates, so it can be compared with
                    // getBounds, which is also in desktop coordinates.
                    int newX = e.getX()+getSelfReference().getX();
                    int newY = e.getY()+getSelfReference().getY();
                    //now check if the left portion of the mouse's position out of the bounderies
                    if (newX < bounderies.x || newX > bounderies.x + bounderies.width ||
                        newY < bounderies.y || newY > bounderies.y + bounderies.height) {
                        // Selecting the relation manager takes the selection away from every table
                        // frame.
                        containerManager.deactivateFocus();
                    }
                }
            });

        this.addAncestorListener(new AncestorListener() {
                public void ancestorAdded(AncestorEvent e){
                }
                public void ancestorRemoved(AncestorEvent e){
                }
                public void ancestorMoved(AncestorEvent e){
                    // The frame was moved or resized, so the relation lines attached to it must be
                    // drawn again.
                    containerManager.mouseReleasedAfterMoving();
                }
            });
        this.addInternalFrameListener(new InternalFrameListener() {
                /**
                 * Invoked when an internal frame has been opened.
                 */
                 public void internalFrameOpened(InternalFrameEvent e) {
                 }
                /**
                 * Invoked when an internal frame is in the process of being closed.
                 * The close operation can be overridden at this point.
                 */
                 public void internalFrameClosing(InternalFrameEvent e) {
                 }
                /**
                 * Invoked when an internal frame is iconified.
                 */
                 public void internalFrameIconified(InternalFrameEvent e) {
                 }
                /**
                 * Invoked when an internal frame is de-iconified.
                 */
                 public void internalFrameDeiconified(InternalFrameEvent e) {
                 }
                /**
                 * Invoked when an internal frame is activated.
                 */
                 public void internalFrameActivated(InternalFrameEvent e) {
                    // On activation the listeners get the whole table, while a single click passes
                    // only one attribute.
                    fireMetainfoEvent(myTable);
                 }
                /**
                 * Invoked when an internal frame is de-activated.
                 */
                 public void internalFrameDeactivated(InternalFrameEvent e) {
                    // Clears the row left marked by a drag, so only the active frame shows a
                    // selection.
                    attributes.clearSelection();
                 }
                /**
                 * Invoked when an internal frame has been closed.
                 */
                 public void internalFrameClosed(InternalFrameEvent e) {
                    // The order matters: the last-active reference, then the relations of this
                    // frame, then the repaint of the lines.
                    containerManager.setLastActiveFrame(null);
                    containerManager.removeAttrContainer(getSelfReference());
                    containerManager.mouseReleasedAfterMoving();
                 }
             });
        this.addMouseMotionListener(new MouseMotionAdapter() {
                public void mouseMoved(MouseEvent e){
                    try {
                        // Hovering over the frame border or title also selects the frame, the same
                        // as entering its list.
                        getSelfReference().setSelected(true);
                    }
                    catch (Exception ex) {
                        containerManager.setErrorMsg(ex.getMessage());
                    }
                }
				
				// While the frame is dragged or resized, its height is forced back to the packed
				// height and only the root pane width is kept.
				public void mouseDragged(MouseEvent e) {
					//keep the height at its maximum while the width is resized
					Rectangle tmp = new Rectangle(0,0,0,0);
					getSelfReference().getRootPane().getBounds(tmp);
                    getSelfReference().setSize(tmp.width, maxHeight);
				}
			});

        attributes.addMouseMotionListener(new MouseMotionAdapter() {
                // Keeps the pressed row marked during the drag, because dragging inside a JList
                // would otherwise move the selection.
                public void mouseDragged(MouseEvent e) {
                    //keep the marked index selected in the attributes-list
                    setMarkedIndex(markedIndex);
                    //if the manager contains only one frame, deactivate any drawing of
                    //a moving line
                    if (containerManager.getNrOfElements() < 2)
                        return;
                    //get the rectangle of the root-pane for offset-position
                    Rectangle tmp = new Rectangle(0,0,0,0);
                    // Same conversion to desktop coordinates as in mouseReleased, so the moving
                    // line starts at the right place.
                    getSelfReference().getRootPane().getBounds(tmp);
					int newX = e.getX() + tmp.x + getSelfReference().getX();
					int newY = e.getY() + tmp.y + getSelfReference().getY();
                    //pass the container's manager the dragging
                    containerManager.drawMovingMouse(e, getSelfReference(), markedIndex, newX, newY);
                }
            });
		
		//the pop-up to delete this table from view
		JMenuItem tmpItem = new JMenuItem(BOSqlBuilderConstants.POPUP_DELETETABLE);
		JPopupMenu tmpMenu = new JPopupMenu(model.getName());
		attributes.setComponentPopupMenu(tmpMenu);
		//associate the item and the menu
		tmpMenu.add(tmpItem);
	
		tmpItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The action command defaults to the item text, so this check has to match the
				// label above.
				if (e.getActionCommand().equals(BOSqlBuilderConstants.POPUP_DELETETABLE)) {
					containerManager.removeTable(myTable.getName());
				}
			}
		});
		

		
        // pack first, so the preferred size already covers all the attribute rows.
        this.pack();
        Dimension dim = getPreferredSize();
        //calculate a minimum widht for the pref-dim to show not un-necessary dots.
        //The manipulation of the var-title is used here
        int minWidth = calcMinimumTitleWidth(model.getName(), fontMetrics);
        if (minWidth > dim.width) {
            dim.width = minWidth;
        }
		
        // The packed height, with every row visible, becomes the fixed height used by
        // mouseDragged.
        maxHeight = dim.height;
        this.setSize(dim); 
        this.setVisible(true);
    }

    /**
    Can be used to get the correct y-coord for any clicked location
    @return int
     */
    public int getRelationPaintY(int locationToY) {
        // The root pane offset inside the frame is needed to turn list y values into desktop y
        // values.
        Rectangle tmp = new Rectangle(0,0,0,0);
        getSelfReference().getRootPane().getBounds(tmp);
        //get the ListCellRenderer used to get the component at index
        ListCellRenderer cellrenderer = attributes.getCellRenderer();
        // The renderer component is used only for its height, to aim at the vertical middle of the
        // row.
        Component c = cellrenderer.getListCellRendererComponent(attributes,
                attributes.getModel().getElementAt(locationToY), locationToY,
                false,false);
        // The frame y, plus the root pane y, plus the row top, plus half the row height gives the
        // desktop y of the row's middle.
        return this.getY()+tmp.y+attributes.indexToLocation(locationToY).y+c.getMaximumSize().height/2;
    }

    public int getRelationPaintX(int x) {
        int ownX = this.getX();
        int ownWidth = this.getWidth();
        // Lines attach to the nearer vertical edge; example: frame x 100, width 80: a point at x
        // 140 or more gives 180, anything less gives 100.
        if (x >= ownX + ownWidth/2) {
            return ownX + ownWidth;
        }
        return ownX;
    }

    public int getClickedAttrIdx(int x, int y) {
        // The x and y must be in list coordinates; the result is -1 only for an empty list,
        // otherwise it is the nearest row.
        return attributes.locationToIndex(new Point(x,y));
    }

	public int getMarkedAttrIdx() {
		return attributes.getSelectedIndex();
	}
	
    public String getAttrString(int index) {
        return ((ModelAttribute) attributes.getModel().getElementAt(index)).getName();
    }
    
    /**
     * Linear search by attribute name; returns -1 when no row has that name.
     */
    public int getAttrIndex(String name) {
        int nrOfElements = attributes.getModel().getSize();
        for (int cnt = 0; cnt < nrOfElements; cnt++) {
            if (getAttrString(cnt).equals(name)) {
                return cnt;
            }
        }
        return -1;
    }
    
    public void setMarkedIndex(int index) {
        attributes.setSelectedIndex(index);
    }

    //the minimum width is the pixel width of the title plus 75
    private int calcMinimumTitleWidth(String value, FontMetrics fm) {
        // Example: a title 60 pixels wide gives a minimum frame width of 135, leaving room for the
        // title bar buttons.
        return fm.stringWidth(value)+75;
    } 

    public void addMetaInfoListener(I_BOSetText setText) {
        // null and duplicate listeners are ignored, so each listener is called at most once for
        // each event.
        if (setText == null || metaListeners.contains(setText)) {
            return;
        }
        metaListeners.add(setText);
    }
    
    public void removeMetaInfoListener(I_BOSetText setText) {
        // Removing a listener that is not registered has no effect.
        metaListeners.remove(setText);
    }
    
    /**
    Fire event by simply delegating the passed objects'
    boSetText-method.
     */
    public void fireMetainfoEvent(I_TableData t) {
        // A listener that throws BOjavakException is skipped and the others are still called; the
        // exception is dropped.
        Enumeration en = metaListeners.elements();
        while (en.hasMoreElements()) {
            I_BOSetText setText = (I_BOSetText) en.nextElement();
            try {
                setText.boSetText(t);
            }
            catch (BOjavakException e) {
                continue;
            }
        }
    }
}
