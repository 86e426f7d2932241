package ixtatec.common;

import ixtatec.exception.COjavakException;

/**
 * Asserts for CO classes
 *
 */
public class COAssert {

    /**
     * assert_
     *
     * @param exp boolean
     * @param msg String
     * @throws COjavakException
     */
    public static void assert_(boolean exp, String msg) throws COjavakException {
	// Any false condition becomes a checked COjavakException carrying msg, so callers must declare
	// or catch it.
	if (!exp) {
	    throw new COjavakException(msg);
	}
    }
}
