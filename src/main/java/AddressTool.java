import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 *
 *	AddressTool - little class to display the hostaddress and pass it to
 *	a batchfile
 */
public class AddressTool {
  /**
   * Prints a "set" line so a batch file can capture the local host address; exit code 1 signals
   * failure to the caller.
   */
  public static void main(String[] args) {
    try {
      InetAddress addr = InetAddress.getLocalHost();
      System.out.println("set TMP~ADR~IP=" + addr.getHostAddress());
    } catch (UnknownHostException ex) {
      System.out.println("Couldn't determine Hostaddress");
      System.exit(1);
    }
  }
}
