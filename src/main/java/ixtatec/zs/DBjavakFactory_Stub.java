/*
 * Client-side RMI proxy for I_ZSFactoryRMI: each i_dbzs call is forwarded through the remote
 * reference and the returned I_DBZS is handed back. A static initializer checks whether RemoteRef
 * offers invoke(Remote, Method, Object[], long); if so, calls go through it with a per-method
 * hash, otherwise through the newCall, invoke, done sequence, which marshals arguments by hand
 * against the operations array. Runtime, remote and ZSjavakException errors pass through
 * unchanged, and any other checked exception is wrapped.
 */
package ixtatec.zs;

import ixtatec.exception.ZSjavakException;

/**
 * RMI-stub-class
 */
public final class DBjavakFactory_Stub extends java.rmi.server.RemoteStub implements ixtatec.iface.zs.I_ZSFactoryRMI, java.rmi.Remote
{
	/**
	 * The order must match the skeleton's operations array, because the older path sends the index
	 * (0 or 1) as the operation number.
	 */
	private static final java.rmi.server.Operation[] operations = {
		new java.rmi.server.Operation("ixtatec.iface.zs.I_DBZS i_dbzs()"),
		new java.rmi.server.Operation("ixtatec.iface.zs.I_DBZS i_dbzs(boolean)")
	};
	
	private static final long interfaceHash = -8755021839858992234L;
	private static final long serialVersionUID = 2L;
	
	/**
	 * Set by the static initializer; when true, both Method fields are filled as well.
	 */
	private static boolean useNewInvoke;
	private static java.lang.reflect.Method i_dbzsNoArgMethod;
	private static java.lang.reflect.Method i_dbzsBooleanMethod;
	
	/**
	 * Lazily filled class caches, used only while the static initializer resolves the invoke
	 * signature.
	 */
	static Class remoteRefClass;
	static Class remoteClass;
	static Class methodClass;
	static Class objectArrayClass;
	static Class zsFactoryRmiClass;
	
	static
	{
		try
		{
			Class cRemoteRef = remoteRefClass != null ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef"));
			Class paTypes[] = new Class[4];
			paTypes[0] = remoteClass != null ? remoteClass : (remoteClass = classForName("java.rmi.Remote"));
			paTypes[1] = methodClass != null ? methodClass : (methodClass = classForName("java.lang.reflect.Method"));
			paTypes[2] = objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;"));
			paTypes[3] = Long.TYPE;
			// getMethod throws NoSuchMethodException when this invoke form is absent, which sends
			// control to the catch and selects the older path.
			cRemoteRef.getMethod("invoke", paTypes);
			
			useNewInvoke = true;
			
			Class cZsFactoryRMI = zsFactoryRmiClass != null ? zsFactoryRmiClass : (zsFactoryRmiClass = classForName("ixtatec.iface.zs.I_ZSFactoryRMI"));
			i_dbzsNoArgMethod = cZsFactoryRMI.getMethod( "i_dbzs", new Class[0]);
			i_dbzsBooleanMethod = cZsFactoryRMI.getMethod( "i_dbzs", new Class[] { Boolean.TYPE});
		}
		catch (NoSuchMethodException e)
		{
			useNewInvoke = false;
		}
	}
	
	/**
	 * Constructs a new <code>DBjavakFactory_Stub</code>.
	 */
	public DBjavakFactory_Stub() {}

	/**
	 * Constructs a new <code>DBjavakFactory_Stub</code> with the given
	 * remote reference.
	 * @param arg0 the remote reference
	 */
	public DBjavakFactory_Stub( java.rmi.server.RemoteRef arg0)
	{
		super( arg0);
	}

	private static Class<?> classForName(String className)
	{
		try
		{
			return Class.forName( className);
		}
		catch( ClassNotFoundException e)
		{
			// A missing class becomes an Error, so the NoSuchMethodException handler does not
			// catch it and class initialization fails.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/* ============================================================================= */
	public ixtatec.iface.zs.I_DBZS i_dbzs() throws java.rmi.RemoteException, ZSjavakException
	{
		try
		{
			if (useNewInvoke)
			{
				Object object = ref.invoke(this, i_dbzsNoArgMethod, (Object[])null, 684035771898237300L);
				return (ixtatec.iface.zs.I_DBZS) object;
			}
			else
			{
				// Operation 0 with interfaceHash is what the skeleton's non-negative branch checks
				// before it dispatches to i_dbzs().
				java.rmi.server.RemoteCall call = ref.newCall( (java.rmi.server.RemoteObject) this, operations, 0, interfaceHash);
				ref.invoke(call);
				try
				{
					java.io.ObjectInput input = call.getInputStream();
					Object serializedObj = input.readObject();
					return (ixtatec.iface.zs.I_DBZS)serializedObj;
				}
				catch( java.io.IOException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				}
				catch( java.lang.ClassNotFoundException e1)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling return", e1);
				}
				finally
				{
					// done releases the call whether unmarshalling succeeded or threw.
					ref.done(call);
				}
			}
		}
		catch( RuntimeException e)
		{
			throw e;
		}
		catch( java.rmi.RemoteException e)
		{
			throw e;
		}
		// rethrow HIER
		catch( ZSjavakException e)
		{
			throw e;
		}
		catch( Exception e2)
		{
			// Any other checked exception is not declared by the interface, so it is wrapped in
			// UnexpectedException, a RemoteException subtype.
			throw new java.rmi.UnexpectedException( "undeclared checked exception", e2);
		}
	}

	public ixtatec.iface.zs.I_DBZS i_dbzs( boolean arg0) throws java.rmi.RemoteException, ZSjavakException
	{
		try
		{
			if (useNewInvoke)
			{
				Object paObject[] = new Object[1];
				// The primitive is boxed because the reflective invoke takes an Object array.
				paObject[0] = new Boolean( arg0);
				Object object = ref.invoke( this, i_dbzsBooleanMethod, paObject, -8140217846596822434L);
				return (ixtatec.iface.zs.I_DBZS)object;
			}
			else
			{
				java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 1, interfaceHash);
				
				try
				{
					java.io.ObjectOutput output = call.getOutputStream();
					// The argument is written before ref.invoke sends the call, and the skeleton
					// reads it back with readBoolean.
					output.writeBoolean(arg0);
				}
				catch( java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				
				ref.invoke(call);
				
				try
				{
					java.io.ObjectInput input = call.getInputStream();
					Object serializedObj = input.readObject();
					return (ixtatec.iface.zs.I_DBZS)serializedObj;
				}
				catch( java.io.IOException e1)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling return", e1);
				}
				catch( java.lang.ClassNotFoundException e2)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling return", e2);
				}
				finally
				{
					ref.done(call);
				}
			}
		}
		catch( RuntimeException e)
		{
			throw e;
		}
		catch( java.rmi.RemoteException e)
		{
			throw e;
		}
		// Rethrow HIER
		catch( ZSjavakException e)
		{
			throw e;
		}
		catch( Exception e2)
		{
			throw new java.rmi.UnexpectedException("undeclared checked exception", e2);
		}
	}
}
