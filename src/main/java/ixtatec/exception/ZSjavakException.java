/*
 * Checked exception for ZS classes; both constructors pass straight to CommonIxtatecException.
 */
package ixtatec.exception;

/**
 * Exception in ZS-Klassen
 *
 */
public class ZSjavakException extends CommonIxtatecException {

    public ZSjavakException(String msg) {

	super(msg);

    }

    public ZSjavakException(Exception e, String msg) {

	super(e,msg);

    }

}
