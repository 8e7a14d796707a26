package c.a.a;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface for the custom tabs service. Each method maps to one transaction code, so the
 * order of codes must match the service side.
 */
public interface b extends IInterface {
    public boolean j1(android.support.customtabs.ICustomTabsCallback callback) throws RemoteException;

    public boolean y3(long flags) throws RemoteException;

    public boolean g1(android.support.customtabs.ICustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException;
	
	
	/**
	 * Stub holder. The nested a_2 is the client-side proxy that writes calls over the IBinder.
	 */
	public abstract class a extends Binder implements b {

        public static final int k = 0;

        public static class a_2 implements b {
            public IBinder k;

            public a_2(IBinder binder) {
                this.k = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.k;
            }

            @Override
            public boolean g1(android.support.customtabs.ICustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException {
                boolean callDone = true;
                Parcel parcelData = Parcel.obtain();
                Parcel parcelReply = Parcel.obtain();

                try {
                    // The token must equal the service's descriptor, or the remote side rejects
                    // the call.
                    parcelData.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    parcelData.writeStrongBinder(callback != null ? (android.support.customtabs.ICustomTabsCallback.Stub) callback : null);
                    // A nullable Parcelable is sent as a presence flag (1 or 0) followed by its
                    // data only when present. The reader must follow the same layout.
                    if (url != null) {
                        parcelData.writeInt(1);
                        url.writeToParcel(parcelData, 0);
                    } else {
                        parcelData.writeInt(0);
                    }

                    if (extras != null) {
                        parcelData.writeInt(1);
                        extras.writeToParcel(parcelData, 0);
                    } else {
                        parcelData.writeInt(0);
                    }
                    // A null list is written as a null marker, so the service can tell it apart
                    // from an empty list.
                    parcelData.writeTypedList(otherLikelyBundles);
                    this.k.transact(4, parcelData, parcelReply, 0);
                    // Rethrows any exception raised by the service before the result is read.
                    parcelReply.readException();
                    int mayLaunch = parcelReply.readInt();

                    return mayLaunch != 0 ? callDone : false;
                } finally {
                    parcelReply.recycle();
                    parcelData.recycle();
                }
            }

            @Override
            public boolean j1(android.support.customtabs.ICustomTabsCallback callback) throws RemoteException {
                Parcel parcelData = Parcel.obtain();
                Parcel parcelReply = Parcel.obtain();

                try {
                    parcelData.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    parcelData.writeStrongBinder((android.support.customtabs.ICustomTabsCallback.Stub) callback);
                    this.k.transact(3, parcelData, parcelReply, 0);
                    parcelReply.readException();
                    int newSession = parcelReply.readInt();
                    return newSession != 0;
                } finally {
                    parcelReply.recycle();
                    parcelData.recycle();
                }
            }

            @Override
            public boolean y3(long flags) throws RemoteException {
                Parcel parcelData = Parcel.obtain();
                Parcel parcelReply = Parcel.obtain();

                try {
                    parcelData.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    parcelData.writeLong(flags);
                    this.k.transact(2, parcelData, parcelReply, 0);
                    parcelReply.readException();
                    int warmup = parcelReply.readInt();
                    return warmup != 0;
                } finally {
                    parcelReply.recycle();
                    parcelData.recycle();
                }
            }
        }
    }

}
