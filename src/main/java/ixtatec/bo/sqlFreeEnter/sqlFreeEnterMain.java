/*
 * A Swing panel where the user types SQL, sends it with DBCommon and sees each result in its own
 * viewer window. It also serves as the I_BOResultFetcher that those viewers call back to page in
 * more rows. Before sending, placeholder markers in the statement are found outside quoted
 * literals and filled in through input dialogs. Connection settings live in the dbinfos object
 * built by the constructor, loaded from the saved configuration and reloaded whenever its listener
 * callback reports a changed address. The history vector and the history combo box are appended
 * together, so their indexes stay parallel.
 */
package ixtatec.bo.sqlFreeEnter;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

import ixtatec.bo.BOAssert;
import ixtatec.bo.BOFactory;
import ixtatec.bo.ConfigData;
import ixtatec.bo.DBInfoSpecific;
import ixtatec.bo.ModelTable;
import ixtatec.bo.sqlBuilder.BOSqlBuilderMain;
import ixtatec.common.CommonDBInfos;
import ixtatec.common.DBCommon;
import ixtatec.exception.BOjavakException;
import ixtatec.iface.bo.I_BOConstants;
import ixtatec.iface.bo.I_BODBInfos;
import ixtatec.iface.bo.I_BOError;
import ixtatec.iface.bo.I_BOResultFetcher;
import ixtatec.iface.bo.I_BOResultViewer;
import ixtatec.iface.bo.I_BOSetText;
import ixtatec.iface.bo.I_DataLoader;
import ixtatec.iface.bo.I_SQLRenderer;
import ixtatec.iface.bo.I_TableData;
import ixtatec.iface.bo.I_dbInfoListener;
import ixtatec.iface.bo.I_sqlFree;
import ixtatec.zs.DBjavakFactory;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

import org.w3c.dom.Document;

/** SqlFree.
 
A database front-end for entering SQL-Statements,
with handy tools to help you in building SQL-Queries.
*/


public class sqlFreeEnterMain extends JPanel 
implements
	I_sqlFree,
	I_BOResultFetcher,
	I_BOSetText,
	I_BOError,
	I_dbInfoListener
{
	//***** Field declarations and Constructors ***********************
	
	//***** Property ***************************
	
	//***** Statics ****************************
	private	final String	BUT_SENDSQL					= "Send Statement";				// Action-commands
	/**
	 * Each label is both the visible text and the action command; the shared toolbar listener
	 * tells buttons apart by comparing getActionCommand, which for a JButton defaults to its
	 * label, so renaming one of these renames the command too.
	 */
	private	final String	BUT_CLEAR					= "Clear field";
	private	final String	BUT_REMEMBER					= "Add to history";
	private	final String	BUT_LOADPREPSTATEMENTS		= "Load statements";
	private	final String	BUT_BUILDQUERY					= "Visual builder";
	private	final String	BUT_SHOWTABLES				= "Show tables";
	private	final String	BUT_SHOWSTOREDPROCS			= "Show stored procedures";
	private	final String	BUT_GETNEWVISUALBUILDER 	= "Create empty visual SQL-Builder";
	private	final String	BUT_GETSQLVISUALBUILDER 	= "Create visual SQL-Builder from statement";
	private	final String	BUT_MENUEDIT					= "Edit";
	private	final String	BUT_ITEMCUT						= "Cut";
	private	final String	BUT_ITEMCOPY					= "Copy";
	private	final String	BUT_ITEMPASTE					= "Paste";
	
	private	final String	TXT_STATEMENTHISTORY	= "Statementhistory: ";
	private	final String	TXT_INFORMATION			= "Information";			// JOPtionpane title
	private	final String	TXT_ABOUT					= "About sqlFree";		// menu item
	/**
	 * Marks a cancelled input dialog; getInputFromDialog trims real input, so a value of two
	 * spaces can only mean cancel, never typed text.
	 */
	private	final String	END_STRING				= "  ";					// for cancel of input dlg
	
	private	final String	RESULTS_MORE			= "There are more results!";
	private	final String	RESULTS_NOMORE			= "There are no more results!";
	
	
	//***** Association properties **************	
	private	JTextArea			tfSqlArea					= null;
	private	JFrame				dbInfoWindow				= null;
	private	JMenuBar				menuBar						= null;
	private	I_DataLoader		mainLoader					= null;
	private	JComboBox 			historyCombo				= null;
	private	Vector				historyStrings				= null;
	private	I_BODBInfos			dbinfos						= null;
	
	/**
	 * Each entry pairs a display name and a short name with an opening and a closing quote
	 * character; the array is passed to every sqlFreeEnterDBInfos and to the visual builder.
	 */
	DBInfoSpecific[] dbspec = 
	 {
		 new DBInfoSpecific("Default","Default","\"","\"")
		,new DBInfoSpecific("Access and others","Access","[","]")
		,new DBInfoSpecific("MySQL","mySQL","`","`")
	 };
	
	//************************************************	
	//************************************************	
	//***** SqlFreeEnterMain  **********
	//************************************************	
	//************************************************
	private sqlFreeEnterMain getSelfReference()
	{
		// Inside the anonymous listeners `this` is the listener, so they call this method to get
		// the panel as the parent of their dialogs.
		return this;
	}
	
	/**
	 * Builds the editor, the four menus, the toolbar with the history combo, and finally the
	 * dbinfos object, whose saved configuration is read before the constructor returns.
	 */
	public sqlFreeEnterMain(String hostRMIRegistry, I_DataLoader mainLoader)
	{
		super(new BorderLayout());
		
		this.mainLoader 	= mainLoader;
		tfSqlArea 			= new JTextArea();
		Font sqlFont		= new Font("monospaced", Font.PLAIN, 12);
		tfSqlArea.setFont(sqlFont);
		
		//********************************************
		//***** The listeners themselfs
		//********************************************
		ActionListener al = new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)	
			{
				// Only the send and remember commands reach this listener; any other command falls
				// through and does nothing.
				String s = ae.getActionCommand();
				
				try
				{
					if (s.equals(BUT_SENDSQL))
					{
						sendStatement(tfSqlArea.getText().trim());
					}
					else if (s.equals(BUT_REMEMBER))
					{
						addToHistory(tfSqlArea.getText().trim());
					}
				}
				catch (BOjavakException bj)
				{
					JOptionPane.showMessageDialog(getSelfReference(), bj.toString(), "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		};
		
		//********************************************
		//***** Toplevel menu
		//********************************************
		menuBar = new JMenuBar();
		// The menu bar is only stored here; getPanel attaches it once the panel sits in a root
		// pane.
		JMenuItem topMI					= null;
		JMenu topMenu 					= new JMenu("Options");
		menuBar.add(topMenu);
		
		topMI = topMenu.add("Databaseconfiguration");
		topMI.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)	
			{
				try
				{
					showDatabaseInfo();
				}
				catch (BOjavakException bj)
				{
					JOptionPane.showMessageDialog(getSelfReference(), bj.toString(), "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		topMenu.addSeparator();
		
		topMI = topMenu.add(BUT_LOADPREPSTATEMENTS);
		topMI.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)	
			{
				try
				{
					loadPreparedQueries();
				}
				catch (BOjavakException bj)
				{
					JOptionPane.showMessageDialog(getSelfReference(), bj.toString(), "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		topMenu.addSeparator();
		
		topMI = topMenu.add(BUT_CLEAR);
		topMI.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)	
			{
				tfSqlArea.setText("");
			}
		});
		
		//********************************************
		//***** Toplevel menu
		//********************************************
		JMenu editMenu 					= new JMenu(BUT_MENUEDIT);
		menuBar.add(editMenu);
		
		topMI = editMenu.add(BUT_ITEMCUT);
		topMI.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)	
			{
				tfSqlArea.cut();
			}
		});
		topMI = editMenu.add(BUT_ITEMCOPY);
		topMI.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)	
			{
				tfSqlArea.copy();
			}
		});
		topMI = editMenu.add(BUT_ITEMPASTE);
		topMI.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)	
			{
				tfSqlArea.paste();
			}
		});
		
		//********************************************
		//***** Toplevel menu
		//********************************************
		JMenu visualBuilderMenu 		= new JMenu(BUT_BUILDQUERY);
		menuBar.add(visualBuilderMenu);
		
		topMI = visualBuilderMenu.add(BUT_GETNEWVISUALBUILDER);
		topMI.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)	
			{
				// Both menu items share showVisualBuilder; the command string decides whether the
				// current editor text is loaded into the builder.
				showVisualBuilder(BUT_GETNEWVISUALBUILDER);
			}
		});
		
		topMI = visualBuilderMenu.add(BUT_GETSQLVISUALBUILDER);
		topMI.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)	
			{
				showVisualBuilder(BUT_GETSQLVISUALBUILDER);
			}
		});
		
		
		//********************************************
		//***** Toplevel menu
		//********************************************
		JMenu infoMenu 					= new JMenu(TXT_INFORMATION);
		menuBar.add(infoMenu);
		
		topMI = infoMenu.add(BUT_SHOWTABLES);
		topMI.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)	
			{
				try
				{
					showDBTables();
				}
				catch (BOjavakException bj)
				{
					JOptionPane.showMessageDialog(getSelfReference(), bj.toString(), "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		
		topMI = infoMenu.add(BUT_SHOWSTOREDPROCS);
		topMI.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)	
			{
				try
				{
					showDBStoredProcs();
				}
				catch (BOjavakException bj)
				{
					JOptionPane.showMessageDialog(getSelfReference(), bj.toString(), "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		
		infoMenu.addSeparator();
		
		topMI = infoMenu.add(TXT_ABOUT);
		topMI.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)	
			{
				try
				{
					showAboutInfo();
				}
				catch (BOjavakException bj)
				{
					JOptionPane.showMessageDialog(getSelfReference(), bj.toString(), "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		
		//********************************************
		//***** Statement history
		//********************************************
		JPanel sentStatementsPanel 	= new JPanel();
		sentStatementsPanel.setLayout(new BorderLayout());
		// Statementhistory
		historyStrings = new Vector(5,5);
		historyCombo = new JComboBox();
		historyCombo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// Index -1 means no selection; otherwise the same index picks the full statement
				// from historyStrings, which relies on addToHistory appending to both lists
				// together.
				int i = historyCombo.getSelectedIndex();
				if (i > -1)
				{
					String s = (String)historyStrings.elementAt(i);
					tfSqlArea.setText(s);
				}
			}
		});
		sentStatementsPanel.add(new JLabel(TXT_STATEMENTHISTORY), BorderLayout.WEST);
		sentStatementsPanel.add(historyCombo, BorderLayout.CENTER);

		//********************************************
		//***** Toolbar
		//********************************************
		JToolBar tb = new JToolBar();
		tb.setFloatable(false);

		// Both toolbar buttons share the listener al, which maps BOjavakException to an error
		// dialog.
		JButton but = new JButton(BUT_SENDSQL);
		but.addActionListener(al);
		tb.add(but);
		tb.addSeparator( );
		tb.addSeparator( );

		but = new JButton(BUT_REMEMBER);
		but.addActionListener(al);
		tb.add(but);
		tb.addSeparator( );
		tb.add(sentStatementsPanel);
		this.add(tb, BorderLayout.NORTH);

		//********************************************
		//***** Textfield
		//********************************************
		JScrollPane sp = new JScrollPane(tfSqlArea);
		this.add(sp, BorderLayout.CENTER);

		
		//********************************************
		//***** The dbInfoInstance
		//********************************************
		
		createDBInfoInstance(hostRMIRegistry);
		
	}
	
	/**
	 * Registers this panel as listener before setting the registry host, then reads saved
	 * settings; a failure is shown as a dialog and construction continues. The constructor
	 * discards the returned panel.
	 */
	private JPanel createDBInfoInstance(String hostRMIRegistry)
	{
		dbinfos = BOFactory.createDBInfos();
		dbinfos.addListener(this);
		try
		{
			dbinfos.setHostRMIRegistry(hostRMIRegistry);
			getSavedODBCInfos();
		}
		catch (BOjavakException bj)
		{
			JOptionPane.showMessageDialog(getSelfReference(), bj.toString(), "Error", JOptionPane.ERROR_MESSAGE);
		}

		// A separate sqlFreeEnterDBInfos is built only to ask whether the version is registered;
		// the notice appears only when it is not.
		showSharewareWindow((new sqlFreeEnterDBInfos(hostRMIRegistry,dbspec)).isRegisteredVersion());
		
		return dbinfos.getPanel();
	}
	
	/**
	 * Returns the frame neither packed nor visible; callers pack, size and show it.
	 */
	public JFrame createWindow(JPanel panel, String title)
	{
		JFrame frame = new JFrame(title);
		frame.getContentPane().add(panel);
		return frame;
	}
	
	public JPanel getPanel()
	{
		// The root pane is null until the panel is added to a window, so callers must add it first
		// or the menu bar never appears.
		if (getRootPane() != null)
		{
			getRootPane().setJMenuBar(menuBar);
			getRootPane().revalidate();
		}
		return this;
	}
	
	
	//************************************************	
	//************************************************	
	//***** Send statement  **********
	//************************************************	
	//************************************************
	
	public void sendStatement(String stat)
	throws BOjavakException
	{
		CommonDBInfos 	dbi = null;
		Vector			v	=	null;									// Resultfrom reading 
		
		//********************************************
		//***** Fetch the string to send and react the statements
		//********************************************
		if (stat.trim().equals(""))
		{
			// Covers empty and whitespace-only statements; nothing is sent and no viewer opens.
			JOptionPane.showMessageDialog(getSelfReference(), "Nothing to do!", TXT_INFORMATION, JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		
		// May open one input dialog per placeholder before any connection is made; a missing
		// closing quote or marker throws here, so nothing is sent.
		stat = replacePlaceholdersSQL(stat);
		
		try
		{
			// A configured count of zero or less becomes -1, the same value getAllResults passes
			// for reading without a limit.
			int nrResults = dbinfos.getNrDatasetsReadAtOnce();
			if (nrResults < 1)
				nrResults = -1;
		
			// Sends with the current login, password, database, host, protocol and driver class,
			// read fresh from dbinfos on every call.
			dbi = DBCommon.sendSQLString(
				dbinfos.getLogin(),
				dbinfos.getPassword(),
				dbinfos.getDBName(),
				dbinfos.getHostRMIRegistry(),
				dbinfos.getJDBCProtocol(),
				dbinfos.getDriverClass(),
				stat, 
				nrResults
			);

			// Any failure while sending or reading is wrapped in a BOjavakException, so no viewer
			// opens for a failed send.
			v = dbi.getInfos();											// The raw data as Vector
		}
		catch (Exception e)
		{
			throw new BOjavakException(e, "Error at sending SQL-Statement");
		}
		
		//********************************************
		//***** Start rendering the result
		//********************************************
		I_BOResultViewer boResViewer = BOFactory.createResultViewer(this, dbi);
		try
		{
			// Column names are set only when a result set exists, e.g. not for statements that
			// return no rows.
			if (dbi.getResultSet() != null)
				boResViewer.setResultColumnNames(dbi.getResultSet().getColumnNames());
			boResViewer.setResults(v);		

			// With no more rows pending the next buttons are disabled at once, so a small result
			// can't be paged further.
			if (dbi.hasMoreResults())
				boResViewer.setStatus(RESULTS_MORE);
			else
			{
				boResViewer.setStatus(RESULTS_NOMORE);
				boResViewer.disableNextResultButtons();
			}
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(getSelfReference(), e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
		}
		
		//********************************************
		//***** Create the frame
		//********************************************
		JFrame frame = new JFrame("Resultviewer");
		frame.getContentPane().add(boResViewer.getPanel());
		frame.pack();
		frame.setSize(650,500);
		frame.setVisible(true);
		// The query is set after the frame is shown; an extra message from dbi then replaces the
		// status set above.
		boResViewer.setQuery(stat);

		//********************************************
		//***** Show additional info optionally
		//********************************************
		
		if (dbi.getMoreInfo() != null)
			boResViewer.setStatus(dbi.getMoreInfo());
	}

	/**
	 * Each placeholder found is prompted for in order and replaced once; a cancelled prompt leaves
	 * that marker unchanged in the statement.
	 */
	private String replacePlaceholdersSQL(String baseString)
	throws BOjavakException
	{
		//********************************************
		//***** Check all and fetch specialstrings
		//********************************************
		Vector specialStrings = getPlaceholders(baseString);
		// With no markers the statement is returned as typed and no dialog appears.
		if (specialStrings.size() ==0)
			return baseString;
		
		//********************************************
		//***** Now extract the specialstrings and prompt the user
		//********************************************
		String helpString;
		String specialString;
		Enumeration en = specialStrings.elements();
		while (en.hasMoreElements())
		{
			helpString	= (String)en.nextElement();
			// The prompt shows the marker with its placeholder characters turned into spaces.
			specialString = helpString.replace(I_BOConstants.BOSQL_PLACEHOLDERCHAR,' ');
			baseString = replacePlaceholder(
				baseString
				,getInputFromDialog("Input for:" + specialString)
				,helpString
			);
		}
		return baseString;
	}
	
	
	/**
	 * Scans left to right and returns each marker, opening and closing symbols included, in order
	 * of appearance; duplicates stay as separate entries.
	 */
	private Vector getPlaceholders(String baseString)
	throws BOjavakException
	{
		//********************************************
		//***** Search for the occurrences of special string
		//********************************************
		Vector v = new Vector(3,3);
		char 	currentLetter ;
		int 	cut;
		int 	l=-1;
		int 	i=0;
		
		//********************************************
		//***** Skip quoted parts and collect the special strings
		//********************************************
		l = baseString.length();
		// Text between single quotes is skipped, so markers inside string literals are never
		// collected.
		while (i < l)
		{
			currentLetter = baseString.charAt(i);
			if (currentLetter == '\'')
			{
				// The scan jumps to the closing quote and then steps past it, so a doubled quote
				// '' reads as an empty literal followed by a new one.
				cut = baseString.indexOf('\'',i+1);
				if (cut == -1)
					throw new BOjavakException("Closing quotation mark is missing in:\n" + baseString);
				i = cut;
			}
			else if (currentLetter == I_BOConstants.BOSQL_PLACEHOLDERCHAR && i+1 < l && baseString.charAt(i+1) == I_BOConstants.BOSQL_PLACEHOLDERCHAR)
			{
				// A marker opens with two placeholder characters in a row; its closing pattern is
				// searched from just after them.
				cut = baseString.indexOf(I_BOConstants.BOSQL_PLACEHOLDERPATTERN, i+2);
				if (cut == -1)
					throw new BOjavakException("Closing metasymbol is missing in:\n" + baseString);
				
				cut+=2;	// as length of the substring
				v.addElement(baseString.substring(i,cut));
				// Set one short because the i++ below steps onto the first character after the
				// marker.
				i = cut-1;
			}
			i++;
		}
		
		return v;
	}
	
	/**
	 * Replaces the first occurrence of old that lies outside quotes by replaceBy and returns the
	 * new string; the cancel value returns base unchanged.
	 */
	private String replacePlaceholder(String base, String replaceBy, String old)
	throws BOjavakException
	{
		if (replaceBy.equals(END_STRING))
			return base;
		// Only the first occurrence outside quotes is replaced (an odd number of quotes before it
		// puts it in a literal). An earlier replacement that inserted the same marker text would be
		// matched here instead.
		int i = base.indexOf(old);
		// Worked example: for base ab'cd'ef and a match at index 6, the prefix ab'cd' has 6
		// characters, 4 of them without quotes, 6-4=2 is even, so the match counts; at index 3 the
		// prefix ab' gives 3-2=1, odd, so the search goes on.
		while (i >= 0 && (i - base.substring(0, i).replace("'", "").length()) % 2 == 1)
			i = base.indexOf(old, i + 1);
		// Reached when every occurrence lies inside a literal, or a prompt earlier in the same
		// statement already consumed it.
		if (i < 0)
			throw new BOjavakException("Couldn't replace '" + old + "' with '" + replaceBy + "'");
			
		String newBase =	 base.substring(0,i) + replaceBy +
							base.substring(i + old.length()); 
		return newBase;
	}
	
	
	private String getInputFromDialog(String explain)
	{
		String field = JOptionPane.showInputDialog(explain);
		// A null result means the dialog was cancelled or closed.
		if (field == null)
			return END_STRING;
		return field.trim();
	}
	
	
	
	//************************************************	
	//************************************************	
	//***** Getting infos from memory  **********
	//************************************************	
	//************************************************
	private void getSavedODBCInfos()
	throws BOjavakException
	{
		// Reads the configuration from the host in dbinfos; a null document leaves the current
		// settings as they are.
		try
		{
			// Don't throw an error when there is no information available
			Document		 	doc  	= new DBjavakFactory(dbinfos.getHostRMIRegistry()).i_dbzs().getDBZSInfo().readConfig();
			if (doc != null)
				dbinfos.setConfigData(new ConfigData(doc));
		}
		catch (Exception e)
		{
			// Missing saved configuration must not prevent the user from working;
			// the configuration can be entered manually
			System.err.println("Could not read all saved configuration infos! Proceeding."); 
		}
	}
	
	//************************************************	
	//************************************************	
	//***** I_SetText implementation  **********
	//************************************************	
	//************************************************
	public void boSetText(String text)
	throws BOjavakException
	{
		// Every boSetText overload and the information commands replace the whole editor content,
		// including any unsent statement.
		tfSqlArea.setText(text);
	}
	
	public void boSetText(I_SQLRenderer rend)
	throws BOjavakException
	{
		boSetText(rend.getStatementFormatted());
	}
	
	public void boSetText(I_TableData tableData)
	throws BOjavakException
	{
	}
	
	/**
	 * Error messages go into the editor and overwrite the statement there.
	 */
	public void setErrorMessage(String message)
	{
		tfSqlArea.setText(message);
	}
	
	/**
	 * Appends the full text to historyStrings and a shortened label to the combo; both lists must
	 * grow together so their indexes match. Duplicates are kept.
	 */
	public void addToHistory(String stat)
	{
		historyStrings.addElement(stat);

		// Labels are cut to at most 60 characters; a 200-character statement shows its first 60, a
		// 20-character one is shown whole.
		String shortStat = stat.substring(0,stat.length() < 60 ? stat.length() : 60);
		shortStat = shortStat.replace('\t',' ');
		shortStat = shortStat.replace('\n',' ');
		
		// Adding to an empty combo selects the new item, which fires the combo listener and copies
		// that statement into the editor.
		historyCombo.addItem(shortStat);
	}
	
	//************************************************	
	//************************************************	
	//***** Visual builder  **********
	//************************************************	
	//************************************************
	
	public void showVisualBuilder(String type)
	{
		ImageIcon	ii					= null;
		
		try
		{
			// The registration flag and the table list both come from one fresh
			// sqlFreeEnterDBInfos built on the current host.
			sqlFreeEnterDBInfos sfDBInfos = new sqlFreeEnterDBInfos(dbinfos.getHostRMIRegistry(), dbspec);
			boolean isReg = sfDBInfos.isRegisteredVersion();
			
			// Loads tables and columns with the current connection settings before any window
			// opens, so a failing connection shows only the error dialog.
			BOSqlBuilderMain sqlBuilderMain = BOFactory.createSqlVisualBuilder(this, this, 
				sfDBInfos.getTablesAndColumns(
					dbinfos.getDBName(),
					dbinfos.getLogin(),
					dbinfos.getPassword(),
					dbinfos.getJDBCProtocol(),
					dbinfos.getDriverClass()
				),
				dbspec
			);
			
			sqlBuilderMain.setRegistered(isReg);

			// Icons are optional; a null from the loader leaves the builder's default toolbar
			// button.
			ii = mainLoader.loadIcon("ixtatec/bo/gifs/add.gif");
			if (ii != null)
				sqlBuilderMain.setToolbarIcon_AddTable(ii);
			
			ii = mainLoader.loadIcon("ixtatec/bo/gifs/trash.gif");
			if (ii != null)
				sqlBuilderMain.setToolbarIcon_ClearView(ii);

			ii = mainLoader.loadIcon("ixtatec/bo/gifs/build.gif");
			if (ii != null)
				sqlBuilderMain.setToolbarIcon_BuildStatement(ii);

			JFrame frame = createWindow(sqlBuilderMain.getPanel(), "Querybuilder");
			
			frame.pack();
			frame.setSize(720,500);
			frame.setVisible(true);
			
			// initView runs after the frame is shown and sized, and the current editor text is
			// loaded only after that.
			sqlBuilderMain.initView();
			
			if (type.equals(BUT_GETSQLVISUALBUILDER))
				sqlBuilderMain.showSQLStatement(tfSqlArea.getText());
		}
		catch (BOjavakException bj)
		{
			JOptionPane.showMessageDialog(getSelfReference(), bj.toString(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
	//************************************************	
	//************************************************	
	//***** I_BOResultFetcher implementation  **********
	//************************************************	
	//************************************************
	public String[][] getNextResults(Object o, I_BOResultViewer boResViewer)
	throws BOjavakException
	{
		// A zero or negative configured batch size becomes -1, so that viewer reads without a
		// limit as well.
		int nrResults = dbinfos.getNrDatasetsReadAtOnce();
		if (nrResults < 1)
			nrResults = -1;

		// The cast assumes the viewer hands back the CommonDBInfos it was created with in
		// sendStatement.
		return readIntervalResults(nrResults, (CommonDBInfos)o, boResViewer);
	}
	
	public String[][] getAllResults(Object o, I_BOResultViewer boResViewer)
	throws BOjavakException
	{
		return readIntervalResults(-1, (CommonDBInfos)o, boResViewer);
	}
	
	/**
	 * Reads the next batch through DBCommon, returns only the rows new in this call as a string
	 * matrix, and updates the viewer's status and buttons; null means nothing new.
	 */
	private String[][] readIntervalResults(int nrResults,CommonDBInfos dbi, I_BOResultViewer boResViewer)
	throws BOjavakException
	{
		// nrResults must be -1 or larger; smaller values and a null dbi fail the assertion.
		BOAssert.assert_((dbi != null), "No actual CommonDBInfo (null)");
		BOAssert.assert_((nrResults >= -1), "Wrong number of datasets to read (<=-1)");
		// Already exhausted: the status is set and no read happens, so repeated clicks stay cheap.
		if (!dbi.hasMoreResults())
		{
			dbi.setMoreInfo(RESULTS_NOMORE);
			if (boResViewer != null)
				boResViewer.setStatus(dbi.getMoreInfo());
			return null;
		}
		
		String[][] res;
		int 	zaehlStart;
		try
		{
			// getInfos keeps every row read so far, so the count before reading marks where this
			// batch starts.
			zaehlStart = dbi.getReadDatasets();							// Start with the next to read
			DBCommon.readInterval(dbi, nrResults);
			
			// An unchanged count means the read added nothing, e.g. when the driver reports more
			// results but delivers none.
			if (dbi.getReadDatasets() == zaehlStart)
			{
				// No new datasets read
				return null;
			}
			
			// Converts from zaehlStart on, so rows already shown are not sent again; e.g. 20 read
			// before and 25 after yields 5 rows.
			res = convertToArray(dbi.getInfos(), zaehlStart);
		}
		catch (Exception e)
		{
			throw new BOjavakException(e, "Error at reading more results");
		}
		
		// The viewer may be null; then only the rows are returned.
		if (boResViewer != null)
		{
			// Touch the viewer when existing
			if (dbi.hasMoreResults())
				boResViewer.setStatus(RESULTS_MORE);
			else
			{
				boResViewer.setStatus(RESULTS_NOMORE);
				boResViewer.disableNextResultButtons();
			}
		}
		
		return res;
	}
	
	/**
	 * Each row is a Hashtable keyed by the column number as a string, "1" to nrCol; the result
	 * holds rows startReadingAt to the end, in order.
	 */
	private String[][] convertToArray(Vector readDataset, int startReadingAt)
	{
		String[][] res;
		
		int 		nrDS 	= readDataset.size();
		int 		nrCol	= 0;

		//********************************************
		//***** No more datasets
		//********************************************
		if (nrDS == 0)
			return null;
		
		//********************************************
		//***** Get numbers of columns
		//********************************************
		Hashtable ht = (Hashtable)readDataset.firstElement();
		// The column count comes from the first row alone; a later row missing a key yields a null
		// cell.
		nrCol = ht.size();
		
		//********************************************
		//***** Convert to Array. Important: Start at the
		//***** last asked point
		//********************************************
		int cnt = 0;
		// E.g. 25 rows from index 20 give a 5 by nrCol array.
		res = new String[nrDS-startReadingAt][nrCol];
		
		String				nrString;
		Hashtable			subTab;
		String				s;
		
		ListIterator li = readDataset.subList(startReadingAt,nrDS).listIterator();
		while (li.hasNext())
		{
			subTab 	= (Hashtable)li.next();
			for (int i=1; i<=nrCol; i++)
			{
				// Keys are built as strings, so looking up "3" finds column three while an Integer
				// key would not.
				nrString = i + "";
				s = ((String)subTab.get(nrString));
				res[cnt][i-1] = s;
			}
			cnt++;
		}
		return res;
	}
	
	
	//************************************************	
	//************************************************	
	//***** Prepared queries  **********
	//************************************************	
	//************************************************
	
	/**
	Load prepared statements into the "History". The format is:
	[Description]
	BO-String
	*/
	public void loadPreparedQueries()
	throws BOjavakException
	{
		// The prepared text comes from the same host as the saved configuration.
		try
		{
			// Expected format: a [Title] line starts an entry and the following lines, up to the
			// next title, are its statement.
			String			 	sentences  	= new DBjavakFactory(dbinfos.getHostRMIRegistry()).i_dbzs().getDBZSInfo().readFixedQueries();			// Read the prepared texts
		
			if (sentences == null)
			{
				boSetText("There seem to be no prepared queries.");
				return;
			}

			// StringTokenizer skips empty lines, so blank lines between entries vanish; each
			// remaining line is trimmed.
			StringTokenizer sToki = new StringTokenizer(sentences, "\n", false);
			String			helpString = null;
			String			sToken		= null;
			while (sToki.hasMoreTokens())
			{
				sToken = (sToki.nextToken()).trim();
				// A new title closes the previous entry; lines before the first title form an
				// entry without a title.
				if (sToken.startsWith("["))
				{
					if (helpString != null)
						addToHistory(helpString.trim());

					// The title becomes an SQL comment: [Customers] gives "--Customers" plus a
					// newline; the first and last characters are dropped whatever they are.
					helpString = "--" + sToken.substring(1, sToken.length()-1) + "\n";
				}
				else
					helpString = (helpString == null ? "" : helpString) + sToken + "\n";
			}					
			// The last entry has no following title to close it, so it is added here.
			if (helpString != null)
				addToHistory(helpString.trim());
			
		}
		catch (Exception e)
		{
			// An empty host name is shown as "local" in the message.
			String machine = dbinfos.getHostRMIRegistry();
			if (machine.trim().equals(""))
				machine = "local";
			throw new BOjavakException(e, "Problem at reading prepared queries of " + machine);
		}
	}
	
	
	//************************************************	
	//************************************************	
	//***** Information help functions  **********
	//************************************************	
	//************************************************
	
	public void showDBTables()
	throws BOjavakException
	{
		Hashtable 	tabCol	= null;
		ModelTable	modtab	= null;
		Enumeration e		= null;
		
		// Connects with the current settings and lists each table via its toString, one per line,
		// in the Hashtable's iteration order, which is unspecified.
		tabCol = (new sqlFreeEnterDBInfos(dbinfos.getHostRMIRegistry(), dbspec)).getTablesAndColumns(
			dbinfos.getDBName(),
			dbinfos.getLogin (),
			dbinfos.getPassword(),
			dbinfos.getJDBCProtocol(),
			dbinfos.getDriverClass()
		);

		String s="";
		e=tabCol.elements();
		while (e.hasMoreElements())
		{
			modtab = (ModelTable)e.nextElement();
			s += modtab.toString() + "\n";
		}
		
		boSetText(s);
	}
	
	public void showAboutInfo()
	throws BOjavakException
	{
		// The text goes into the editor and replaces what is there.
		String s =
			 "sqlFree v3.0\n"
			 + "\n"
			 + "Information and updates available at\n"
			 + "http://www.vendor.example"
		;
		boSetText(s);
	}
	
	
	public void showDBStoredProcs()
	throws BOjavakException
	{
		Hashtable 	procCol	= null;
		Hashtable	params	= null;
		String		procName= null;
		String		paramName=null;
		Enumeration e1		= null;
		Enumeration e2		= null;
		
		procCol = (new sqlFreeEnterDBInfos(dbinfos.getHostRMIRegistry(), dbspec)).getProceduresAndColumns(
			dbinfos.getDBName(),
			dbinfos.getLogin (),
			dbinfos.getPassword(),
			dbinfos.getJDBCProtocol(),
			dbinfos.getDriverClass()
		);

		String s="";
		// Each procedure is followed by its parameters and types as read from the nested
		// Hashtable, then a line of stars; both levels come in Hashtable order.
		e1=procCol.keys();
		while (e1.hasMoreElements())
		{
			// Every procedure
			procName = (String)e1.nextElement();
			params = (Hashtable)procCol.get(procName);
			s = (s + "Procedurename: " + procName + "\n");

			e2=params.keys();
			while (e2.hasMoreElements())
			{
				paramName = (String)e2.nextElement();
				s = s + "    Parameter: " + paramName + "   - Type: " + params.get(paramName) + "\n";
			}
			s = s +"*********" + "\n";
		}
		boSetText(s);
	}
	
	
	public void showDatabaseInfo()
	throws BOjavakException
	{
		// The window is built once and reused, so the dbinfos panel is added to a frame only the
		// first time.
		if (dbInfoWindow == null)
		{

			dbInfoWindow = createWindow(dbinfos.getPanel(), "Databaseinformation");

			// The dbinfos panel is the only child of the content pane, so component 0 is that
			// panel; an empty label and the OK button are appended to it.
			AbstractButton	okBut = new JButton("OK");
			okBut.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					// OK only hides the window; the next call shows the same instance again.
					dbInfoWindow.setVisible(false);
				}
			});
			
			((JPanel)dbInfoWindow.getContentPane().getComponent(0)).add(new JLabel(""));
			((JPanel)dbInfoWindow.getContentPane().getComponent(0)).add(okBut);
			dbInfoWindow.setLocation(100,100);

		}
		// Packed on every show so changes to the panel's size since the last opening are taken
		// into account.
		dbInfoWindow.pack();
		dbInfoWindow.setVisible(true);
	}

	/**
	 * Shows an information dialog about the unregistered version; it does nothing when the flag is
	 * true.
	 */
	private void showSharewareWindow(boolean isRegistered)
	{
		if (isRegistered)
			return;
		
		JOptionPane.showMessageDialog(
			this ,
			"This is a non-registered version of sqlFree!\n"
			+ "The only restriction in using this tool is that\n"
			+ "maximally three tables are shown in the visual-sql-builder.\n"
			+ "\n"
			+ "If you keep using this tool please register and purchase at\n"
			+ "http://www.vendor.example"
			, "Shareware information"
			, JOptionPane.INFORMATION_MESSAGE)
		;
	}
	
	//***************************************************
	//***************************************************
	//***** I_dbInfoListener implementation   ***********
	//***************************************************
	//***************************************************
	/**********************************************************************/
	/** Will be raised if DB-Parameter has been changed.
	**/
	public void rmiAddressChanged()
	{
		//********************************************
		//***** Re-read the saved configuration
		//********************************************
		
		try
		{
			// Reloads saved settings from the new host; read failures are only logged, so the old
			// settings then stay in place.
			getSavedODBCInfos();
		}
		catch (BOjavakException bj)
		{
			JOptionPane.showMessageDialog(getSelfReference(), bj.toString(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
