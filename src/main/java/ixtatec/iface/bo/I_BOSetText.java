/*
 * Fills a GUI element from an SQL renderer, a plain string or table data.
 */
package ixtatec.iface.bo;

import ixtatec.exception.BOjavakException;

/**
 * Erlaubt GUI-Elemente zu fuellen
 */

public interface I_BOSetText {

    public void boSetText (I_SQLRenderer renderer) throws BOjavakException;

    public void boSetText (String s) throws BOjavakException;
    
    public void boSetText (I_TableData d) throws BOjavakException; 

}
