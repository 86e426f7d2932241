package ixtatec.iface.bo;

/**
 * Listener fuer I_DBInfos
 */

public interface I_dbInfoListener
{
	/**
	 * Called after the RMI registry address in the info form changes.
	 */
	public void rmiAddressChanged ();
}
