package ixtatec.bo.sqlBuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class toolbarClear extends JButton
implements ActionListener

{
	BOSqlBuilderMain papa = null;

	public toolbarClear(BOSqlBuilderMain parent)
	{
		super("Clear");
		addActionListener(this);
		setToolTipText("Clear");
		papa = parent;
	}

	public void actionPerformed(ActionEvent e)
	{
		// Delegates to the main window, which clears the whole builder view.
		papa.clearView();
	}
}
