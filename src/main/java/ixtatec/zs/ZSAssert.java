/*
 * Turns a false condition into a ZSjavakException carrying the given message.
 */
package ixtatec.zs;

import java.io.Serializable;

import ixtatec.exception.ZSjavakException;

public class ZSAssert implements Serializable {

    public static void assert_(final boolean b, final String msg) throws ZSjavakException {
        if (!b) throw new ZSjavakException(msg);
    }
}
