package ixtatec.iface.bo;

/**
 * Setzen einer Fehlermeldung
 */

public interface I_BOError {

	/**
	 * Receives the text of an error for display.
	 */
	public void setErrorMessage (String s);
	
}
