package ixtatec.iface.zs;

import ixtatec.exception.ZSjavakException;

/**
 * Anything passed to I_DBZS.read(I_DBObject) supplies its query through getSQLString().
 */
public interface I_DBObject
{
	/**
	 * @return a SQL-string to the object represented by instance which implements I_DBObject (e.g. ModelTableRow)
	 * In any case the string returned by calling this String must be readable by  <i>I_DBZS.read(String)</i>
	 * @throws ZSjavakException in case of error
	 */
	public String getSQLString() throws ZSjavakException;
}
