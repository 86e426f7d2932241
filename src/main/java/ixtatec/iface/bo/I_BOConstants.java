package ixtatec.iface.bo;

/**
 * Gewisse Konstanten betreffend SQL
 */
public interface I_BOConstants {

    // Wird verwendet fuer Stellen in SQL-Kommandos,
    // welche durch Daten ersetzt werden
    static final char BOSQL_PLACEHOLDERCHAR = '#';

    // Platzhalter aus zwei Zeichen
    static final char BOSQL_PHC_ARRAY[] = {BOSQL_PLACEHOLDERCHAR, BOSQL_PLACEHOLDERCHAR };
    
    // String-Form von Pattern
    static final String BOSQL_PLACEHOLDERPATTERN = new String(BOSQL_PHC_ARRAY);
    
}
