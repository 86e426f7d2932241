/*
 * Table cell editor backed by a combo box that returns the combo's selected item as the edited
 * value.
 */
package ixtatec.bo.sqlBuilder;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

class comboBoxEditor extends DefaultCellEditor {
	JComboBox myComboBox = null;
	public comboBoxEditor(JComboBox cBox) {
		super(cBox);
		myComboBox = cBox;
	}
	public Object getCellEditorValue() {
		return myComboBox.getSelectedItem();
	}
}
