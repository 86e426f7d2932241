/*
 * Toolbar button labelled with the choice text; each click asks the parent window to add its
 * currently selected table.
 */
package ixtatec.bo.sqlBuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class toolbarChoose extends JButton
implements ActionListener
{
	BOSqlBuilderMain papa = null;

	public toolbarChoose(BOSqlBuilderMain parent)
	{
		super(BOSqlBuilderConstants.BUT_CHOICEBUTTON);
		addActionListener(this);
		setToolTipText(BOSqlBuilderConstants.BUT_CHOICEBUTTON);
		papa = parent;
	}

	public void actionPerformed(ActionEvent e)
	{
		papa.addSelectedTable();
	}
}
