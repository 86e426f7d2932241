/*
 * Keeps result rows in a DefaultTableModel that the JTable view shares. Setting column names also
 * drops every row. Rows then arrive either as String arrays, whose length must match the column
 * count, or as Hashtables keyed by 1-based positions as strings ("1", "2", …). The set methods
 * empty the model and then append.
 */
package ixtatec.bo.resultViewer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import ixtatec.bo.BOAssert;
import ixtatec.exception.BOjavakException;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

class resultViewerTable extends JTable {

    DefaultTableModel tabModel = null;


    public resultViewerTable (DefaultTableModel tabModel) {
        super(tabModel);
        this.tabModel = tabModel;
        // Columns keep their widths instead of shrinking to fit, so wide results scroll sideways
        // in the enclosing scroll pane.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    public void setResultColumnNames (String [] columnNames) throws BOjavakException {
        // A zero-row data vector replaces the columns and discards all current rows.
        this.tabModel.setDataVector(new Object[0][0], columnNames);
    }

    public void setResults (String [][] results) throws BOjavakException {
        // Rows are removed from the last one down, so each index stays valid while the model
        // shrinks.
        for (int i = this.tabModel.getRowCount() - 1; i >= 0; i--) {
            this.tabModel.removeRow(i);
        }
        appendResults(results);
    }

    public void appendResults (String [][] results) throws BOjavakException {
        if (results == null) {
            return;
        }

        for (int i = 0; i < results.length; i++) {

			// With three columns, a row of two or four cells fails this check, and rows appended
			// before it stay in the table.
			BOAssert.assert_(( results[i].length == tabModel.getColumnCount()),
				"Length of result " + (i) + " is too long!" );

            this.tabModel.addRow(results[i]);
        }
    }

    public void setResultColumnNames (Vector columnNames) throws BOjavakException {
        this.tabModel.setDataVector(new Object[0][0], columnNames.toArray());
    }

    public void setResultColumnNames (Hashtable columnNames) throws BOjavakException {

        // column names are keyed by their 1-based position
        Vector columnNamesVector = new Vector(columnNames.size(), 5);
        String aName = "";

        // {"1"="ID", "2"="NAME"} yields [ID, NAME]; a key missing from the positions 1 to size
        // leaves a null name in its place.
        for (int i = 1; i <= columnNames.size(); i++) {

			aName = (String) columnNames.get("" + i);
            columnNamesVector.addElement(aName);

        }
        setResultColumnNames(columnNamesVector);
    }

    public void setResults (Vector results) throws BOjavakException {
        for (int row = this.tabModel.getRowCount() - 1; row >= 0; row--) {
            this.tabModel.removeRow(row);
        }
        appendResults(results);
    }

    public void appendResults (Vector results) throws BOjavakException {
        Enumeration enumeration = results.elements();

        while (enumeration.hasMoreElements()) {
            Hashtable aResultRow = (Hashtable) enumeration.nextElement();
            Vector vector = new Vector(aResultRow.size(), 5);
            Object o = null;

            // The Hashtable's size sets the cell count, so {"1"="7", "2"="x"} becomes [7, x], and
            // nothing checks it against the column count.
            for (int i = 1; i <= aResultRow.size(); i++) {
                o = aResultRow.get("" + i);
                vector.addElement(o);
            }
            this.tabModel.addRow(vector);
        }
    }
}
