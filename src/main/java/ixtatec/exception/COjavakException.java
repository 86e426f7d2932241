/*
 * Checked exception for CO classes; both constructors pass straight to CommonIxtatecException.
 */
package ixtatec.exception;

/**
 * Exception in CO-Klassen
 *
 */
public class COjavakException extends CommonIxtatecException {

    public COjavakException(String msg) {

	super(msg);

    }

    public COjavakException(Exception e, String msg) {

	super(e,msg);

    }

}
