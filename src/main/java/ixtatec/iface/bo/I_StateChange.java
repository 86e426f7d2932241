/*
 * Receives the type of the current statement as a string.
 */
package ixtatec.iface.bo;

public interface I_StateChange {

	public void setCurrentStatementType(String type);
	
}
