package ixtatec.bo.sqlBuilder;

import javax.swing.table.DefaultTableModel;

class sqlFreeTableModel extends DefaultTableModel
{
	public sqlFreeTableModel(Object[][] data, Object[] names)
	{
		super(data, names);
	}

	public Class getColumnClass(int col)
	{
		// cell data types are of same type in one column; without a first value it is Object
		Object ret = getRowCount() == 0 ? null : getValueAt(0, col);
		return ret == null ? Object.class : ret.getClass();
	}
}
