/*
 * Binder interface with a single method. One process passes a Stub; the other gets a Proxy from
 * asInterface, whose callback writes the string into a transaction. onTransact in the receiving
 * process reads it back and runs callback there. Both sides must agree on DESCRIPTOR and
 * TRANSACTION_callback.
 */
package com.zenvafen.lib.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which the push service hands the server's reply (a JSON string) back to
 * the caller. Same shape as IPushServiceAidl.
 */
public interface IRemoteCallbackListener extends IInterface
{
    void callback(String json) throws RemoteException;

    public static abstract class Stub extends Binder implements IRemoteCallbackListener
    {
        /**
         * Must match on both ends: enforceInterface rejects a transaction whose token differs by
         * throwing SecurityException.
         */
        private static final String DESCRIPTOR = "com.zenvafen.lib.push.IRemoteCallbackListener";
        /**
         * The first user transaction code; a second method would take FIRST_CALL_TRANSACTION + 1.
         */
        static final int TRANSACTION_callback = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteCallbackListener asInterface(IBinder obj)
        {
            if (obj == null) {
                return null;
            }
            // In the same process the binder is the Stub itself, so calls go straight to it
            // without marshalling; otherwise a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IRemoteCallbackListener) {
                return (IRemoteCallbackListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the standard descriptor query.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_callback:
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the order the Proxy wrote: enforceInterface consumes the token, then
                    // the string follows.
                    this.callback(data.readString());
                    // Marks the reply as free of exceptions; readException on the calling side
                    // relies on this header.
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRemoteCallbackListener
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

            @Override
            public void callback(String json) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    // Flags 0 make the call synchronous: it blocks until callback on the receiving
                    // side returns.
                    mRemote.transact(Stub.TRANSACTION_callback, _data, _reply, 0);
                    // Rethrows here an exception the receiver wrote into the reply.
                    _reply.readException();
                } finally {
                    // Parcels come from a pool, so both go back in finally even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
