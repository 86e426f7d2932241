/*
 * Visual SQL builder panel whose view can be set up or cleared, with three settable toolbar icons.
 */
package ixtatec.iface.bo;

import javax.swing.Icon;

public interface I_visualSQLBuilder extends I_getGUI {

	public void initView();

	public void setToolbarIcon_AddTable(Icon i);
	
	public void setToolbarIcon_ClearView(Icon i);

	public void setToolbarIcon_BuildStatement(Icon i);
	
	public void clearView();
	
}
