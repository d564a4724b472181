/*
 * Defines a Binder IPC contract with one call that takes an account name and returns an int
 * status. A service extends Stub and implements queryStatus, and onTransact reads the name, calls
 * it and writes a no-exception marker followed by the int. A client gets an implementation from
 * asInterface: the local object when one is attached, otherwise a Proxy that marshals the same
 * call across processes.
 */
package com.ixvano.android.accountauthenticator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import jp.co.ixvano.ichannel.ChannelStateException;
import jp.co.ixvano.ichannel.StringDecoder;

import org.apache.cordova.App;

/**
 * <p>
 * Binder interface that reports the status of a stored password to the client application.
 * </P>
 *
 */
public interface DAAGetStatusPassword extends IInterface {

    /**
     * <p>
     * Get password status
     * 
     * @param accountName
     *            Account name
     */
    int queryStatus(final String accountName) throws RemoteException;

    /**
     * <p>
     * Service-side stub of the interface; dispatches incoming transactions.
     * </P>
     *
     */
    abstract class Stub extends Binder implements DAAGetStatusPassword {

        /**
         * <p>
         * constructor
         * </P>
         */
        public Stub() {
            // Attaching the descriptor lets asInterface return this object directly within its own
            // process.
            this.attachInterface(this, StringDecoder.insert(146, ""));
        }

        /**
         * <p>
         * Returns the local interface if there is one, otherwise a proxy to the remote binder.
         * </P>
         *
         * @param obj
         *            IBinder
         * @return DAAGetStatusPassword
         */
        public static DAAGetStatusPassword asInterface(final IBinder obj) {
            // A null binder gives null, so callers must check the result.
            if (obj == null) {
                return null;
            }
            DAAGetStatusPassword instance = null;
            // Unlike the password interface, nothing here catches a descriptor exception, so one
            // would leave this method.
            final IInterface iin = obj.queryLocalInterface(App.substring("", 777));
            if ((iin != null) && (iin instanceof DAAGetStatusPassword)) {
                instance = (DAAGetStatusPassword) iin;
            } else {
                // Any binder without a matching local interface is wrapped so calls cross the
                // process boundary.
                instance = new DAAGetStatusPassword.Stub.Proxy(obj);
            }
            return instance;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags)
                throws RemoteException {

            boolean result = true;
            try {
                switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the system descriptor query with the descriptor string.
                    reply.writeString(StringDecoder.insert(1037, ""));
                    break;
                }
                case IBinder.FIRST_CALL_TRANSACTION: {
                    // The token is checked before the account name is read.
                    data.enforceInterface(StringDecoder.insert(5, ""));
                    final String _arg0 = data.readString();
                    final int _result = this.queryStatus(_arg0);
                    reply.writeNoException();
                    // The int follows the no-exception marker, matching the readException then
                    // readInt order in Proxy.
                    reply.writeInt(_result);
                    break;
                }
                default: {
                    // Unknown codes fall back to Binder, which handles standard system
                    // transactions.
                    result = super.onTransact(code, data, reply, flags);
                    break;
                }
                }
            } catch (final ChannelStateException e) {
                // A ChannelStateException while handling a known code marks the transaction as
                // unhandled.
                result = false;
            }
            return result;
        }

        private static class Proxy implements DAAGetStatusPassword {
            private IBinder mRemote;

            public Proxy(final IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getDescriptor() {
                return App.substring("", 119);
            }

            @Override
            public int queryStatus(final String accountName) throws RemoteException {
                // Pooled parcels are recycled in the finally block whether or not transact throws.
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(StringDecoder.insert(3, ""));
                    _data.writeString(accountName);
                    // Flag 0 makes the call block until the service replies.
                    this.mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, _data, _reply, 0);
                    // Rethrows an exception written by the service before the int is read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

    }

}
