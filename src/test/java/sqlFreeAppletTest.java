/*
 * Starts sqlFree as an applet with a hand-made stub, expects the shareware notice, then checks
 * that the menu bar has four menus and that an icon loads relative to the document base.
 */
import static org.junit.Assert.assertEquals;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.URL;

import ixtatec.TestSupport;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class sqlFreeAppletTest
{
	@ClassRule
	public static final TestRule ON_EVENT_THREAD = TestSupport.ON_EVENT_THREAD;

	@Test
	public void appletHasItsMenusAndLoadsIconsFromTheDocumentBase() throws Exception
	{
		TestSupport.watchDialogs();
		// The "classes" directory serves as both the document base and the code base.
		final URL documentBase = new File("classes").toURI().toURL();
		sqlFree applet = new sqlFree();
		applet.setStub(new AppletStub()
		{
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return documentBase; }
			public URL getCodeBase() { return documentBase; }
			// The applet gets no parameters.
			public String getParameter(String name) { return null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		applet.start();
		TestSupport.awaitMessage("Shareware information");
		assertEquals(4, applet.getJMenuBar().getMenuCount());
		assertEquals(16, applet.loadIcon("ixtatec/bo/gifs/add.gif").getIconWidth());
	}
}
