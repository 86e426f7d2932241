import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

import ixtatec.TestSupport;

import org.junit.Test;

public class sqlFreeTest
{
	private static JFrame frame(String title)
	{
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
			if (title.equals(frames[i].getTitle()) && frames[i].isVisible())
				return (JFrame)frames[i];
		throw new AssertionError("no frame " + title);
	}

	@Test
	public void startShowsSharewareNoticeThenMainWindowWithMenusAndDatabaseInformation() throws Exception
	{
		TestSupport.watchDialogs();
		sqlFree.main(new String[0]);
		TestSupport.awaitMessage("Shareware information: This is a non-registered version");

		JMenuBar bar = frame("SqlFree").getJMenuBar();
		String menus = "";
		for (int i = 0; i < bar.getMenuCount(); i++)
			menus += bar.getMenu(i).getText() + ";";
		assertEquals("Options;Edit;Visual builder;Information;", menus);
		assertTrue(frame("Databaseinformation").isShowing());
	}

	@Test
	public void addressToolPrintsTheHostAddress() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try
		{
			AddressTool.main(new String[0]);
		}
		finally
		{
			System.setOut(out);
		}
		assertEquals("set TMP~ADR~IP=" + InetAddress.getLocalHost().getHostAddress(), buffer.toString().trim());
	}
}
