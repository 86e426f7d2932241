/*
 * Wraps a JDBC ResultSet or Connection into I_ResultSet or I_DBZSInfo objects.
 */
package ixtatec.iface.zs;

import ixtatec.exception.ZSjavakException;

public interface I_ZSFactory
{
	public I_ResultSet i_resultset( java.sql.ResultSet resultSet) throws ZSjavakException;
	
	public I_DBZSInfo i_dbzsInfo( java.sql.Connection con) throws ZSjavakException;
}
