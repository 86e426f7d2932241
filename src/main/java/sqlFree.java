import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import ixtatec.bo.BOFactory;
import ixtatec.exception.BOjavakException;
import ixtatec.iface.bo.I_DataLoader;
import ixtatec.iface.bo.I_sqlFree;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * @main-class - contains the "java-start-method" to execute the application - creates
 * a simple frame and initializes a new BOsqlFree object.
 */
public class sqlFree extends JApplet implements WindowListener, I_DataLoader {
  private static I_sqlFree sqlfreeobj = null;
  private static boolean IamAnApplet = false;

  // *** Main Application ***

  public static void main(String args[]) {
    // The same sqlFree instance serves as both window listener and icon loader for the frame.
    makeFrame(new JFrame(), new sqlFree());
  }// main()

  // *** frame setup ***

  private static void makeFrame(JFrame jf, sqlFree app) {
    // An empty host name marks the standalone application, while the applet passes its code base
    // host instead.
    sqlfreeobj = BOFactory.createSqlFreeMainObj("", app);
    jf.getContentPane().add(sqlfreeobj.getPanel());
    jf.setSize(800, 600);
    jf.setTitle("SqlFree");
    jf.addWindowListener(app);
    jf.setVisible(true);
    // The panel is added a second time after the frame is shown.
    jf.getContentPane().add(sqlfreeobj.getPanel());
    try {
      // A failure opening the database info window is only logged, and the frame stays open.
      sqlfreeobj.showDatabaseInfo();
    } catch (BOjavakException ex) {
      System.err.println("Error at showing DB-Configuration-window: " + ex.toString());
    }
  }// makeFrame()

  // *** Applet-initialisation ***

  public void start() {
    // The static object is shared, so a restart of the applet reuses the panel created on the
    // first start.
    if (sqlfreeobj != null)
      return;
    // This must be set before any icon load, because it switches icon lookup from the JAR to the
    // document base.
    IamAnApplet = true;
    sqlfreeobj = BOFactory.createSqlFreeMainObj(this.getCodeBase().getHost(), this);
    getContentPane().add("Center", sqlfreeobj.getPanel());
    // Now that the panel sits in the applet's root pane, this call attaches the menu bar.
    sqlfreeobj.getPanel();
  }// start()

  /**
   * Applets resolve the file relative to the document base URL, and applications read it as a
   * classpath resource.
   */
  public ImageIcon loadIcon(String filename) {
    if (IamAnApplet) {
      try {
        return new ImageIcon(new URL(getDocumentBase(), filename));
      } catch (MalformedURLException e) {
        System.out.println("Exception getting image " + filename + ": " + e);
        return null;
      }
    } else
      return getImageFromJARFile(filename);
  }// loadIcon()

  /**
   * Reads the whole resource. A missing resource leads to a logged exception and a null return.
   */
  public ImageIcon getImageFromJARFile(String filename) {
    InputStream in;
    byte bin[] = null;
    in = getClass().getResourceAsStream(filename);
    try {
      bin = in.readAllBytes();
      return new ImageIcon(bin);
    } catch (Exception e) {
      System.out.println("Exception getting image " + filename + ": " + e);
    } finally {
      try {
        in.close();
      } catch (Exception e) {
      }
    }// finally
    return null;
  }// getImageFromJARFile()
  
   /**
    * Closing the application window ends the whole JVM.
    */
   public void windowClosing(WindowEvent e)    { System.exit(0); }
   public void windowOpened(WindowEvent e)     { ; }
   public void windowClosed(WindowEvent e)     { ; }
   public void windowIconified(WindowEvent e)  { ; }
   public void windowDeiconified(WindowEvent e){ ; }
   public void windowActivated(WindowEvent e)  { ; }
   public void windowDeactivated(WindowEvent e){ ; }

}// main-class
