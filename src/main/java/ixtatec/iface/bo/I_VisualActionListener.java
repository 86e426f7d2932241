/*
 * Callback without arguments that is fired on a visual change.
 */
package ixtatec.iface.bo;

public interface I_VisualActionListener {

	public void visualChange ();
	
}
