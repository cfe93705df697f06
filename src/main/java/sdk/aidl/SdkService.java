/*
 * Defines a one-method binder interface that passes a Bundle across processes. Stub.asInterface
 * returns the local object when the binder is in the same process and otherwise wraps it in
 * Proxy2. The proxy writes the interface token, a presence flag and the Bundle into a Parcel, then
 * sends transaction code 1. If that code goes unhandled and a default implementation is stored in
 * sDefault, the call is handed to it instead.
 */
package sdk.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SdkService extends IInterface {
    void sendBundle(Bundle bundle) throws RemoteException;

    public static abstract class Stub extends Binder implements SdkService {

        public static SdkService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("com.mcs.aidl.IMcsSdkService");
            // The local interface must exist and be an SdkService; any other object registered
            // under the same descriptor gets a proxy instead.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof SdkService)) {
                return new Proxy2(binder);
            }
            return (SdkService) queryLocalInterface;
        }

        public static SdkService getDefault() {
            return Proxy2.sDefault;
        }

        private static class Proxy2 implements SdkService {
            public static SdkService sDefault;
            public IBinder mRemote;

            public Proxy2(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void sendBundle(Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.mcs.aidl.IMcsSdkService");
                    if (data != null) {
                        // The 1 or 0 flag lets the receiving side tell a null Bundle apart before
                        // it reads any Bundle data.
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // readException runs whenever the fallback is not taken, and it rethrows any
                    // exception the remote side wrote into the reply.
                    boolean _status = mRemote.transact(1, _data, _reply, 0);
                    if (!_status && Stub.getDefault() != null) {
                        Stub.getDefault().sendBundle(data);
                    } else {
                        _reply.readException();
                    }
                    return;
                } finally {
                    // Both parcels are pooled objects, and they are returned here even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
