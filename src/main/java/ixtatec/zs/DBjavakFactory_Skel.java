/*
 * Server-side RMI dispatcher for DBjavakFactory: it maps an incoming call to i_dbzs() or
 * i_dbzs(boolean), unmarshals the boolean argument if there is one, invokes the server object and
 * writes the returned I_DBZS to the result stream. Method numbers index the operations array,
 * which lists the methods in the same order as the stub's.
 */
package ixtatec.zs;

/**
 * RMI-skeleton-class
 */
public final class DBjavakFactory_Skel implements java.rmi.server.Skeleton
{
    private static final java.rmi.server.Operation[] operations = {
		new java.rmi.server.Operation("ixtatec.iface.zs.I_DBZS i_dbzs()"),
		new java.rmi.server.Operation("ixtatec.iface.zs.I_DBZS i_dbzs(boolean)")
	};
    
    private static final long interfaceHash = -8755021839858992234L;
    
    public void dispatch(java.rmi.Remote remote, java.rmi.server.RemoteCall remoteCall, int methodNumber, long hash) throws Exception
    {
		// a negative method number means the method is identified by its hash
		if( methodNumber < 0)
		{
			// These hash values match the ones the stub passes to ref.invoke for the no-arg and
			// boolean methods, so both call styles reach the same case.
			if( hash == 684035771898237300L)
			{
				methodNumber = 0;
			}
			else if( hash == -8140217846596822434L)
			{
				methodNumber = 1;
			}
			else
			{
				throw new java.rmi.UnmarshalException("invalid method hash");
			}
		}
		else if( hash != interfaceHash)
		{
			throw new java.rmi.server.SkeletonMismatchException( "interface hash mismatch");
		}
	
	    DBjavakFactory serverObj = (DBjavakFactory)remote;
	    
	    java.io.ObjectOutput output = null;
	    ixtatec.iface.zs.I_DBZS retval = null;
		switch( methodNumber)
		{
		    case	0:
				// i_dbzs()
	    	    remoteCall.releaseInputStream();
				retval = serverObj.i_dbzs();
				try
				{
					output = remoteCall.getResultStream( true);
					output.writeObject( retval);
				}
				catch( java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			
			case	1:
				// i_dbzs( boolean)
				boolean autocommit;
				try
				{
					java.io.ObjectInput input = remoteCall.getInputStream();
					autocommit = input.readBoolean();
				}
				catch( java.io.IOException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				finally
				{
					remoteCall.releaseInputStream();
				}
				retval = serverObj.i_dbzs( autocommit);
				try
				{
					output = remoteCall.getResultStream( true);
					output.writeObject( retval);
				}
				catch( java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			
			default:
				throw new java.rmi.UnmarshalException( "invalid method number");
		}
    }

    public java.rmi.server.Operation[] getOperations()
    {
		return (java.rmi.server.Operation[])operations.clone();
    }
}
