import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;

import javax.swing.JMenuBar;

import ixtatec.TestSupport;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class sqlFreeTest
{
	@ClassRule
	public static final TestRule ON_EVENT_THREAD = TestSupport.ON_EVENT_THREAD;

	@Test
	public void startShowsSharewareNoticeThenMainWindowWithMenusAndDatabaseInformation() throws Exception
	{
		TestSupport.watchDialogs();
		sqlFree.main(new String[0]);
		TestSupport.awaitMessage("Shareware information: This is a non-registered version");

		JMenuBar bar = TestSupport.frame("SqlFree").getJMenuBar();
		String menus = "";
		for (int i = 0; i < bar.getMenuCount(); i++)
			menus += bar.getMenu(i).getText() + ";";
		assertEquals("Options;Edit;Visual builder;Information;", menus);
		assertTrue(TestSupport.frame("Databaseinformation").isShowing());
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
