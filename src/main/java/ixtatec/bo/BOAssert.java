package ixtatec.bo;

import ixtatec.exception.BOjavakException;

/**
 * Used to throw BOjavakExceptions
 *
 */
public class BOAssert
{
  /**
   * Throws when the condition is false, so callers state the condition that must hold.
   */
  public static void assert_(boolean bCondition,String sMessage) throws BOjavakException {
    if (!bCondition)
      throw new BOjavakException(sMessage);
  }// assert_()
}// BOAssert
