/*
 * Builds a Swing form where the user picks or types connection settings (profile, login, password,
 * database name, RMI registry host, JDBC protocol, driver class and batch size), which the
 * I_BODBInfos getters then hand out. setConfigData fills the combo boxes from ConfigData and from
 * a DSN list fetched over RMI. Selecting a profile runs the item listener on the profile box,
 * which loads that profile's single values into the fields. Releasing Enter in the RMI host field
 * notifies every registered I_dbInfoListener. setConfigData must run before any profile is
 * selected, because setProfileData reads the configdata field.
 */
package ixtatec.bo.dbInfos;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import ixtatec.bo.BOAssert;
import ixtatec.bo.ConfigData;
import ixtatec.exception.BOjavakException;
import ixtatec.iface.bo.I_BODBInfos;
import ixtatec.iface.bo.I_BOResultFetcher;
import ixtatec.iface.bo.I_dbInfoListener;
import ixtatec.zs.DBjavakFactory;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.ListModel;

public class dbInfoMain extends JPanel implements I_BODBInfos {

    private final String LABEL_PROFILE = "Use profile: ";
    private final String LABEL_DBNAME = "DB-Name: ";
    private final String LABEL_LOGIN = "Login: ";
    private final String LABEL_PASSWORD = "Password: ";
    private final String LABEL_HOSTRMI = "Computer RMI-Registry: ";
    private final String LABEL_JDBCPROT = "Protocol: ";
    private final String LABEL_DRIVERCLASS = "Driverclass: ";
    private final String LABEL_READATONCE = "Datasets to read at once: ";
    private final String STRING_READATONCE = "100";


    private JComboBox cbProfile = null;
    private JComboBox cbDBName = null;
    private JTextField tfLogin = null;
    private JPasswordField tfPassword = null;
    private JTextField tfHostRMIRegistry = null;
    private JComboBox cbJDBCProtocol = null;
    private JComboBox cbDriverClass = null;
    private JTextField tfNrDatasetsReadAtOnce = null;

    /**
     * Registered I_dbInfoListener objects, notified in the order they were added.
     */
    private Vector listeners = null;
    private I_BOResultFetcher resultFetcher = null;

    // access to the configuration
    ConfigData configdata = null;

    public dbInfoMain () {
        // GridLayout lays out the 16 label and field components two to a row in the order they are
        // added, so the eight pairs fill the first eight rows and the ninth stays empty.
        super(new GridLayout(9, 2));
        this.listeners = new Vector(5, 3);

        this.cbProfile = new JComboBox();
        this.cbDBName = new JComboBox();
        // The editable combo boxes let the user type a value that is not in the list, and the
        // getters return that typed value.
        this.cbDBName.setEditable(true);
        this.cbDriverClass = new JComboBox();
        this.cbDriverClass.setEditable(true);
        this.cbJDBCProtocol = new JComboBox();
        this.cbJDBCProtocol.setEditable(true);
        this.tfLogin = new JTextField();
        this.tfPassword = new JPasswordField();
        this.tfHostRMIRegistry = new JTextField();
        this.tfNrDatasetsReadAtOnce = new JTextField(STRING_READATONCE);

        this.add(new JLabel(this.LABEL_PROFILE, JLabel.RIGHT));
        this.add(this.cbProfile);
        this.add(new JLabel(this.LABEL_LOGIN, JLabel.RIGHT));
        this.add(this.tfLogin);
        this.add(new JLabel(this.LABEL_PASSWORD, JLabel.RIGHT));
        this.add(this.tfPassword);
        this.add(new JLabel(this.LABEL_DBNAME, JLabel.RIGHT));
        this.add(this.cbDBName);
        this.add(new JLabel(this.LABEL_HOSTRMI, JLabel.RIGHT));
        this.add(this.tfHostRMIRegistry);
        this.add(new JLabel(this.LABEL_JDBCPROT, JLabel.RIGHT));
        this.add(this.cbJDBCProtocol);
        this.add(new JLabel(this.LABEL_DRIVERCLASS, JLabel.RIGHT));
        this.add(this.cbDriverClass);
        this.add(new JLabel(this.LABEL_READATONCE, JLabel.RIGHT));
        this.add(this.tfNrDatasetsReadAtOnce);

        this.tfHostRMIRegistry.addKeyListener(
            new KeyListener() {
                public void keyTyped (KeyEvent event) {
                }

                public void keyPressed (KeyEvent event) {
                }

                // Only releasing Enter notifies listeners, so typing alone changes the host text
                // without any event and listeners see a new address only once the user confirms
                // it.
                public void keyReleased (KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
                        fireEventRMIAddressChanged();
                    }
                }
            }
        );

        ItemListener profileListener = new ItemListener() {
            public void itemStateChanged (ItemEvent event) {
                // A change of selection delivers DESELECTED for the old item and SELECTED for the
                // new one, so ignoring the first keeps each change to a single profile load.
                if (event.getStateChange() == ItemEvent.DESELECTED) {
                    return;
                }
                setProfileData((String) cbProfile.getSelectedItem());
            }
        };

        this.cbProfile.addItemListener(profileListener);
    }

    /** wrapped database configuration data
     * 
     * @param configdata database configuration data
     */
    public void setConfigData (ConfigData configdata) {
        // The field is stored first because adding the first profile name below makes the combo
        // box select it, and the item listener then calls setProfileData, which reads this field.
        this.configdata = configdata;
        try {
            // set jdbc-driver
            setDriverClass(this.configdata.getDriverClasses());
            // set protocols
            setJDBCProtocol(this.configdata.getProtocols());
            // set default login
            setLogin(this.configdata.getDefaultLogin());
            // set profile names
            setProfileNames(this.configdata.getPreconfiguredProfileNames());
            // set databases
            Vector databases = this.configdata.getDatabases();
            // add DSN list; without it the configured databases are still set
            Vector dsnList = null;
            try {
                // getDSNList reads the RMI host field, which by now holds the host of the profile
                // that setProfileNames selected, if the configuration has any profiles. getDSNList
                // wraps every failure into BOjavakException, so catching that type here covers all
                // of them and only the DSN entries are lost.
                dsnList = getDSNList(this.configdata.getPathIniWindows());
            }
            catch (BOjavakException e) {
                System.err.println("Error at retrieving the DSN list! Proceeding.");
            }
            if (dsnList != null) {
                databases.addAll(dsnList);
            }
            setDBName(databases);
        }
        catch (BOjavakException e) {
            // A failed config read skips all later steps: fields filled before it keep their new
            // values and the later ones stay unchanged.
            System.err.println("Error at retrieving configdata! Proceeding.");
        }
    }

    /** set the profile data - get data from config
     * 
     * @param profileName profile name
     */
    private void setProfileData (String profileName) {
        // "" stands for "no profile chosen": the fields keep what the user entered
        if (profileName == null || profileName.equals(""))
            return;
        // The String setters select the profile's value if the combo box already lists it and
        // append it otherwise, so a profile can add entries that are missing from the configured
        // lists.
        try {
            // set jdbc-driver
            setDriverClass(this.configdata.getDriverClass(profileName));
            // set protocols
            setJDBCProtocol(this.configdata.getProtocol(profileName));
            // set default login
            setLogin(this.configdata.getLogin(profileName));
            // set databases
            setDBName(this.configdata.getDatabase(profileName));
            // set RMI
            setHostRMIRegistry(this.configdata.getRMI(profileName));
        }
        catch (BOjavakException e) {
            System.err.println("Error at retrieving profile configdata for '"
                             + profileName + "'! Proceeding.");
        }
    }


    private void fireEventRMIAddressChanged () {
        // Registration order is kept; a listener added twice is called twice, and removeListener
        // drops only its first occurrence.
        for (Enumeration enumeration = this.listeners.elements();
            enumeration.hasMoreElements(); ) {
            I_dbInfoListener anListener = (I_dbInfoListener) enumeration.nextElement();
            anListener.rmiAddressChanged();
        }
    }

    public void addListener (I_dbInfoListener dbInfoListener) {
        this.listeners.add(dbInfoListener);
    }

    public void removeListener (I_dbInfoListener dbInfoListener) {
        this.listeners.remove(dbInfoListener);

    }

    public String getLogin () throws BOjavakException {
        return this.tfLogin.getText();
    }

    public String getPassword () throws BOjavakException {
        return new String(this.tfPassword.getPassword());
    }

    public String getDBName () throws BOjavakException {
        // For the editable combo boxes this returns a typed value as well as a chosen entry, and
        // it returns null while nothing is selected.
        return (String) this.cbDBName.getSelectedItem();
    }

    public String getHostRMIRegistry () throws BOjavakException {
        return this.tfHostRMIRegistry.getText();
    }

    public String getJDBCProtocol () throws BOjavakException {
        return (String) this.cbJDBCProtocol.getSelectedItem();
    }

    public String getDriverClass () throws BOjavakException {
        return (String) this.cbDriverClass.getSelectedItem();
    }

    public int getNrDatasetsReadAtOnce () throws BOjavakException {
    	// Text that is not an integer fails as BOjavakException; zero and negative values are
    	// passed through (the callers read them as "all at once").
    	try {
    		// The Integer constructor accepts no surrounding spaces, so " 100" and an empty field
    		// both end in the BOjavakException below, while "100" gives 100.
    		return (new Integer(this.tfNrDatasetsReadAtOnce.getText()).intValue());
    	}
    	catch (NumberFormatException e) {
    		throw new BOjavakException(e, "Number of Sets to read at once is invalid (no number)");
    	}
    }

    /**
     * The String overloads select or append one value through setComboBoxValue, and the Vector
     * overloads below replace the whole list through addComboBoxValues; Java picks the overload
     * from the argument's static type.
     */
    private void setDBName (String DBName) {
        setComboBoxValue(this.cbDBName, DBName);
    }

    private void setJDBCProtocol (String JDBCProtocol) {
        setComboBoxValue(this.cbJDBCProtocol, JDBCProtocol);
    }

    private void setDriverClass (String DriverClass) {
        setComboBoxValue(this.cbDriverClass, DriverClass);
    }

    private void setProfileNames (Vector profileNames) {
        addComboBoxValues(this.cbProfile, profileNames);
    }

    private void setDBName (Vector dbNames) {
        addComboBoxValues(this.cbDBName, dbNames);
    }

    private void setJDBCProtocol (Vector jdbcProtocols) {
        addComboBoxValues(this.cbJDBCProtocol, jdbcProtocols);
    }

    private void setDriverClass (Vector driverClasses) {
        addComboBoxValues(this.cbDriverClass, driverClasses);
    }

    public void setHostRMIRegistry (String hostRMIRegistry) {
        this.tfHostRMIRegistry.setText(hostRMIRegistry);
    }

    private void setLogin (String login) {
        this.tfLogin.setText(login);
    }


    public JPanel getPanel () {
        return this;
    }

    public void enableLogin (boolean doEnable) {
        this.tfLogin.setEnabled(doEnable);
    }

    public void enablePassword (boolean doEnable) {
        this.tfPassword.setEnabled(doEnable);
    }

    public void enableDBName (boolean doEnable) {
        this.cbDBName.setEnabled(doEnable);
    }

    public void enableHostRMIRegistry (boolean doEnable) {
        this.tfHostRMIRegistry.setEnabled(doEnable);
    }

    public void enableJDBCProtocol (boolean doEnable) {
        this.cbJDBCProtocol.setEnabled(doEnable);
    }

    public void enableDriverClass (boolean doEnable) {
        this.cbDriverClass.setEnabled(doEnable);
    }

    private void setNrDatasetsReadAtOnce (int number) throws BOjavakException {
    	BOAssert.assert_((number > 0),"Number of Sets to read at once is invalid (<1)");
    	this.tfNrDatasetsReadAtOnce.setText(""+number);
    }

    /**
     * Each entry is cast to String and compared with equals. With entries ["a", "b"], the value
     * "b" selects index 1 and returns, while "c" is appended as a third entry and selected, so a
     * repeated new value is added only once.
     */
    private void setComboBoxValue (JComboBox comboBox, String value) {

        ListModel listModel = comboBox.getModel();

        for (int i = 0, size = listModel.getSize(); i < size; i++) {
            String line = (String) listModel.getElementAt(i);
            if (line.equals(value)) {
                comboBox.setSelectedIndex(i);
                return;
            }
        }

        comboBox.addItem(value);
        comboBox.setSelectedItem(value);

    }

    private void addComboBoxValues (JComboBox comboBox, Vector values) {
        Enumeration enumeration = values.elements();

        // Clearing first leaves the combo box holding exactly the given values in their order, or
        // nothing for an empty vector. On the profile box, adding the first value selects it and
        // loads that profile.
        comboBox.removeAllItems();
        while (enumeration.hasMoreElements()) {
            Object aVal = enumeration.nextElement();
            comboBox.addItem(aVal);
        }
    }


    private Vector getDSNList (String installDir) throws BOjavakException {
        Vector vector = null;

        try {
            // Any failure in this lookup is caught below and wrapped into one BOjavakException,
            // including the NullPointerException raised when the RMI call returns null.
            Vector aVector = (new DBjavakFactory(this.getHostRMIRegistry())).i_dbzs().getDBZSInfo()
                    .getInstalledDSNSources(installDir);
            Stack stack = new Stack();

            for (Enumeration enumeration = aVector.elements();
                enumeration.hasMoreElements(); ) {
                stack.push(enumeration.nextElement());
            }

            // reverse the order of the installed sources
            Vector newvec = new Vector(10, 10);
            // Popping yields the last entry first, so [A, B, C] becomes [C, B, A].
            while (!stack.empty()) {
                newvec.addElement(stack.pop());
            }
            vector = newvec;
        }
        catch (Exception e) {
            throw new BOjavakException(e, "Couldn't create DSNlist!");
        }

        return vector;
    }

}
