/*
 * Shows a query's text, its result rows in a table and a status line, and lets the user fetch more
 * rows. The owner sets the query, status and column names and feeds rows through the
 * I_BOResultViewer methods, which pass the table work to resultViewerTable. Both buttons ask the
 * I_BOResultFetcher for rows, one for the next batch and one for all remaining rows, passing the
 * dbInfos object and this viewer, and append what comes back. setNoMoreResults and
 * disableNextResultButtons both switch the two buttons off.
 */
package ixtatec.bo.resultViewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import ixtatec.bo.BOAssert;
import ixtatec.exception.BOjavakException;
import ixtatec.iface.bo.I_BOResultFetcher;
import ixtatec.iface.bo.I_BOResultViewer;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

public class resultViewerMain extends JPanel implements I_BOResultViewer {

    private final String BUT_ALLRESULTS = "Get remaining results";
    private final String BUT_NEXTRESULTS = "Get next results";

    private JTextArea sqlShowField = null;
    private JTextArea statusField = null;
    private JButton butNextResults = null;
    private JButton butAllResults = null;
    private resultViewerTable resultTable = null;
    private JScrollPane tableScrollPane = null;
    private Object dbInfos = null;

    private I_BOResultFetcher resultFetcher = null;

    /**
     * Inside the anonymous listener below, "this" means the listener, so this method is how the
     * fetcher is handed the viewer itself.
     */
    private resultViewerMain getSelfReference () {
    	return this;
    }

    public resultViewerMain (I_BOResultFetcher resultFetcher, Object dbInfos) {
        super(new BorderLayout());
        // The dbInfos object is never read here; it is only passed unchanged to the fetcher with
        // each request.
        this.dbInfos = dbInfos;
        this.resultFetcher = resultFetcher;
        this.sqlShowField = new JTextArea(8, 80);
        this.sqlShowField.setFont(new Font("monospaced", Font.PLAIN, 12));
        this.sqlShowField.setEditable(false);
        this.statusField = new JTextArea();
        // A disabled text area cannot be edited by the user, but setStatus can still replace its
        // text.
        this.statusField.setEnabled(false);
        // The table starts with an empty model that has no columns. Column names must be set
        // before String-array rows are appended, because those rows are checked against the column
        // count.
        this.resultTable = new resultViewerTable(new DefaultTableModel());
        this.tableScrollPane = new JScrollPane(this.resultTable);
        this.butNextResults = new JButton(this.BUT_NEXTRESULTS);
        this.butAllResults = new JButton(this.BUT_ALLRESULTS);

        ActionListener actionListener = new ActionListener() {
            public void actionPerformed (ActionEvent event) {
                // A JButton's action command defaults to its text, so the same label constants
                // both name the buttons and choose the branch here.
                String action = event.getActionCommand();
                try {
                    if (action.equals(BUT_NEXTRESULTS)) {
                        // The fetched rows are added below the rows already shown, not in place of
                        // them.
                        appendResults(resultFetcher.getNextResults(dbInfos, getSelfReference()));
                    } else if (action.equals(BUT_ALLRESULTS)) {
                        appendResults(resultFetcher.getAllResults(dbInfos, getSelfReference()));
                    }
                }
                catch (BOjavakException e) {
                	// Fetch and append errors are shown in a modal error dialog over the table and
                	// do not leave the event handler.
                	JOptionPane.showMessageDialog(resultTable,e.toString(),
                								  "Error",JOptionPane.ERROR_MESSAGE);
                }
            } // end: actionPerformed
        };
        this.butNextResults.addActionListener(actionListener);
        this.butAllResults.addActionListener(actionListener);

        // layout
        JPanel sqlPanel = new JPanel(new BorderLayout());
        sqlPanel.add(new JScrollPane(sqlShowField), BorderLayout.CENTER);
        JPanel butPanel = new JPanel(new GridBagLayout());
        // (Container c, Component obj, int x, int y, int width, int height, int fill, int anchor)
        addComponent(butPanel,butNextResults,0,0,1,1,GridBagConstraints.HORIZONTAL,
        							GridBagConstraints.NORTHWEST);
        addComponent(butPanel,butAllResults,1,0,1,1,GridBagConstraints.HORIZONTAL,
        							GridBagConstraints.NORTHWEST);
        // The status line sits on the second grid row and spans both button columns.
        addComponent(butPanel,statusField,0,1,2,1,GridBagConstraints.HORIZONTAL,
        							GridBagConstraints.NORTHWEST);

        // The SQL text sits at the top, the scrollable table takes the remaining space, and the
        // buttons and status line sit at the bottom.
        this.add(sqlPanel, BorderLayout.NORTH);
        this.add(tableScrollPane, BorderLayout.CENTER);
        this.add(butPanel, BorderLayout.SOUTH);
    }


    /** disable "get results"-buttons
     *
     */
    public void disableNextResultButtons() {
        this.butNextResults.setEnabled(false);
        this.butAllResults.setEnabled(false);
    }

    private void addComponent(Container c, Component obj, int x,
			int y, int width, int height, int fill, int anchor) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = width;
		constraints.gridheight = height;
		constraints.fill = fill;
		constraints.anchor = anchor;
		c.add(obj, constraints);
	}



    public void setQuery (String query) throws BOjavakException {
    	BOAssert.assert_((query != null),"Query is invalid (null)");
        this.sqlShowField.setText(query);
    }

    public void setStatus (String statusMessage) throws BOjavakException {
    	BOAssert.assert_((statusMessage != null),"Status is invalid (null)");
        this.statusField.setText(statusMessage);
    }

    // final API from I_BOResultViewer begin *****

    public void setResultColumnNames (String [] columnNames) throws BOjavakException {
    	BOAssert.assert_((columnNames != null),"Columnnames are invalid (null)");
        this.resultTable.setResultColumnNames(columnNames);
    }


    public void setResults (String [][] results) throws BOjavakException {
    	BOAssert.assert_((results != null),"Results are invalid (null)");
        this.resultTable.setResults(results);
    }


    public void appendResults (String [][] results) throws BOjavakException {
        // This is the only row method here that passes null through unchecked;
        // resultViewerTable.appendResults then returns without adding rows.
        this.resultTable.appendResults(results);
    }


    public void setResultColumnNames (Vector columnNames) throws BOjavakException {
    	BOAssert.assert_((columnNames != null),"Columnnames are invalid (null)");
        this.resultTable.setResultColumnNames(columnNames);
    }


    public void setResultColumnNames (Hashtable columnNames) throws BOjavakException {
    	BOAssert.assert_((columnNames != null),"Columnnames are invalid (null)");
        this.resultTable.setResultColumnNames(columnNames);
    }


    public void setResults (Vector results) throws BOjavakException {
    	BOAssert.assert_((results != null),"Results are invalid (null)");
        this.resultTable.setResults(results);
    }


    public void appendResults (Vector results) throws BOjavakException {
    	BOAssert.assert_((results != null),"Results are invalid (null)");
        this.resultTable.appendResults(results);
    }

    public void setNoMoreResults() throws BOjavakException {
    	// Nothing in this class enables the buttons again after this.
    	this.butAllResults.setEnabled(false);
    	this.butNextResults.setEnabled(false);
    }


    // final API from I_BOResultViewer end **** 

    public JPanel getPanel () {
        return this;
    }
}
