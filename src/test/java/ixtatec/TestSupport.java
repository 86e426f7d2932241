package ixtatec;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test helper: answers the program's modal option panes (messages are recorded, input dialogs
 * get the queued answers) and runs setup SQL on the local PostgreSQL database "test".
 */
public class TestSupport
{
	public static final String PG_URL = "jdbc:postgresql://localhost:5432/test";
	public static final String PG_DB = "//localhost:5432/test";

	/** title + ": " + message of every option pane closed so far */
	public static final Vector messages = new Vector();
	/** answers for the next input dialogs */
	public static final Vector inputs = new Vector();

	private static Thread watcher = null;

	public static synchronized void watchDialogs()
	{
		if (watcher != null)
			return;
		watcher = new Thread()
		{
			public void run()
			{
				while (true)
				{
					try
					{
						Thread.sleep(100);
						SwingUtilities.invokeAndWait(new Runnable()
						{
							public void run()
							{
								answerDialogs();
							}
						});
					}
					catch (Exception e)
					{
					}
				}
			}
		};
		watcher.setDaemon(true);
		watcher.start();
	}

	private static void answerDialogs()
	{
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++)
		{
			if (!(windows[i] instanceof JDialog) || !windows[i].isShowing())
				continue;
			JOptionPane pane = (JOptionPane)find(windows[i], JOptionPane.class);
			if (pane == null)
				continue;
			JTextField field = (JTextField)find(pane, JTextField.class);
			if (field != null && !inputs.isEmpty())
				field.setText((String)inputs.remove(0));
			else
				messages.addElement(((JDialog)windows[i]).getTitle() + ": " + pane.getMessage());
			((JButton)find(pane, JButton.class)).doClick();
		}
	}

	public static Component find(Component c, Class type)
	{
		if (type.isInstance(c))
			return c;
		if (c instanceof Container)
		{
			Component[] children = ((Container)c).getComponents();
			for (int i = 0; i < children.length; i++)
			{
				Component found = find(children[i], type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** waits until a message containing text was closed */
	public static String awaitMessage(String text) throws Exception
	{
		for (int i = 0; i < 100; i++)
		{
			for (int j = 0; j < messages.size(); j++)
			{
				if (((String)messages.elementAt(j)).indexOf(text) >= 0)
					return (String)messages.remove(j);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no message '" + text + "' in " + messages);
	}

	public static void sql(String[] statements) throws Exception
	{
		Connection con = DriverManager.getConnection(PG_URL, "root", "");
		Statement st = con.createStatement();
		for (int i = 0; i < statements.length; i++)
			st.execute(statements[i]);
		con.close();
	}

	/** customers, their orders and the order items, with a few rows */
	public static void createShop() throws Exception
	{
		sql(new String[] {
			"DROP TABLE IF EXISTS sf_item, sf_order, sf_customer, sf_archive",
			"CREATE TABLE sf_customer (id INTEGER PRIMARY KEY, name VARCHAR(40), city VARCHAR(40))",
			"CREATE TABLE sf_order (id INTEGER PRIMARY KEY, customer_id INTEGER, price INTEGER)",
			"CREATE TABLE sf_item (order_id INTEGER, pos INTEGER, article VARCHAR(40))",
			"CREATE TABLE sf_archive (id INTEGER, name VARCHAR(40))",
			"INSERT INTO sf_customer VALUES (1, 'Alpha', 'Bern'), (2, 'Beta', 'Chur'), (3, 'Gamma', 'Bern')",
			"INSERT INTO sf_order VALUES (10, 1, 100), (11, 1, 250), (12, 2, 80)",
			"INSERT INTO sf_item VALUES (10, 1, 'pen'), (10, 2, 'ink'), (12, 1, 'pad')"
		});
	}
}
