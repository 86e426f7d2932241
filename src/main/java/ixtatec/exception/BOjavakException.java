/*
 * Checked exception for BO classes; both constructors pass straight to CommonIxtatecException.
 */
package ixtatec.exception;

/**
 * Exception in BO-Klassen
 *
 */
public class BOjavakException extends CommonIxtatecException {

    public BOjavakException(String msg) {

	super(msg);

    }

    public BOjavakException(Exception e, String msg) {

	super(e,msg);

    }

}
