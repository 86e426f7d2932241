/*
 * Toolbar button labelled with the clear text; each click asks the parent window to clear its
 * view.
 */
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
		super(BOSqlBuilderConstants.BUT_CLEAR);
		addActionListener(this);
		setToolTipText(BOSqlBuilderConstants.BUT_CLEAR);
		papa = parent;
	}

	public void actionPerformed(ActionEvent e)
	{
		papa.clearView();
	}
}
