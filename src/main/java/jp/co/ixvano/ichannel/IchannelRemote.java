/*
 * Defines a Binder IPC interface for channel operations, with the server half (Stub) and client
 * half (Proxy) that carry its six calls through Parcels. Proxy writes an interface token and then
 * the arguments in a fixed order, and transacts with a numeric code. Stub.onTransact switches on
 * that code, checks the token, reads the arguments in the same order, calls the abstract
 * implementation and writes back an exception header and any int result. asInterface hands back
 * the local object when the binder was attached in this process, and otherwise wraps it in a
 * Proxy. Each call sends an IChannelService callback as a strong binder, and the receiving side
 * rebuilds it with RemoteCallbackStub.asInterface.
 */
package jp.co.ixvano.ichannel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.apache.cordova.App;

public interface IchannelRemote extends IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IchannelRemote
    {
        /**
         * These codes alone identify a call on the wire, so Proxy and onTransact must use the same
         * values and each must stay unique. The values 1 to 6 sit in the user range that starts at
         * Binder's FIRST_CALL_TRANSACTION, which is 1.
         */
        static final int TRANSACTION_closeSession = 2;
        static final int TRANSACTION_connectChannel = 5;
        static final int TRANSACTION_notifyEvent = 6;
        static final int TRANSACTION_queryChannel = 1;
        static final int TRANSACTION_sendMessage = 4;
        static final int TRANSACTION_startChannel = 3;

        /**
         * Cast an IBinder object into an IchannelRemote interface,
         * generating a proxy if needed.
         */
        public static IchannelRemote asInterface(IBinder obj)
        {
        	// A null binder gives a null result instead of a Proxy.
        	IchannelRemote retval = null;
        	
        	if (obj != null)
        	{
        		// queryLocalInterface returns an object only when this binder was attached in the
        		// same process under a matching descriptor. In that case calls go straight to the
        		// object with no Parcel marshalling.
        		IInterface iface = obj.queryLocalInterface(StringDecoder.insert(59, ""));
        		if ((iface != null) && (iface instanceof IchannelRemote))
        			retval = (IchannelRemote)iface;
        		else
        			retval = new Proxy(obj);
        	}
            return retval;
        }

        public Stub()
        {
            // Registers this object so that the lookup in asInterface finds it. The descriptor
            // must equal the one asInterface queries, or local callers are routed through a Proxy.
            attachInterface(this, StringDecoder.insert(225, ""));
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // true tells Binder the code was handled. Only the default branch and the
            // TransactionException handler change it.
            boolean result = true;
            
            try
            {
            int inType;
            String sessionId;
            
            switch (code)
            {
                default:
                    // Codes this switch does not know are passed to Binder's own handling, which
                    // returns false for codes it does not recognise.
                    result = super.onTransact(code, data, reply, flags);
                    break;

                case TRANSACTION_queryChannel:
                    // enforceInterface throws SecurityException when the token at the head of the
                    // Parcel differs from the expected descriptor.
                    data.enforceInterface(App.substring("", -94 ));
                    // A Parcel has no field names, so these reads must follow Proxy.queryChannel's
                    // writes exactly: int, string, binder. A reordered read decodes the wrong
                    // bytes without any error.
                    inType = data.readInt();
                    sessionId = data.readString();
                    int recordFields = queryChannel(inType, sessionId, IChannelService.RemoteCallbackStub.asInterface(data.readStrongBinder()));
                    // Writes the "no exception" header that the caller's readException consumes
                    // before it reads the int. Without it the caller would read the result as the
                    // header.
                    reply.writeNoException();
                    reply.writeInt(recordFields);
                    break;

                case TRANSACTION_closeSession:
                    data.enforceInterface(App.substring("", 130 ));
                    int closeType = data.readInt();
                    String closeName = data.readString();
                    int closeResult = closeSession(closeType, closeName, IChannelService.RemoteCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(closeResult);
                    break;

                case TRANSACTION_startChannel:
                    data.enforceInterface(App.substring("", 427 ));
                    // startChannel arguments arrive as int, string, string, int, string, binder,
                    // matching Proxy.startChannel.
                    inType = data.readInt();
                    String sessionName = data.readString();
                    String profile = data.readString();
                    int keepAliveTimeout = data.readInt();
                    String regId = data.readString();
                    int r = startChannel(inType, sessionName, profile, keepAliveTimeout, regId, IChannelService.RemoteCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(r);
                    break;

                case TRANSACTION_sendMessage:
                    data.enforceInterface(StringDecoder.insert(1989, ""));
                    // Java evaluates call arguments left to right, so these inline reads consume
                    // int, string, string, string, binder in the order Proxy.sendMessage wrote
                    // them.
                    int _result5 = sendMessage(data.readInt(), data.readString(), data.readString(), data.readString(), IChannelService.RemoteCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result5);
                    break;

                case TRANSACTION_connectChannel:
                    data.enforceInterface(App.substring("", 1075 ));
                    int channelType = data.readInt();
                    String serverName = data.readString();
                    // profile is the variable declared in the startChannel case. A switch block is
                    // one scope, so it is assigned here rather than declared again.
                    profile = data.readString();
                    int serverPort = data.readInt();
                    String addInfo = data.readString();
                    int r2 = connectChannel(channelType, serverName, profile, serverPort, addInfo, IChannelService.RemoteCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(r2);
                    break;

                case TRANSACTION_notifyEvent:
                    // notifyEvent has no result, so its reply carries only the exception header.
                    data.enforceInterface(StringDecoder.insert(-4, ""));
                    String eventName = data.readString();
                    String params = data.readString();
                    notifyEvent(eventName, params);
                    reply.writeNoException();
                    break;

                // INTERFACE_TRANSACTION is Binder's built-in descriptor query. It is answered
                // without enforcing a token, because the caller does not know the descriptor yet.
                case INTERFACE_TRANSACTION:
                    reply.writeString(StringDecoder.insert(969, ""));
                    break;
            }
            }
            catch (TransactionException e)
            {
            	// an aborted transaction is reported as not handled
            	result = false;
            }

            return result;
        }

        private static class Proxy implements IchannelRemote
        {
            /**
             * The remote binder that every call below transacts on.
             */
            private IBinder remote;

            public Proxy(IBinder remote)
            {
                this.remote = remote;
            }

            public IBinder asBinder()
            {
                return remote;
            }

            public String getDescriptor()
            {
                return App.substring("", 53 );
            }

            public int queryChannel(int channelType, String serverName, IChannelService listener) throws RemoteException
            {
                // Both Parcels come from Binder's pool. The finally block recycles them whether
                // transact or readException succeeds or throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken(StringDecoder.insert(212, ""));
                    _data.writeInt(channelType);
                    _data.writeString(serverName);
                    // A null listener is sent as a null binder, so the argument layout stays the
                    // same.
                    _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                    // Flags 0 makes this a blocking two-way call: the thread waits until the
                    // remote onTransact has filled the reply.
                    remote.transact(Stub.TRANSACTION_queryChannel, _data, _reply, 0);
                    // readException rethrows any exception the remote side wrote into the header,
                    // and only then is the int result read.
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                // _result is assigned only inside try. If anything there throws, the exception
                // propagates after finally runs, so an unassigned value is never returned.
                return _result;
            }

            public int closeSession(int type, String sessionName, IChannelService listener) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try
                {
                    // Same layout as queryChannel (int, string, binder). Only the transaction code
                    // differs, and that code alone routes the call to closeSession.
                    data.writeInterfaceToken(App.substring("", 47 ));
                    data.writeInt(type);
                    data.writeString(sessionName);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_closeSession, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public int startChannel(int type, String sessionName, String profile, int keepAliveTimeout, String regId, IChannelService listener)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try
                {
                    // The writes follow the order onTransact reads for startChannel: int, string,
                    // string, int, string, binder.
                    data.writeInterfaceToken(StringDecoder.insert(6, ""));
                    data.writeInt(type);
                    data.writeString(sessionName);
                    data.writeString(profile);
                    data.writeInt(keepAliveTimeout);
                    data.writeString(regId);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_startChannel, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public int sendMessage(int channelType, String sessionId, String path, String content, IChannelService cb) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try
                {
                    data.writeInterfaceToken(StringDecoder.insert(14, ""));
                    data.writeInt(channelType);
                    data.writeString(sessionId);
                    data.writeString(path);
                    data.writeString(content);
                    data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // The code can be named without the Stub prefix because Proxy is nested inside
                    // Stub.
                    remote.transact(TRANSACTION_sendMessage, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public int connectChannel(int type, String sessionName, String profile, int keepAliveTimeout, String regId, IChannelService listener)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int r;
                try
                {
                    // The receiver matches arguments by position, not by name. These writes fill
                    // onTransact's connectChannel reads in order: type, server name, profile,
                    // port, additional info, then the binder.
                    data.writeInterfaceToken(StringDecoder.insert(1755, ""));
                    data.writeInt(type);
                    data.writeString(sessionName);
                    data.writeString(profile);
                    data.writeInt(keepAliveTimeout);
                    data.writeString(regId);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(TRANSACTION_connectChannel, data, reply, 0);
                    reply.readException();
                    r = reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return r;
            }

            public void notifyEvent(String event, String parameters) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(App.substring("", 1435 ));
                    data.writeString(event);
                    data.writeString(parameters);
                    // Still a blocking call with flags 0. The caller waits for the reply and
                    // readException surfaces remote failures, even though no value comes back.
                    remote.transact(TRANSACTION_notifyEvent, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
        
    }

    /**
     * The service implements these methods in a Stub subclass, and Proxy implements them for
     * clients. Each int result goes back unchanged through the reply Parcel.
     */
    public int queryChannel(int channelType, String serverName, IChannelService listener) throws RemoteException;

    public int closeSession(int channelType, String serverName, IChannelService listener) throws RemoteException;

    public int startChannel(int channelType, String serverName, String profile, int keepAliveTimeout, String regId, IChannelService listener)
        throws RemoteException;

    /**
     * The Proxy writes these arguments by position. The second, third and fourth are the strings
     * that onTransact reads in the same positions.
     */
    int sendMessage(int channelType, String serverName, String data, String path, IChannelService listener) throws RemoteException;

    
    int connectChannel(int channelType, String serverName, String profile, int keepAliveTimeout, String regId, IChannelService listener)
            throws RemoteException;

    /**
     * notifyEvent carries only two strings and no callback binder, and returns nothing to the
     * caller.
     */
    void notifyEvent(String event, String parameters) throws RemoteException;
}
