import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

import javax.swing.JFrame;

/**
 * Plays the browser's part for the sqlFree applet, which no browser runs any more: gives it a
 * code base (its host is the RMI server) and a document base (where ixtatec/bo/gifs/ lies),
 * starts it and shows it in a frame.
 *
 *   java -cp "target/sqlFree.jar:target/lib/*" examples/AppletHost.java http://localhost/ file:$PWD/src/main/resources/
 */
public class AppletHost {
  /**
   * A browser sets the stub before init(); without one the applet's getCodeBase and
   * getDocumentBase calls have nothing to ask.
   */
  public static void main(String[] args) throws Exception {
    final URL codeBase = new URL(args[0]);
    final URL documentBase = new URL(args[1]);
    sqlFree applet = new sqlFree();
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return documentBase; }
      public URL getCodeBase() { return codeBase; }
      // Every applet parameter reads as absent, and the applet gets no context.
      public String getParameter(String name) { return null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
    });
    JFrame frame = new JFrame("sqlFree applet");
    frame.getContentPane().add(applet);
    frame.setSize(800, 600);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    // As a browser does, init and start run before the frame is shown.
    applet.init();
    applet.start();
    frame.setVisible(true);
  }
}
