package ixtatec;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

/**
 * Test helper: answers the program's modal option panes (messages are recorded, input dialogs
 * get the queued answers) and runs setup SQL on the local PostgreSQL database "test".
 */
public class TestSupport
{
	/**
	 * This is the same database as PG_DB, with the "jdbc:postgresql:" prefix.
	 */
	public static final String PG_URL = "jdbc:postgresql://localhost:5432/test";
	public static final String PG_DB = "//localhost:5432/test";

	/** title + ": " + message of every option pane closed so far */
	public static final Vector messages = new Vector();
	/** answers for the next input dialogs */
	public static final Vector inputs = new Vector();

	/**
	 * A single watcher serves all test classes.
	 */
	private static Thread watcher = null;

	/** runs a test class on the event dispatch thread, where Swing wants its components used */
	public static final TestRule ON_EVENT_THREAD = (base, description) -> new Statement()
	{
		public void evaluate() throws Throwable
		{
			// This holds the failure so it is rethrown here as it is, not wrapped in an
			// InvocationTargetException. A lambda cannot assign a local, hence the array.
			final Throwable[] failure = new Throwable[1];
			SwingUtilities.invokeAndWait(() ->
			{
				try
				{
					base.evaluate();
				}
				catch (Throwable t)
				{
					failure[0] = t;
				}
			});
			if (failure[0] != null)
				throw failure[0];
		}
	};

	public static synchronized void watchDialogs()
	{
		// A second call does nothing.
		if (watcher != null)
			return;
		watcher = new Thread()
		{
			public void run()
			{
				while (true)
				{
					// Every 100 ms dialogs are answered on the event thread. This works even while
					// a test on that thread waits in a modal dialog, because the dialog keeps
					// pumping events. Exceptions are dropped so the watcher keeps going; a dialog
					// without an "OK" button stays open.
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
		// As a daemon, the thread does not keep the JVM alive after the tests.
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
			JDialog dialog = (JDialog)windows[i];
			JOptionPane pane = (JOptionPane)find(dialog, JOptionPane.class);
			JTextField field = (JTextField)find(dialog, JTextField.class);
			JComboBox combo = (JComboBox)find(dialog, JComboBox.class);
			// One queued answer per dialog, in order: a text field first, then a combo box. Only a
			// dialog that takes no answer is recorded.
			if (!inputs.isEmpty() && field != null)
				field.setText((String)inputs.remove(0));
			else if (!inputs.isEmpty() && combo != null)
				combo.setSelectedItem(inputs.remove(0));
			else if (pane != null)
				messages.addElement(dialog.getTitle() + ": " + pane.getMessage());
			// Every showing dialog gets its "OK" clicked, not only option panes.
			button(dialog, "OK").doClick();
		}
	}

	public static AbstractButton button(Container c, String text)
	{
		// The first button with exactly this text, in tree order, is returned.
		Vector buttons = all(c, AbstractButton.class);
		for (int i = 0; i < buttons.size(); i++)
			if (text.equals(((AbstractButton)buttons.elementAt(i)).getText()))
				return (AbstractButton)buttons.elementAt(i);
		return null;
	}

	/** the first component of that type in c, null if there is none */
	public static Component find(Component c, Class type)
	{
		Vector v = all(c, type);
		return v.isEmpty() ? null : (Component)v.firstElement();
	}

	/** every component of that type in c, c included, in the order of the tree */
	public static Vector all(Component c, Class type)
	{
		Vector v = new Vector();
		if (type.isInstance(c))
			v.addElement(c);
		if (c instanceof Container)
			for (int i = 0; i < ((Container)c).getComponentCount(); i++)
				v.addAll(all(((Container)c).getComponent(i), type));
		return v;
	}

	/** the visible frame of that title, the newest first */
	public static JFrame frame(String title)
	{
		Frame[] frames = Frame.getFrames();
		// The search runs from the last frame back, and only visible frames match.
		for (int i = frames.length - 1; i >= 0; i--)
			if (title.equals(frames[i].getTitle()) && frames[i].isVisible())
				return (JFrame)frames[i];
		throw new AssertionError("no frame " + title);
	}

	/** waits until a message containing text was closed */
	public static String awaitMessage(String text) throws Exception
	{
		// The wait is at most 100 × 100 ms, about 10 s. A found message is removed, so it
		// satisfies only one wait.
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
		// The connection uses autocommit, so each statement takes effect at once.
		Connection con = DriverManager.getConnection(PG_URL, "root", "");
		java.sql.Statement st = con.createStatement();
		for (int i = 0; i < statements.length; i++)
			st.execute(statements[i]);
		con.close();
	}

	/** number of rows the query gives on the test database */
	public static int rows(String query) throws Exception
	{
		Connection con = DriverManager.getConnection(PG_URL, "root", "");
		ResultSet rs = con.createStatement().executeQuery(query);
		int n = 0;
		while (rs.next())
			n++;
		con.close();
		return n;
	}

	/** customers, their orders and the order items, with a few rows */
	public static void createShop() throws Exception
	{
		// There are no foreign keys, so the drop order does not matter. Gamma has no orders and
		// order 11 has no items; the row counts in the tests rely on this.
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
