/*
 * Loads an image icon by name, failing with BOjavakException.
 */
package ixtatec.iface.bo;

import ixtatec.exception.BOjavakException;

import javax.swing.ImageIcon;

public interface I_DataLoader {

	public ImageIcon loadIcon(String name) throws BOjavakException;
	
	
}
