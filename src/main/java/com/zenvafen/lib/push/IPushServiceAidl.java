/*
 * Binder IPC contract with a single call that sends a JSON string and an optional callback
 * listener to a push service. The service side subclasses Stub: its onTransact unpacks each
 * incoming parcel and calls sendToPushService. Callers get an implementation from asInterface,
 * which returns the local object in the same process and a Proxy otherwise. Proxy writes the
 * interface token, the string and the listener binder in the same order that onTransact reads
 * them, so both sides must change together.
 */
package com.zenvafen.lib.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPushServiceAidl extends IInterface
{

    /**
     * The proxy passes flag 0, so the call is synchronous and blocks the caller until the remote
     * side returns.
     */
    void sendToPushService(final String jsonStr, final IRemoteCallbackListener remoteCallbackListener) throws RemoteException;

    public static abstract class Stub extends Binder implements IPushServiceAidl
    {
        /**
         * Both sides must use this exact descriptor, because it is written as the interface token
         * and checked by enforceInterface.
         */
        private static final String DESCRIPTOR = "com.zenvafen.lib.push.IPushServiceAidl";
        static final int TRANSACTION_sendToPushService = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub()
        {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it when the
            // caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPushServiceAidl asInterface(IBinder obj)
        {
            if (obj == null)
            {
                return null;
            }
            // In the same process the object itself is returned, so calls go straight to it
            // without parcels.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof IPushServiceAidl))
            {
                return ((IPushServiceAidl) iin);
            }
            return new IPushServiceAidl.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_sendToPushService:
                {
                    // Checks the token that the proxy wrote with writeInterfaceToken; a mismatch
                    // throws a SecurityException before any data is read.
                    data.enforceInterface(DESCRIPTOR);
                    final String jsonStr = data.readString();
                    // A null binder becomes a null listener, because asInterface returns null for
                    // null.
                    final IRemoteCallbackListener remoteCallbackListener = IRemoteCallbackListener.Stub.asInterface(data.readStrongBinder());
                    sendToPushService(jsonStr, remoteCallbackListener);
                    // Marks the reply as successful, which the proxy's readException reads.
                    reply.writeNoException();
                    return true;
                }
                default:
                {
                    // Codes this interface does not define go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IPushServiceAidl
        {
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
            public void sendToPushService(String jsonStr, IRemoteCallbackListener remoteCallbackListener) throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(jsonStr);
                    // A null listener is sent as a null binder, which the service side turns back
                    // into null.
                    _data.writeStrongBinder((((remoteCallbackListener != null)) ? (remoteCallbackListener.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_sendToPushService, _data, _reply, 0);
                    // Throws on the calling side any exception that the remote side wrote into the
                    // reply.
                    _reply.readException();
                }
                finally
                {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
