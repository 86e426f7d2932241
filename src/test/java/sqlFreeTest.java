/*
 * Covers the standalone program: starting it through main shows the shareware notice, the four
 * menus and the database information window. Icons must be read in full, which is checked on a
 * random PNG, and AddressTool must print the local host address as a "set" line on standard
 * output.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.Random;

import javax.imageio.ImageIO;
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
	public void iconsAreReadWhole() throws Exception
	{
		// 64 x 64 pixels of noise: some KB, far more than one read of the stream gives
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		// Seed 1 gives the same noise on every run.
		Random noise = new Random(1);
		for (int i = 0; i < 64 * 64; i++)
			image.setRGB(i % 64, i / 64, noise.nextInt());
		// Written under test-classes, where loadIcon then finds it by its bare name.
		ImageIO.write(image, "png", new File("test-classes/sf_icon.png"));
		BufferedImage shown = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		// Drawing the loaded icon into an image of the same size lets its pixels be compared with
		// the original.
		shown.getGraphics().drawImage(new sqlFree().loadIcon("sf_icon.png").getImage(), 0, 0, null);
		// the last pixel too
		assertEquals(image.getRGB(63, 63), shown.getRGB(63, 63));
	}

	@Test
	public void addressToolPrintsTheHostAddress() throws Exception
	{
		// Standard output is captured in a buffer and restored in the finally block, even when the
		// tool fails.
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
		// Trimming removes the line end after the printed line.
		assertEquals("set TMP~ADR~IP=" + InetAddress.getLocalHost().getHostAddress(), buffer.toString().trim());
	}
}
