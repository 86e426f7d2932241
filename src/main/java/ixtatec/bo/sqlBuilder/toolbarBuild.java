/*
 * Toolbar button that builds the query through its parent window, refusing once an unregistered
 * copy passes three builds.
 */
package ixtatec.bo.sqlBuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;

class toolbarBuild extends JButton
implements ActionListener
{
	BOSqlBuilderMain papa = null;
	/**
	 * Static, so the count is shared by every build button and lasts for the process.
	 */
	static int noOfGeneratedStmts = 0;

	public toolbarBuild(BOSqlBuilderMain parent)
	{
		super(BOSqlBuilderConstants.BUT_TAKEQUERY);
		addActionListener(this);
		setToolTipText(BOSqlBuilderConstants.BUT_TAKEQUERY);
		papa = parent;
	}

	public void actionPerformed(ActionEvent e)
	{
		// Counted before the check, so blocked clicks also raise the count.
		noOfGeneratedStmts++;
		// For an unregistered copy, the fourth and every later click shows the dialog and skips the
		// build.
		if (!papa.getRegistered() && (noOfGeneratedStmts > 3))
		{
			JOptionPane.showMessageDialog(
				null,
				"Reached shareware limit of 3 SQL generations!!!",
				"Shareware information",
				JOptionPane.INFORMATION_MESSAGE
			);
			return;
		}

		papa.buildQuery();
	}
}
