package ixtatec.iface.bo;

import ixtatec.exception.BOjavakException;

/**
 * Liefert ein SQL-Statement in verschiedenen Formen
 */

public interface I_SQLRenderer {

    // Unveraendert
    public String getStatementAsIs ();

    // Formatiert
    public String getStatementFormatted () throws BOjavakException;

    /**
     * Returns the statement collapsed to a single line.
     */
    public String getStatementAsLine () throws BOjavakException;


}
