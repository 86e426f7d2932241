/*
 * Package-private base of the BO, CO and ZS exceptions. Given a cause, it builds a text from the
 * cause's stack trace, filtered by shortenString and framed by separator lines, and toString
 * appends that text to the normal message. With only a message, the extra text is empty.
 */
package ixtatec.exception;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;

class CommonIxtatecException extends Exception
	implements Serializable {

    private final static boolean SHOWERRORLINES = false; // Schalter

    private String exceptionString;

    private final static String ZEILENTRENNER = "----------------------------";

    public CommonIxtatecException(String error_msg) {

	super(error_msg);

	exceptionString = ""; // erstmal leer
    }

    public CommonIxtatecException(Exception e, String error_msg) {

	super(error_msg);

	exceptionString = genExceptionString(e, error_msg);

    }

    /**
     * Two separator lines go before the filtered trace and one after.
     */
    private String genExceptionString(Exception e, String msg) {

	StringBuffer sb = new StringBuffer();
	StringWriter sWriter = new StringWriter();
	PrintWriter pWriter = new PrintWriter(sWriter);
	e.printStackTrace(pWriter);
	pWriter.flush();
	sb.append(ZEILENTRENNER + "\n");
	sb.append(ZEILENTRENNER + "\n");
	// Exceptions ohne Message (z.B. NullPointerException) liefern null
	sb.append(shortenString(sWriter.toString(), e.getMessage() != null ? e.getMessage() : ""));
	sb.append("\n" + ZEILENTRENNER + "\n");
	return sb.toString();

    }

    public String toString() {
	return super.toString() + "\n" + exceptionString;
    }

    
    /**
     * Keeps each line of all that neither starts with "at " after trimming nor equals a line of
     * short_, then appends short_. Example: all "java.io.IOException: disk\n\tat A.b(A.java)\n"
     * and short_ "disk" give "java.io.IOException: disk\ndisk".
     */
    public String shortenString(String all, String short_) {

	StringTokenizer stAll = new StringTokenizer(all, "\n", true);
	StringTokenizer stShort = new StringTokenizer(short_, "\n", true);
	StringBuffer sBuf = new StringBuffer("");
	String actToken = null;

	Hashtable tabShortLines = new Hashtable(20);

	int zaehler = 1;

	// 1. ShortLines in HT speichern, mit Zeilennrs
	while (stShort.hasMoreTokens()) {

	    actToken = stShort.nextToken();
	    // Only the keys are used; the stored counters are never read.
	    if (!actToken.trim().startsWith(ZEILENTRENNER) && !actToken.trim().startsWith("\n")) {
		tabShortLines.put(actToken, "" + zaehler);
		zaehler++;
	    }

	}

	// 2. Bei AllLines jetzt alle Lines einfuegen, diese ausschliessen
	while (stAll.hasMoreTokens()) {

	    actToken = stAll.nextToken();
	    if (!(actToken.trim().startsWith("at "))
		&& tabShortLines.get(actToken) == null
		&& !actToken.equals("\n")) {
		sBuf.append(actToken + "\n");
	    }

	}

	sBuf.append(short_);
	return (sBuf.toString());

    }

}
