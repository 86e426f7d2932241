/*
 * Receives remote calls for a DBjavakZugriff object and turns each into a local method call.
 * dispatch first settles which method is meant: from the method hash when opnum is negative,
 * otherwise from opnum itself after checking the interface hash. It then reads the arguments from
 * the call's input stream, releases that stream, invokes the server method and writes any return
 * value to the result stream. Operation numbers 0 to 10 index both the operations table and the
 * switch cases, so both must keep the same order. Stream errors become UnmarshalException or
 * MarshalException, while exceptions from the server methods pass out of dispatch unwrapped.
 */
package ixtatec.zs;

import ixtatec.iface.zs.I_DBObject;
import ixtatec.iface.zs.I_DBZSInfo;
import ixtatec.iface.zs.I_ResultSet;

/**
 * RMI-Skeleton für DBjavakZugriff: verteilt eingehende Aufrufe anhand der
 * Operationsnummer oder des Methoden-Hashs auf die Serverobjekt-Methoden.
 */
public final class DBjavakZugriff_Skel implements java.rmi.server.Skeleton {

    /**
     * Kept in operation-number order, so entry i must describe the method that case i of the
     * switch below invokes.
     */
    private static final java.rmi.server.Operation operations[] = new java.rmi.server.Operation[]{
    
        new java.rmi.server.Operation("void autocommit(boolean)"),
        new java.rmi.server.Operation("void beginTransaction()"),
        new java.rmi.server.Operation("int change(java.lang.String)"),
        new java.rmi.server.Operation("void commit()"),
        new java.rmi.server.Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
        new java.rmi.server.Operation("void disconnect()"),
        new java.rmi.server.Operation("ixtatec.iface.zs.I_DBZSInfo getDBZSInfo()"),
        new java.rmi.server.Operation("boolean isRegisteredVersion()"),
        new java.rmi.server.Operation("ixtatec.iface.zs.I_ResultSet read(java.lang.String)"),
        new java.rmi.server.Operation("ixtatec.iface.zs.I_ResultSet read(ixtatec.iface.zs.I_DBObject)"),
        new java.rmi.server.Operation("void rollback()")
    };

    /**
     * Checked only when the caller supplies a non-negative operation number; a mismatch means the
     * caller and this table disagree on the interface.
     */
    private static final long interfaceHash = 4619777926334440291L;

    /**
     * opnum is not final because the hash branch overwrites it with the matching operation number.
     */
    public void dispatch(final java.rmi.Remote obj, final java.rmi.server.RemoteCall theCall, int opnum, final long hash) throws Exception {
        if (opnum < 0) {
            // Each known hash maps to one fixed operation number; for example, a call with opnum
            // -1 and this hash is handled as case 0, autocommit.
            if (hash == 899730962405865152L) {
                opnum = 0;
            } else if(hash == -7951207969945794467L) {
                opnum = 1;
            } else if(hash == -8060208017940267231L) {
                opnum = 2;
            } else if(hash == 8461082169793485964L) {
                opnum = 3;
            } else if(hash == 801404169008788798L) {
                opnum = 4;
            } else if(hash == 306233591116227310L) {
                opnum = 5;
            } else if(hash == 190978378899656710L) {
                opnum = 6;
            } else if(hash == 4962000785821639366L) {
                opnum = 7;
            } else if(hash == 1306654262286814999L) {
                opnum = 8;
            } else if(hash == -835607170057895582L) {
                opnum = 9;
            } else if(hash == -2202008398766919932L) {
                opnum = 10;
            } else {
                // An unknown hash fails here, before the input stream is read or the server object
                // is touched.
                throw new java.rmi.UnmarshalException("invalid method hash");
            }
        } else {
            // A non-negative opnum is trusted only together with the matching interface hash.
            if (hash != interfaceHash)throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
        }

        // The cast assumes obj is a DBjavakZugriff; any other Remote type fails here with a
        // ClassCastException.
        final DBjavakZugriff server = (DBjavakZugriff) obj;
        switch (opnum) {
            case 0:  {
                boolean $param_boolean_1;
                try {
                    // Arguments are read inside try so that the finally releases the input stream
                    // on both success and failure, always before the server method runs.
                    final java.io.ObjectInput in = theCall.getInputStream();
                    $param_boolean_1 = in.readBoolean();
                } catch (final java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    theCall.releaseInputStream();
                }
                // The server call sits outside the try blocks, so a ZSjavakException or
                // RemoteException from it leaves dispatch as is instead of becoming a marshalling
                // error.
                server.autocommit($param_boolean_1);
                try {
                    // A void method still opens the result stream with true to signal a normal
                    // return, even though nothing is written to it.
                    theCall.getResultStream(true);
                } catch (final java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
                break;
            }
            case 1:  {
                // There are no arguments to read, so the stream is released at once.
                theCall.releaseInputStream();
                server.beginTransaction();
                try {
                    theCall.getResultStream(true);
                } catch (final java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
                break;
            }
            case 2:  {
                String $param_String_1;
                try {
                    final java.io.ObjectInput in = theCall.getInputStream();
                    // readObject can also throw ClassNotFoundException, hence the second catch; a
                    // null string passes the cast and is then rejected by the null check inside
                    // change.
                    $param_String_1 = (String) in.readObject();
                } catch (final java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (final java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    theCall.releaseInputStream();
                }
                // The int from executeUpdate is sent back as a primitive with writeInt.
                final int $result = server.change($param_String_1);
                try {
                    final java.io.ObjectOutput out = theCall.getResultStream(true);
                    out.writeInt($result);
                } catch (final java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
                break;
            }
            case 3:  {
                theCall.releaseInputStream();
                server.commit();
                try {
                    theCall.getResultStream(true);
                } catch (final java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
                break;
            }
            case 4:  {
                // The six strings are read in the same order as connect's parameters (dbName,
                // user, pw, dbServerMachine, dbDriver, additionalLogInfo), which must match the
                // order in which the caller wrote them.
                String $param_String_1, $param_String_2, $param_String_3, $param_String_4, $param_String_5, $param_String_6;
                try {
                    final java.io.ObjectInput in = theCall.getInputStream();
                    $param_String_1 = (String) in.readObject();
                    $param_String_2 = (String) in.readObject();
                    $param_String_3 = (String) in.readObject();
                    $param_String_4 = (String) in.readObject();
                    $param_String_5 = (String) in.readObject();
                    $param_String_6 = (String) in.readObject();
                } catch (final java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (final java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    theCall.releaseInputStream();
                }
                server.connect($param_String_1, $param_String_2, $param_String_3, $param_String_4, $param_String_5, $param_String_6);
                try {
                    theCall.getResultStream(true);
                } catch (final java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
                break;
            }
            case 5:  {
                theCall.releaseInputStream();
                server.disconnect();
                try {
                    theCall.getResultStream(true);
                } catch (final java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
                break;
            }
            case 6:  {
                theCall.releaseInputStream();
                final I_DBZSInfo $result = server.getDBZSInfo();
                try {
                    final java.io.ObjectOutput out = theCall.getResultStream(true);
                    // writeObject needs the returned I_DBZSInfo to be serializable or remote;
                    // otherwise its IOException surfaces as a MarshalException.
                    out.writeObject($result);
                } catch (final java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
                break;
            }
            case 7:  {
                theCall.releaseInputStream();
                // Reports the static registration flag that the license check set when the first
                // server object was built.
                final boolean $result = server.isRegisteredVersion();
                try {
                    final java.io.ObjectOutput out = theCall.getResultStream(true);
                    out.writeBoolean($result);
                } catch (final java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
                break;
            }
            case 8:  {
                String $param_String_1;
                try {
                    final java.io.ObjectInput in = theCall.getInputStream();
                    $param_String_1 = (String) in.readObject();
                } catch (final java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (final java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    theCall.releaseInputStream();
                }
                // The returned I_ResultSet still holds the open statement, which read leaves to be
                // closed later.
                final I_ResultSet $result = server.read($param_String_1);
                try {
                    final java.io.ObjectOutput out = theCall.getResultStream(true);
                    out.writeObject($result);
                } catch (final java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
                break;
            }
            case 9:  {
                I_DBObject $param_dbo_1;
                try {
                    final java.io.ObjectInput in = theCall.getInputStream();
                    // The argument is cast to I_DBObject, so a stream object of another class
                    // fails with ClassCastException instead of an UnmarshalException.
                    $param_dbo_1 = (I_DBObject) in.readObject();
                } catch (final java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (final java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    theCall.releaseInputStream();
                }
                final I_ResultSet $result = server.read($param_dbo_1);
                try {
                    final java.io.ObjectOutput out = theCall.getResultStream(true);
                    out.writeObject($result);
                } catch (final java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
                break;
            }
            case 10:  {
                // Like commit, rollback takes no arguments; any failure arrives as a
                // ZSjavakException from the server.
                theCall.releaseInputStream();
                server.rollback();
                try {
                    theCall.getResultStream(true);
                } catch (final java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
                break;
            }
            default:
                // Reached only by a non-negative opnum above 10 that passed the interface hash
                // check.
                throw new java.rmi.UnmarshalException("invalid method number");
        }
    }

    public java.rmi.server.Operation[] getOperations() {
        // The static array is cloned so that callers cannot replace its entries, although the
        // Operation objects in it are shared.
        return (java.rmi.server.Operation[]) operations.clone();
    }

}
