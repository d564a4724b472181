/*
 * Defines a Binder IPC contract with one call that takes an account name and an encrypted password
 * and returns a string. A service extends Stub and implements fetchPassword, and onTransact
 * unmarshals the two strings, calls it and writes the reply. A client passes a received IBinder to
 * asInterface, which returns the in-process object or wraps the binder in Proxy. Proxy writes the
 * token and both strings, sends FIRST_CALL_TRANSACTION and reads the reply, so both sides must
 * keep the same field order.
 */
package com.ixvano.android.accountauthenticator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import jp.co.ixvano.ichannel.ChannelRegistryException;
import jp.co.ixvano.ichannel.StringDecoder;

import org.apache.cordova.App;

/**
 * <p>
 * Binder interface that hands a password to the client application.
 * </P>
 *
 */
public interface DAAGetPassword extends IInterface {

    /**
     * <p>
     * Get password
     * </P>
     * 
     * @param accountName
     *            Account name
     * @param encPass
     *            Encrypted password
     */
    String fetchPassword(final String accountName, final String encPass) throws RemoteException;

    /**
     * <p>
     * Service-side stub of the interface; dispatches incoming transactions.
     * </P>
     *
     */
    abstract class Stub extends Binder implements DAAGetPassword {

        /**
         * <p>
         * constructor
         * </P>
         */
        public Stub() {
            // Registers this object under a descriptor so that queryLocalInterface in the same
            // process can return it directly.
            this.attachInterface(this, App.substring("", 6));
        }

        /**
         * <p>
         * Returns the local interface if there is one, otherwise a proxy to the remote binder.
         * </P>
         *
         * @param obj
         *            IBinder
         * @return DAAGetPassword
         */
        public static DAAGetPassword asInterface(final IBinder obj) {
            // A null binder gives null, not a proxy, so callers must check the result.
            if (obj == null) {
                return null;
            }
            DAAGetPassword instance = null;
            try {
                // Non-null only when the binder lives in this process and was attached under a
                // matching descriptor.
                final IInterface iin = obj.queryLocalInterface(App.substring("", 405));

                if ((iin != null) && (iin instanceof DAAGetPassword)) {
                    instance = (DAAGetPassword) iin;
                } else {
                    // Any other binder is reached through Proxy, which marshals each call.
                    instance = new DAAGetPassword.Stub.Proxy(obj);
                }
            } catch (final ChannelRegistryException ex) {
            }
            // Stays null if building the descriptor throws ChannelRegistryException.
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
                    reply.writeString(StringDecoder.insert(167, ""));

                    break;
                }
                case IBinder.FIRST_CALL_TRANSACTION: {
                    // Checks the caller's interface token before any argument is read.
                    data.enforceInterface(App.substring("", 6));
                    // Reads in the order Proxy writes: account name first, then encrypted
                    // password.
                    final String _arg0 = data.readString();
                    final String _arg1 = data.readString();
                    final String _result = this.fetchPassword(_arg0, _arg1);
                    // Must come before the result, because Proxy calls readException before
                    // readString.
                    reply.writeNoException();
                    reply.writeString(_result);

                    break;
                }
                default: {
                    result = super.onTransact(code, data, reply, flags);
                    break;
                }
                }
            } catch (final ChannelRegistryException ex) {
                // A failure building a descriptor reports the transaction as unhandled.
                result = false;
            }
            return result;
        }

        private static class Proxy implements DAAGetPassword {
            private IBinder mRemote;

            public Proxy(final IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getDescriptor() {
                return StringDecoder.insert(915, "");
            }

            @Override
            public String fetchPassword(final String accountName, final String encPass) throws RemoteException {
                // Pooled parcels are recycled in the finally block even if transact throws.
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(App.substring("", -56));
                    _data.writeString(accountName);
                    _data.writeString(encPass);
                    // Flag 0 makes the call synchronous, so it blocks until the service replies.
                    this.mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, _data, _reply, 0);
                    // Rethrows any exception the service recorded in place of the result.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

    }

}
