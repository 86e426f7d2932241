package ixtatec.zs;

import java.rmi.server.UnicastRemoteObject;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Hashtable;
import java.util.Vector;

import ixtatec.exception.ZSjavakException;
import ixtatec.iface.zs.I_ResultSet;

/**
 * This class implements the Interface I_resultset.
 * Implemented methods can be used for retrieving the resultset, created by a SQL-statement.
 */
class DBjavakResultSet extends UnicastRemoteObject implements I_ResultSet {
    private static final int DEFAULTSPALTENGROESSE = 35;
    private int actualSpaltenGroesse = DEFAULTSPALTENGROESSE;
    private int NoColumn = 0;
    private Vector allResults = null;
    private int currentRow = 0;
    private Hashtable columnnames = null;

    private ResultSet resultSet = null;
    private ResultSetMetaData rsMetaData = null;

    private static final int VECTORSIZEDEFAULT = 15;
    private static final String NULLVALUE = "SQL-Null";

    public DBjavakResultSet(ResultSet rs, int vsize) throws java.rmi.RemoteException, ZSjavakException {
        super();

        // A null ResultSet is rejected here, so every later method can assume resultSet is set.
        ZSAssert.assert_(rs != null, "ResultSet invalid (null)");

        resultSet = rs;

        try {
            rsMetaData = rs.getMetaData();
            NoColumn = rsMetaData.getColumnCount();
            allResults = new Vector(vsize);
            // columnnames is still null at this point, so getColumnNames builds the table here;
            // later calls return this cached instance.
            columnnames = getColumnNames(); //Holt die Spaltennamen und legt sie in der Hashtable columnnames ab.
        } catch (Exception ex) {
            //Wenn schon Fehler, resultSet schliessen und an die höhere Exception anhängen.
            try {
                // If setup fails, the result set and its statement are closed, and close errors
                // are swallowed so the original cause is the one wrapped and thrown.
                if ((resultSet != null)) {
                    resultSet.close();
                }
            } catch (Exception ex2) {
            }
            try {
                if ((resultSet != null)) {
                    resultSet.getStatement().close();
                }
            } catch (Exception ex2) {
            }

            throw new ZSjavakException(ex, "Error occurred in Constructor");
        }
    }

    //Konstruktor ohne vsize
    public DBjavakResultSet(ResultSet rs) throws java.rmi.RemoteException,
        ZSjavakException {
        this(rs, VECTORSIZEDEFAULT);
    }

    public synchronized void setResultColumnSize(int size)
        throws java.rmi.RemoteException, ZSjavakException {
        actualSpaltenGroesse = size;
    }

    public int getReadDatasets()
        throws java.rmi.RemoteException, ZSjavakException {
        return allResults.size();
    }

    public void finish() throws java.rmi.RemoteException, ZSjavakException {
        //Resultset zumachen
        try {
            if ((resultSet != null)) {
                resultSet.close();
            }
        } catch (Exception e) {
        } //Ignorieren
        try { //Statement zumachen
            if ((resultSet != null)) {
                resultSet.getStatement().close();
            }
        } catch (Exception e) {
        } //Ignorieren
    }

    //Liest das nächste result-Hashmap aus, welches wiederum als String ausgegeben wird
    public synchronized String getAsString()
        throws java.rmi.RemoteException, ZSjavakException {
        Hashtable result = get();
        return (result == null)
        ? ""
        : HashToString(result, actualSpaltenGroesse);
    }

    public synchronized Hashtable get()
        throws java.rmi.RemoteException, ZSjavakException {
        // Rows already fetched are served from allResults, which lets the index move backward and
        // forward without re-reading the cursor.
        if (allResults.size() > currentRow) {
            return (Hashtable) allResults.elementAt(currentRow); //Objekt holen
        } //Bereits vorher ausgelesen
        else //Noch nicht ausgelesen
         {
            String s = null;
            Hashtable row = null;

            try {
                // When the cursor is exhausted, the result set and statement are closed and null
                // signals the end, also on every later call.
                if (resultSet.isClosed() || resultSet.next() == false) { //Cursor One-Next, wenn false dann exit
                    finish();
                    return null;
                }

                //Reuslt auslesen
                row = new Hashtable(NoColumn);

                for (int i = 1; i <= NoColumn; i++) {
                    s = resultSet.getString(i);

                    // Hashtable cannot hold null values, so SQL NULL cells are stored as the
                    // NULLVALUE marker instead.
                    if (s == null) {
                        s = NULLVALUE;
                    }

                    // Keys are 1-based column numbers as strings, "1" to "n", matching the JDBC
                    // column index and the keys from getColumnNames.
                    row.put(i + "", s);
                }
            } catch (Exception e) {
                finish();
                throw new ZSjavakException(e, "Error at reading a result-row");
            }

            allResults.addElement(row); //neue Resultzeile zu AlleResults hinzufügen.
            // Whatever the index was before, a newly fetched row always becomes the current one.
            // If advance moved the index several places past the cache, only one row is read and
            // no rows are skipped.
            currentRow = allResults.size() - 1; //currentIndex neu setzen

            return row;
        }
    }

    //Gibt die Spaltenueberschriften als Hashtable zurück
    public synchronized Hashtable getColumnNames()
        throws java.rmi.RemoteException, ZSjavakException {
        if (columnnames != null) {
            return columnnames;
        } //ColunnNames sind bereits ausgelesen

        //ColunnNames sind noch nicht ausgelesen
        Hashtable colname = new Hashtable(NoColumn);

        try {
            for (int col = 1; col <= NoColumn; col++) {
                // Column-name keys use the same "1".."n" scheme as the row tables, so a row value
                // and its heading share a key.
                colname.put(("" + col), rsMetaData.getColumnName(col));
            }

            return colname;
        } catch (Exception e) {
            throw new ZSjavakException(e, "Error at reading the columnnames");
        }
    }

    //Erhöht den Index um 1
    public synchronized void advance() throws java.rmi.RemoteException, ZSjavakException {
        currentRow++;
    }

    //Verringert den Index um 1
    public synchronized void retrieve() throws java.rmi.RemoteException, ZSjavakException {
        // This keeps the index at zero or above. There is no upper check, because get() fetches on
        // demand.
        ZSAssert.assert_(currentRow > 0, "Index cannot get negativ");
        currentRow--;
    }

    //Setzt den Index zurueck auf Anfang
    public synchronized void retrieveToStart()
        throws java.rmi.RemoteException, ZSjavakException {
        currentRow = 0;
    }

    //Holt das ganze Result und schreibt es in einem String
    // rueckgebeben als String aus
    public synchronized String getAllResultsString()
        throws java.rmi.RemoteException, ZSjavakException {
        Hashtable oneRow = null;
        String results = "";
        int parkIndex = currentRow; //Pointer parken
        // The first get() loads row 0 if it is not cached, and the loop then re-reads it from the
        // cache before advancing. The caller's position is restored at the end.
        retrieveToStart(); //Vor den ersten Record positionieren

        get(); //Erste Zeile laden

        while ((oneRow = get()) != null) { //Schleife ueber alle Daten
            results += (HashToString(oneRow, actualSpaltenGroesse) + "\n");
            advance(); //Zur neuen Zeile gehen
        }

        currentRow = parkIndex; //Pointer zurückstellen
        return results;
    }

    //Holt das ganze Result und schreibt es in einem vector
    // Rueckgebeben als Vector aus
    public synchronized Vector getAllResultsVector()
        throws java.rmi.RemoteException, ZSjavakException {
        int parkIndex = currentRow; //Pointer parken
        Hashtable oneRow = null;

        retrieveToStart(); //Vor den ersten Record positionieren
        get();

        while ((oneRow = get()) != null) { // Schleife ueber alle Daten
            advance(); //Zur neuen Zeile gehen
        }

        currentRow = parkIndex; //Pointer zurückstellen
        // The internal vector itself is returned, so changes the caller makes to it affect later
        // get() calls.
        return allResults;
    }

    /**
     * Pareser fuer Hashtable --> String
     */
    private static String HashToString(Hashtable record, int spaltenGroesse)
        throws ZSjavakException {
        ZSAssert.assert_(record != null, "Hashtable invalid (null)");

        // A size of 0 falls back to the default of 35.
        if (spaltenGroesse == 0) {
            spaltenGroesse = DEFAULTSPALTENGROESSE;
        } //Standard-Spaltengroesse verwenden

        String spalteStr;
        String output = "";
        String strBlanks;

        // Columns appear in column order: the keys are "1" to "n".
        for (int col = 1; col <= record.size(); col++) {
            spalteStr = record.get("" + col).toString();
            strBlanks = "";

            //Mit Blanks bis Spaltengroesse + 1 auffuellen
            for (int l = spalteStr.length(); (spaltenGroesse - l) >= 0; l++) {
                strBlanks += " ";
            }

            output += (spalteStr + strBlanks);

            if (col < record.size()) {
                output += "|";
            } //Trennzeichen wird hinzugefügt
        }

        return output;
    }
}
