package ixtatec.bo;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import ixtatec.exception.BOjavakException;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xpath.CachedXPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/******
 *
 *	ConfigData is a class to handle the data
 *	for the panel for configuring the login-data.
 *	It is constructed with the Document containing the config-data.
 */
public class ConfigData {

    /**
     * All lookups run against this single Document, and the XPath API object is reused across
     * queries.
     */
    Document configdata = null;
    CachedXPathAPI cxp_api = null;

    /******
     *    @param - configdatafile = the Document containing the config-data
     */
    public ConfigData(Document configdatafile) {
        configdata = configdatafile;
        // CachedXPathAPI caches per instance, so one is kept for the lifetime of this object.
        cxp_api = new CachedXPathAPI();
    }


    /******
     *   @param - xpathquery = the xpath in datafile to the requested entries
     *   @param - default = default-value if xpathquery doesn't return data
     *   @returns a string-vector with all the queried data
     */
    private Vector getList(String xpathquery, String defaultvalue)
            throws BOjavakException {
        Vector vec = null;
        NodeList list = null;
        try {
            // Any XPath evaluation error is wrapped with the query text so the failing path shows
            // up in the message.
            list = cxp_api.selectNodeList(configdata, xpathquery);
        } catch (Exception ex) {
            throw new BOjavakException(ex, "Error at querying configdata for xpath '" + xpathquery + "'");
        }
        int num = list.getLength();
        // The vector is presized to the match count and grows by one.
        vec = new Vector(num, 1);
        for (int i = 0; i < num; i++)
            vec.addElement(list.item(i).getNodeValue());
        // An empty result gives a one-element vector holding the default, so callers never receive
        // an empty list.
        if (num == 0)
            vec.addElement(defaultvalue);
        return vec;
    }// getList()


    /******
     *   @param - xpathquery = the xpath in datafile to the requested value
     *   @param - default = default-value if xpathquery doesn't return data
     *   @returns a string with the value
     */
    private String getValue(String xpathquery, String defaultvalue)
            throws BOjavakException {
        Node node = null;
        try {
            // Only the first match is used, and no match returns the default.
            node = cxp_api.selectSingleNode(configdata, xpathquery);
            if (node == null)
                return defaultvalue;
            return node.getNodeValue();
        } catch (Exception ex) {
            throw new BOjavakException(ex, "Error at querying configdata for value with xpath '" + xpathquery + "'");
        }
    }// getValue()


    /******
     *	@returns the vector with the "[default]"-driverclass-entries
     */
    public Vector getDriverClasses()
            throws BOjavakException {
        String defaultdriverclass = "sun.jdbc.odbc.JdbcOdbcDriver";
        String xpathquery =
                "/data/display/default" +
                "/driverclasslist" +
                "/driverclass" +
                "/text()";
        // With no configured entries the result is a single element holding the default driver
        // class.
        return getList(xpathquery, defaultdriverclass);
    }// getDriverClasses()


    /******
     *  @returns the "[preconfigured]" driverclass for the named configuration
     */
    public String getDriverClass(String profile)
            throws BOjavakException {
        String defaultdriverclass = "sun.jdbc.odbc.JdbcOdbcDriver";
        String xpathquery =
                "/data/display/preconfigured" +
                "/config" +
                "[name='" + profile + "']" +
                "/driverclass" +
                "/text()";
        // The profile lookup is embedded unquoted as the @name predicate, so the default list
        // entry is chosen by the name the profile refers to. Profile names containing a quote
        // break the query.
        String driverClassName = getValue(
                "/data/display/default" +
                "/driverclasslist" +
                "/driverclass" +
                "[@name=" + xpathquery + "]" +
                "/text()"
                , defaultdriverclass);
        return driverClassName;
    }// getDriverClass()


    /******
     *	@returns the vector with the "[default]"-protocol-entries
     */
    public Vector getProtocols()
            throws BOjavakException {
        String defaultprotocol = "jdbc:odbc:";
        String xpathquery =
                "/data/display/default" +
                "/protocollist" +
                "/protocol" +
                "/text()";
        return getList(xpathquery, defaultprotocol);
    }// getProtocols()


    /******
     *  @returns the "[preconfigured]" protocol for the named configuration
     */
    public String getProtocol(String profile)
            throws BOjavakException {
        String defaultprotocol = "jdbc:odbc:";
        String xpathquery =
                "/data/display/preconfigured" +
                "/config" +
                "[name='" + profile + "']" +
                "/protocol" +
                "/text()";
        // This uses the same nested lookup as getDriverClass, where a profile's protocol names an
        // entry in the default protocol list.
        String protocol = getValue(
                "/data/display/default" +
                "/protocollist" +
                "/protocol" +
                "[@name=" + xpathquery + "]" +
                "/text()"
                , defaultprotocol);
        return protocol;
    }// getProtocol()


    /******
     *	@returns the vector with the "[default]"-db-hostport-entries
     */
    public Vector getDatabases()
            throws BOjavakException {
        String defaultdb = "Testdatenbank";
        String xpathquery =
                "/data/display/default" +
                "/dbhostportlist" +
                "/dbhostport" +
                "/text()";
        return getList(xpathquery, defaultdb);
    }// getDatabases()


    /******
     * @returns the "[preconfigured]" db for the named configuration
     */
    public String getDatabase(String profile)
            throws BOjavakException {
        String defaultdb = "";
        String xpathquery =
                "/data/display/preconfigured" +
                "/config" +
                "[name='" + profile + "']" +
                "/dbhostport" +
                "/text()";
        // With no match this returns "", unlike getDatabases, which falls back to a fixed database
        // name.
        String database = getValue(
                "/data/display/default" +
                "/dbhostportlist" +
                "/dbhostport" +
                "[@name=" + xpathquery + "]" +
                "/text()"
                , defaultdb);
        return database;
    }// getDatabase()


    /******
     * @returns the "[preconfigured]" login for the named configuration
     */
    public String getLogin(String profile)
            throws BOjavakException {
        // The global default login is used when the profile has no login of its own.
        String defaultlogin = getDefaultLogin();
        String xpathquery =
                "/data/display/preconfigured" +
                "/config" +
                "[name='" + profile + "']" +
                "/login" +
                "/text()"
                ;
        // This is a direct lookup, because logins are not resolved through a default list.
        String login = getValue(xpathquery, defaultlogin);
        return login;
    }// getLogin()


    /******
     * @returns the "[preconfigured]" rmi for the named configuration
     */
    public String getRMI(String profile)
            throws BOjavakException {
        String defaultrmi = "";
        String xpathquery =
                "/data/display/preconfigured" +
                "/config" +
                "[name='" + profile + "']" +
                "/rmi/text()";
        String rmi = getValue(xpathquery, defaultrmi);
        return rmi;
    }// getRMI()


    /******
     * @returns the vector with the "[preconfigured]"-name-entries
     */
    public Vector getPreconfiguredProfileNames()
            throws BOjavakException {
        String defaultname = "";
        String xpathquery =
                "/data/display/preconfigured" +
                "/config" +
                "/name" +
                "/text()";
        // getList already inserts "" when no profiles exist.
        Vector vec = getList(xpathquery, defaultname);
        // A leading "" is always prepended, so the list holds at least one entry and index 0 means
        // no profile is chosen.
        vec.add(0, "");
        return vec;
    }// getPreconfiguredProfileNames()


    /******
     * @returns the [default]-login
     */
    public String getDefaultLogin()
            throws BOjavakException {
        String defaultlogin = "";
        String xpathquery =
                "/data/display/default" +
                "/login" +
                "/text()";
        return getValue(xpathquery, defaultlogin);
    }// getDefaultLogin()

    /******
     * @returns the path to the odbcini-file for MS-WINDOWS-ODBC-Connections
     */
    public String getPathIniWindows()
            throws BOjavakException {
        String dflt = "";
        String xpathquery =
                "/data/display/default" +
                "/pathtoodbcini" +
                "/text()";
        return getValue(xpathquery, dflt);
    }// getPathIniWindows()


    /******
     * @returns the Document converted into a string
     */
    private String dump(Node root) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Transformer serializer;
        try {
            serializer =
                    TransformerFactory.newInstance().newTransformer();
            serializer.transform(new DOMSource(root), new StreamResult(out));
        } catch (Exception e) {
            return "Exception occurred in dump!!!";
        }
        return out.toString();
    }// dump()


}// ConfigData
