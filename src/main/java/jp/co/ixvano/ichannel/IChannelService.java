/*
 * Defines a Binder IPC interface whose five methods return nothing and carry ints, strings and
 * booleans. The nested abstract stub is the receiving side: onTransact checks the interface token
 * and reads the arguments in the order the proxy wrote them. It then calls the subclass
 * implementation and writes an empty-exception reply. asInterface returns the local object when
 * the binder lives in this process; otherwise it wraps the binder in Proxy. Proxy marshals the
 * arguments into a Parcel, sends the matching transaction code synchronously and rethrows any
 * exception found in the reply. Both sides must agree on codes, descriptor tokens and argument
 * order.
 */
package jp.co.ixvano.ichannel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.apache.cordova.App;

public interface IChannelService extends IInterface {

	public void writeFiveFields(int len_str, int len_uuid, String len_token, String len_cert_idx, String idx_cert) throws RemoteException;

	public void writeFourFields(int len_str, int len_uuid, String len_token, String len_appid) throws RemoteException;

	public void writeTwoInts(int len_str, int len_uuid) throws RemoteException;

	/**
	 * The three booleans travel as ints, because Parcel is written and read here one int per flag.
	 */
	public void writeFlagged(int len_str, int len_uuid, String len_token, boolean len_appid, boolean len_cert_idx, boolean idx_cert) throws RemoteException;
	
	/**
	 * 文字列3つ
	 */
	public void writeThreeStrings(int len_str, int len_uuid, String len_token, String len_appid, String len_cert_idx)throws RemoteException;
	
    /**
     * Concrete services extend this and implement the five methods; the stub itself only
     * dispatches.
     */
    abstract public static class RemoteCallbackStub extends Binder implements IChannelService {
    	
    	/**
    	 * Each code selects a method on the wire, numbered consecutively from
    	 * FIRST_CALL_TRANSACTION. Reordering these changes which method a caller reaches.
    	 */
    	static final int CLIENT_WRITE_FOUR_FIELDS = IBinder.FIRST_CALL_TRANSACTION;
    	static final int CLIENT_WRITE_TWO_INTS = IBinder.FIRST_CALL_TRANSACTION + 1;
    	static final int CLIENT_WRITE_THREE_STRINGS = IBinder.FIRST_CALL_TRANSACTION + 2;
    	static final int CLIENT_WRITE_FLAGGED = IBinder.FIRST_CALL_TRANSACTION + 3;
    	static final int CLIENT_WRITE_FIVE_FIELDS = IBinder.FIRST_CALL_TRANSACTION + 4;
   	
        public RemoteCallbackStub() {
            // Registers this object under a descriptor so that queryLocalInterface can hand it
            // back to in-process callers.
            this.attachInterface(this, StringDecoder.insert(1435, ""));
        }  
  
        public static 
        IChannelService asInterface(IBinder iBinder) {
            // A null binder yields null rather than a proxy.
            if ((iBinder == null)) {
                return null;
            }
            // A non-null result means the implementation sits in this process, so calls go
            // directly to it with no Parcel marshalling.
            IInterface iIn = (IInterface)iBinder.queryLocalInterface	(StringDecoder.insert(1749, ""));
            if (((iIn != null) && (iIn instanceof IChannelService))) {
                return ((IChannelService)iIn);
            }
            // Otherwise every call is marshalled across the process boundary by Proxy.
            return (new IChannelService.RemoteCallbackStub.Proxy(iBinder));
        }  
  
        @Override
        public IBinder asBinder() {
            return this;
        }  
  
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) 
        		throws RemoteException {
            // Codes not matched here fall through to Binder's default handling at the end.
            switch (code) {
            
            case CLIENT_WRITE_FOUR_FIELDS: {
                // enforceInterface throws SecurityException when the token the caller wrote does
                // not match this descriptor.
                data.enforceInterface(App.substring("", -86));
                // The read order must mirror the proxy's write order exactly: two ints, then the
                // strings. A mismatch reads the wrong values.
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                String _arg2 = data.readString();
                String _arg3 = data.readString();
                this.writeFourFields(_arg0, _arg1, _arg2, _arg3);
                // Marks the reply as successful, so the proxy's readException returns normally.
                reply.writeNoException();
                return true;
            }
            
            case CLIENT_WRITE_TWO_INTS: {
            	data.enforceInterface(StringDecoder.insert(583, "")); 
            	int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                this.writeTwoInts(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            
            case CLIENT_WRITE_THREE_STRINGS: {
            	data.enforceInterface(App.substring("", 153)); 
            	int _arg0 = data.readInt();
            	int _arg1 = data.readInt();
            	String _arg2 = data.readString();
            	String _arg3 = data.readString();
            	String _arg4 = data.readString();
                this.writeThreeStrings(_arg0, _arg1, _arg2, _arg3,_arg4);
                reply.writeNoException();
                return true;
            }
            
            case CLIENT_WRITE_FLAGGED: {
            	data.enforceInterface(App.substring("", 121)); 
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                String _arg2 = data.readString();
                // Any non-zero int counts as true; the proxy writes 1 or 0.
                boolean _arg3 = (data.readInt() != 0);
                boolean _arg4 = (data.readInt() != 0);
                boolean _arg5 = (data.readInt() != 0);
                this.writeFlagged(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                reply.writeNoException();
                return true;
            }
            
            case CLIENT_WRITE_FIVE_FIELDS: {
            	data.enforceInterface(App.substring("", 72)); 
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                String _arg2 = data.readString();
                String _arg3 = data.readString();
                String _arg4 = data.readString();
                this.writeFiveFields(_arg0, _arg1, _arg2, _arg3, _arg4);
                reply.writeNoException();
                return true;
            }   
            
            // A framework query asking which descriptor this binder implements; the reply is just
            // that string.
            case INTERFACE_TRANSACTION: {
                reply.writeString(StringDecoder.insert(1029, ""));
                return true;
            }
            
            }
            // Binder's default handling covers framework codes and reports unknown ones as
            // unhandled.
            return super.onTransact(code, data, reply, flags);  
        }  
        
        /**
         * Client-side half, holding the remote binder and turning each method call into one
         * transaction.
         */
        private static class Proxy implements IChannelService {  
            private IBinder remote;  
  
            public Proxy(IBinder iBinder) {  
                this.remote = iBinder;  
            }  
  
            @Override
            public IBinder asBinder() {  
                return this.remote;  
            } 
            
            @Override
            public void writeFiveFields(int len_str, int len_uuid, String len_token, String len_cert_idx, String
    				idx_cert) throws RemoteException {
                // Both parcels come from Android's pool. The finally block recycles them even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();  
                Parcel reply = Parcel.obtain();  
                try {  
			        // The token is written first so that the stub's enforceInterface can check it
			        // before reading any arguments.
			        data.writeInterfaceToken(StringDecoder.insert(1, ""));
			        data.writeInt(len_str);  
			        data.writeInt(len_uuid);  
			        data.writeString(len_token);
			        data.writeString(len_cert_idx);
			        data.writeString(idx_cert);
			        // A flags value of 0 makes the call synchronous: it blocks until the remote
			        // side has filled the reply.
			        remote.transact(IChannelService.RemoteCallbackStub.CLIENT_WRITE_FIVE_FIELDS, data, reply, 0);
			        // Rethrows an exception the remote side recorded; with writeNoException it
			        // simply returns.
			        reply.readException(); 
                } finally {  
                    reply.recycle();  
                    data.recycle();  
                }  
            }  
            
            @Override  
            public void writeFourFields(int _arg0, int _arg1, String _arg2, String _arg3)
                    throws RemoteException {  
                Parcel data = Parcel.obtain();  
                Parcel reply = Parcel.obtain();
                try {  
                    data.writeInterfaceToken(StringDecoder.insert(3, ""));
                    data.writeInt(_arg0);  
                    data.writeInt(_arg1);
                    data.writeString(_arg2);
                    data.writeString(_arg3);
                    this.remote.transact(  
                    		IChannelService.RemoteCallbackStub.CLIENT_WRITE_FOUR_FIELDS, data, reply, 0);  
                    reply.readException();
 
                } finally {  
                    reply.recycle();  
                    data.recycle();
                }  
            }
            
            @Override
            public void writeTwoInts(int _arg0, int _arg1) throws RemoteException {
            	 Parcel data = Parcel.obtain();  
                 Parcel reply = Parcel.obtain();
                 try {  
                     data.writeInterfaceToken(StringDecoder.insert(104, ""));
                     data.writeInt(_arg0);  
                     data.writeInt(_arg1);
                     this.remote.transact(  
                     		IChannelService.RemoteCallbackStub.CLIENT_WRITE_TWO_INTS, data, reply, 0);  
                     reply.readException();
  
                 } finally {  
                     reply.recycle();  
                     data.recycle();
                 }  
            }
            
            @Override
            public void writeFlagged(int _arg0, int _arg1, String _arg2, boolean _arg3, boolean _arg4, boolean _arg5)
            		throws RemoteException { 
            	Parcel data = Parcel.obtain();  
                Parcel reply = Parcel.obtain();
                try {  
                    data.writeInterfaceToken(App.substring("", -112));
                    data.writeInt(_arg0);  
                    data.writeInt(_arg1);  
                    data.writeString(_arg2);
                    // Each flag becomes 1 or 0, which the stub decodes with a non-zero test.
                    data.writeInt((_arg3?1:0));  
                    data.writeInt((_arg4?1:0));  
                    data.writeInt((_arg5?1:0));
                    this.remote.transact(
                    		IChannelService.RemoteCallbackStub.CLIENT_WRITE_FLAGGED, data, reply, 0); 
                    reply.readException();
  
                } finally {  
                    reply.recycle();  
                    data.recycle();
                } 
            }

			public String getDescriptor() {
				return StringDecoder.insert(517, "");
			}

			@Override
			public void writeThreeStrings(int len_str, int len_uuid, String len_token,
					String len_appid, String len_cert_idx)
					throws RemoteException {
				Parcel data = Parcel.obtain();  
                Parcel reply = Parcel.obtain();
                try {  
                    // Arguments follow the same two-ints-then-three-strings order the stub reads
                    // for this code.
                    data.writeInterfaceToken(StringDecoder.insert(-102, ""));
                    data.writeInt(len_str);  
                    data.writeInt(len_uuid);
                    data.writeString(len_token);
                    data.writeString(len_appid);
                    data.writeString(len_cert_idx);
                    this.remote.transact(  
                    		IChannelService.RemoteCallbackStub.CLIENT_WRITE_THREE_STRINGS, data, reply, 0);  
                    reply.readException();
 
                } finally {  
                    reply.recycle();  
                    data.recycle();
                }  
				
			}
        }  
    }
}
