package ixtatec.zs;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.Statement;
import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

import ixtatec.common.FileCommon;
import ixtatec.exception.COjavakException;
import ixtatec.exception.ZSjavakException;
import ixtatec.iface.zs.I_DBObject;
import ixtatec.iface.zs.I_DBZS;
import ixtatec.iface.zs.I_DBZSInfo;
import ixtatec.iface.zs.I_ResultSet;
import ixtatec.iface.zs.I_ZSCodeTab;
import ixtatec.iface.zs.I_ZSFactory;

/**
 * Diese Klasse implementiert einen generischen Datenbankzugriff. Zusätzlich
 * wurde ein einfaches Lizenzschutzsystem eingebaut,
 * das es erlaubt mehrere Applikationen
 * mit voneinander unabhängigen Datenbank-Verbindungen zu betreiben
 */
class DBjavakZugriff extends java.rmi.server.UnicastRemoteObject implements I_DBZS {

    /**
     * Konstanten für das Lizenzsystem:
     *      sF1354 - String in der dekodierten Lizenzdatei um die Lizenz-Ids zu finden
     *      0s1    - String für eine Lizenz über einen unabhängigen Computer
     *      0S0    - String für eine Lizenz über beliebig viele Computer 
     *      codeOffset - Buchstabenverschiebungswert für Dekodierung der Lizenzdatei
     */
    private final String sF = "sF1354",
                         lizenz1 = "0s1",
                         lizenzU = "0S0";
    /**
     * codeOffset shifts every license character down by one and also moves the start of the marker
     * search. NOCONNECTIONLIMIT (-1) in LicensedComputers turns off the connection count in
     * connect().
     */
    private final int    codeOffset = 1,
                         NOCONNECTIONLIMIT = -1;

    /**
     * These fields are static, so every instance in this JVM shares the license state. The license
     * file is read only by the instance constructed while firstCheck is true.
     */
    private static boolean  isRegistered = false;
    public  static int          LicensedComputers = 1;
    public  static boolean firstCheck = true;
    
    /**
     *Bereits vergebene Verbindungen (Schlüssel: zusätzliche Log-Info) für die Lizenzprüfung
     */
    private static Hashtable GivenConnections = new Hashtable(10);

    /**
     * This is empty until connect() sets it, and it is then put in front of every log line.
     */
    private String     logString = "";
    /**
     * This stays null until connect() succeeds. Transaction, read, change and disconnect calls
     * assert that it is non-null.
     */
    private Connection connection = null;
    private I_ZSFactory factory = null;
    
    /**
    *Hilfsmethode um aus der uebergebenen Zeichenkette aus Buchstaben und Zahlen eine Lizenznummer zu extrahieren.
    *
    *@param s - Zeichenkette aus Buchstaben und Zahlen
    *@return Lizennummer als Integer
    */
    private int decode(final String s) {
      
        String dStr = "";
        int pos = 0,
            code = 0;
        String  decodedReadText,readText="";

        // Any exception here gives 1, the single-computer count. That covers a character missing
        // from codeTab, a non-numeric tail, or an index out of range.
        try {
            for (pos=0; pos < s.length(); pos++) {
                dStr += getDecoded(s.charAt(pos)).toString();
            }
            //4.. Stellen = Laenge eines Zahlenstrings fuer das Checksummenreferenzcheck
                    
            final int iCodeBegin=dStr.indexOf(sF,codeOffset)+sF.length()+codeOffset+lizenz1.length();
            // The tail after the marker, the offset and one license-id length must parse as an
            // integer checksum.
            decodedReadText = dStr.substring(iCodeBegin);
            for (pos=0; pos < iCodeBegin; pos++) {
                // The checksum sums the codeTab values of the raw characters, while readText
                // collects the shifted characters that getLicNr parses.
                code += getIntCode(new String(""+s.charAt(pos)));
                readText += getDecoded(s.charAt(pos)).toString();
            }
            
            // getLicNr, and with it registration, is reached only when the checksum matches.
            if (code != Integer.parseInt(decodedReadText))
                return 1;
            else
                return getLicNr(readText);
        } catch (final Exception e) {
            return 1;
        }
    }

    /**
     * Hilfsmethode um Buchstaben alphabetisch (Zeichensatz) zu verschieben
     * @param s - Zeichen, das verschoben werden soll
     * @return Zeichen wird als Character-Objekt zurückgegeben
     */
    private Character getDecoded(final char s) {
        return new Character((char)(s - codeOffset));
    }
    
    /**
     * Ermöglicht Zugriff auf globale codeTab
     * Zuordnung von Buchstaben zu Zahlen
     * @param s - Buchstabe
     * @return - Zahl
     */
    public int getIntCode(final String s) {
        // A string absent from codeTab yields null and a NullPointerException on unboxing, which
        // decode catches.
        return ((Integer)I_ZSCodeTab.codeTab.get(s)).intValue();
    }

    /**
    *Hilfsmethode um aus der uebergebenen Zeichenkette die Lizenznummer zu extrahieren.
    *
    *@param readText - Zeichenkette, welche die Lizenznummer enthält
    *@return Lizenznummer als Integer
    */
    private int getLicNr(final String readText) {
        // The default of 1 is what every failure returns.
        int nr = 1;
        try {
            int iPos = readText.indexOf(sF,codeOffset)+sF.length(); //4. Stelle = Laenge eines Zahlenstrings fuer das Checksummenreferenzcheck
            // The slice is one character longer than a license id, and its first character is only
            // used for encoded licenses.
            final String sLicString = readText.substring(iPos,iPos+lizenz1.length()+1);
            if (sLicString.substring(1).equals(lizenz1))
                nr = 1;
            else
            if (sLicString.substring(1).equals(lizenzU)) //Universallizenz
                nr = -1;
            else { //verschlüsselte Lizenzen
                // The first character gives a digit count i, and the last i characters of the
                // slice are the number. For example, "2a15" gives i=2 and nr=15.
                final int i = new Integer(sLicString.substring(0,1)).intValue();
                iPos = sLicString.length()-i;
                nr = new Integer(sLicString.substring(iPos,iPos+i)).intValue();
            }
            // This is reached only after decode's checksum matched and parsing succeeded.
            isRegistered=true;
            return nr;
        } catch (final Exception e) {
            return 1;
        }
    }
    
    
    /**
    *Methode um herauszufinden ob das Programm oder ein Teil davon registriert ist
    *
    *@return true, wenn Programm registriert ist, false, wenn nicht.
    */
    private boolean licIsRegistered() {
        return isRegistered;
    }

    /**
    *Methode um herauszufinden ob das Programm oder ein Teil davon registriert ist
    *
    *@return true, wenn Programm registriert ist, false, wenn nicht.
    */
    public boolean isRegisteredVersion() throws RemoteException, ZSjavakException {
        return licIsRegistered();
    }

    /**
     * Konstruktor
     * @param factory - nötig zum Erzeugen weiterer I_DBZS und I_ResultSet Objekte
     */
    public DBjavakZugriff(I_ZSFactory factory, final boolean isTestMode) throws RemoteException, ZSjavakException {
        ZSAssert.assert_(factory != null, "Factory invalid (null)");
        
        this.factory = factory;
        // firstCheck is cleared before readLicense runs. If reading throws, no later instance
        // retries, and LicensedComputers keeps its value of 1.
        if (firstCheck) {
            firstCheck = false;
            LicensedComputers = readLicense();
            String con = LicensedComputers+"";
            // -1 comes from the universal license in getLicNr.
            if (LicensedComputers == NOCONNECTIONLIMIT) con = "unlimited";
            if (isTestMode) System.out.println("Registered for "+con+" different connections");
            if (!isRegistered && isTestMode) {
                System.out.println("This is an unregistered version.");
            }
        }
    }

    /**
     * Verbindet Applikation mit Datenbank
     * @param dbName - Datenbankname (z.B. ixtatec)
     * @param user - Username
     * @param pw - Passwort
     * @param dbServerMachine - DB-Server
     * @param dbDriver - DB-Treiber (z.B. "sun.jdbc.odbc.JdbcOdbcDriver")
     * @param additionalLogInfo - Infos für den DB-Log (z.B. id oder Username)
     */
    public void connect(final String dbName, final String user, final String pw, final String dbServerMachine, final String dbDriver, final String additionalLogInfo) throws RemoteException, ZSjavakException {

        ZSAssert.assert_(dbName != null, "DB-Name invalid (null)");
        ZSAssert.assert_(user   != null, "User invalid (null)");
        ZSAssert.assert_(pw     != null, "Password invalid (null)");
        ZSAssert.assert_(dbServerMachine != null, "DB-Url invalid (null)");
        ZSAssert.assert_(dbDriver   != null, "DB-Driver invalid (null)");
        ZSAssert.assert_(additionalLogInfo != null, "Additional Log-Info invalid (null)");

        // "user" and "password" are the standard JDBC property keys.
        final Properties props = new Properties();
        props.put("user",user);
        props.put("password",pw);

        try {
        
            // Adding the key comes first and the size test second. If the map then holds more
            // entries than licensed, the key is taken out again and the call fails. For example,
            // with a limit of 2 and keys "a" and "b" present, "c" makes the size 3 and is refused.
            // Reusing an additionalLogInfo already present does not take another slot. The
            // ZSjavakException thrown here is caught below and wrapped again.
            synchronized(this) {
              if (LicensedComputers != NOCONNECTIONLIMIT) {
                GivenConnections.put(additionalLogInfo,"1");
              }
              if (LicensedComputers != NOCONNECTIONLIMIT && GivenConnections.size() > LicensedComputers) {
                GivenConnections.remove(additionalLogInfo);
                throw new ZSjavakException("License doesn't allow more then "+LicensedComputers+" computers");
              }
            }

            // The driver is created and called directly rather than through DriverManager.
            final Driver driver = (Driver) Class.forName(dbDriver).newInstance();
            
            // A server ending in ':' is joined as is, so "jdbc:odbc:" plus "ixtatec" gives
            // "jdbc:odbc:ixtatec". A non-blank server is joined with ':', and a blank server
            // leaves dbName alone.
            String dbUrl = "";
            //Fall unterstützt jdbc-odbc aus PC lokal eine DB auf dem PC
            if (dbServerMachine.trim().endsWith(":")) dbUrl = dbServerMachine+dbName; else
            if (!dbServerMachine.trim().equals("")) dbUrl = dbServerMachine+":"+dbName; else
            dbUrl = dbName;
                  
            // This is set before connecting, so the failure message carries it. The password is
            // not included.
            logString = "DBDriver: "+dbDriver+"; DB: "+dbUrl+"; "+additionalLogInfo+"; User:"+user+"; ";

            writeLog("Connecting");
            
            // A JDBC driver returns null for a URL it does not accept. The next line then throws,
            // and the error is wrapped as a connection failure.
            connection = driver.connect(dbUrl,props);
          
            // Each connection starts in autocommit mode. autocommit(false) must be called before
            // commit() or rollback() have any effect.
            connection.setAutoCommit(true);
        } catch (final Exception e) {
            throw new ZSjavakException(e,"Databaseconnection couldn't be established: "+logString);
        }
      
    }

    /**
     * Liest Lizensierung aus Datei
     * @return Anzahl der Computer, die für generische Datenbank-Verbindung lizensiert sind
     */
    public int readLicense() throws RemoteException, ZSjavakException {
    
        final String  LIC_NAME = "license.sqlFree";
        final String  baseDir = System.getProperty("user.dir");
        final String  sep = System.getProperty("file.separator");
        // The path is relative to the working directory: <user.dir>/../cfg/license.sqlFree.
        final String  path = baseDir+sep+".."+sep+"cfg"+sep+LIC_NAME;
                  String lic = "";
        String result="";
        
        try {
            result=FileCommon.readFile(path);
        } catch (COjavakException e) {
            throw new ZSjavakException(e,"Couldn't read file "+path+" !!");
        }
        
        // A null read counts as one computer and leaves the version unregistered.
        if (result == null) return 1;

        // Trimming keeps a trailing newline out of the checksum.
        return decode((result).trim());
    }
        
    /**
     * Trennt Verbindung zur Datenbank
     */
    public void disconnect() throws RemoteException, ZSjavakException {
        ZSAssert.assert_(connection != null, "No connection established yet");
        
        System.gc();
        
        try {
            connection.close();
        } catch (final Exception e) {
            throw new ZSjavakException(e,"Couldn't close DB connection");
        }
        
        System.gc();
    }
    
    /** Übernimmt die mit setAutocommit(false) geöffnete Transaktion. */
    public void commit() throws RemoteException, ZSjavakException {
        ZSAssert.assert_(connection != null, "No connection established yet");

        try {
            connection.commit();
        } catch (final Exception e) {
            throw new ZSjavakException(e,"Transactioncontrol: Commit-Error");
        }
    }

    /** Schaltet den Modus ein (true) oder aus (false), der jeden mit change() änderenden SQL-Befehl direkt übernimmt. */
    public void autocommit(final boolean mode) throws RemoteException, ZSjavakException {
        ZSAssert.assert_(connection != null, "No connection established yet");

        try {
            connection.setAutoCommit(mode);
        } catch (final Exception e) {
            throw new ZSjavakException(e,"Transactioncontrol: Autocommit-Error");
        }
    }

    /** Ohne Funktion. */
    public void beginTransaction() throws RemoteException, ZSjavakException {
    }

    /**
     * Verwirft die mit setAutocommit(false) geöffnete Transaktion.
     */
    public void rollback() throws RemoteException, ZSjavakException {
        ZSAssert.assert_(connection != null, "No connection established yet.");
        
        try {
           connection.rollback();
        } catch (final Exception e) {
            throw new ZSjavakException(e,"Transactioncontrol: Rollback-Error");
        }
    }
    
    /**
     * Führt SQLs des SELECT (Datenbankabfrage)-Typs durch
     * @param sql - SQL-Select-String
     * @return Ergebnisse einer Datenbankabfrage
     */
    public I_ResultSet read(final String sql) throws RemoteException, ZSjavakException {
        ZSAssert.assert_(sql != null, "SQL-String invalid (null)");
        ZSAssert.assert_(connection != null, "Not yet connected");
                                                            
        Statement statement = null;

        try {
            // On success the statement stays open and belongs to the returned I_ResultSet.
            statement = connection.createStatement();
            writeLog(sql);

            final java.sql.ResultSet resultSet = statement.executeQuery(sql);

            // the statement is closed by I_ResultSet.finish()
            return factory.i_resultset(resultSet);
        } catch (final Exception e) {
            // On failure no result set takes the statement over, so it is closed here. Close
            // errors are ignored so the original error is the one reported.
            try {if (statement != null) statement.close();} catch (final Exception ex2) {}
            throw new ZSjavakException(e,"Error at sending a reading SQL-statement: " +sql);
        }
    }

    /**
     * Führt modifizierende SQLs (INSERT, UPDATE,...) durch
     * @param sql - SQL-String
     * @return versch. Werte bei INSERT, UPDATE,..
     */
    public int change(final String sql) throws RemoteException, ZSjavakException {
        ZSAssert.assert_(sql != null, "SQL-String invalid (null)");
        ZSAssert.assert_(connection != null, "Not yet connected");

        Statement statement = null;

        try {
            statement = connection.createStatement();

            writeLog(sql);
            final int ret = statement.executeUpdate(sql);
            // The statement is closed on success too, because change() hands nothing on.
            statement.close();
            
            return ret;
        } catch (final Exception e) {
            try {if (statement != null) statement.close();} catch (final Exception ex2) {}
            throw new ZSjavakException(e,"Error at sending a modifying SQL-statement: "+sql);
        }
    }

    public I_ResultSet read(final I_DBObject dbo) throws RemoteException, ZSjavakException {
        // This always returns null.
        return null;
    }

    public I_DBZSInfo getDBZSInfo() throws RemoteException, ZSjavakException {
        return factory.i_dbzsInfo(connection);
    }

    /**
     * Schreibt Infos auf die Standardausgabe
     * @param sInfo - Loginformation (z.B. SQL-Statement, um Fehler besser zu analysieren)
     */
    private synchronized void writeLog(final String sInfo) {
        // Newlines are replaced so each entry stays on one output line.
        System.out.println(DateFormat.getDateTimeInstance().format(new Date()) +
                                    " - " +
                                    logString + "Data: " + sInfo.replace('\n',' '));
    }
}
