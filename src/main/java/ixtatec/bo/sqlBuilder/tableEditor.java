/*
 * Cell editor whose text field is made read-only and disabled, so cells can't be typed into.
 */
package ixtatec.bo.sqlBuilder;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

class tableEditor extends DefaultCellEditor
{
	JTextField textField = null;

	public tableEditor(JTextField tf)
	{
		super(tf);
		textField = tf;
		tf.setEditable(false);
		tf.setEnabled(false);
	}
}
