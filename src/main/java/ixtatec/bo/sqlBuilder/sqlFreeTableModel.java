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
		// cell data types are of same type in one column
		Object ret = getValueAt(0, col);
		return ret.getClass();
	}
}
