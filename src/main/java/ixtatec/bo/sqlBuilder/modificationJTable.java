/*
 * Table that has its modification manager recompute table sizes after each finished cell edit;
 * super.editingStopped runs first, so the edited value is already stored.
 */
package ixtatec.bo.sqlBuilder;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

class modificationJTable extends JTable {
	boAttrModificationManager modificationManager = null;
	public modificationJTable(
		DefaultTableModel model,
		boAttrModificationManager manager) {
		super(model);
		modificationManager = manager;
	}
	public void editingStopped(ChangeEvent e) {
		super.editingStopped(e);
		modificationManager.recalcTableSizes();
	}
}
