package ixtatec.iface.bo;

import javax.swing.JPanel;

/**
 * Zugriff auf das Panel eines GUI-Elements
 */

public interface I_getGUI {

    /**
     * Gives access to the Swing panel that shows this element.
     */
    public JPanel getPanel();

}
