/*
 * Provides table contents as a two-dimensional Object array plus column headers.
 */
package ixtatec.iface.bo;

public interface I_TableData {

	public Object[][] getTableFormatValues();
	
	public Object[] getTableFormatColumns();
	
}
