/*
 * Declares the client side of a custom tabs service, with a proxy that turns each call into a
 * Parcel transaction on the remote IBinder. Every proxy method writes the interface token and its
 * arguments in a fixed order and transacts with its own code. It then rethrows any remote
 * exception and returns true when the int reply is non-zero. Both parcels are obtained for each
 * call and recycled in finally, so they return to the pool even when transact or readException
 * throws.
 */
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
public interface CustomTabsService extends IInterface {
    /**
     * Transaction code 3; the callback travels as a strong binder.
     */
    public boolean newSession(android.support.customtabs.ICustomTabsCallback callback) throws RemoteException;

    /**
     * Transaction code 2; flags travel as one long.
     */
    public boolean warmup(long flags) throws RemoteException;

    /**
     * Transaction code 4; url, extras and otherLikelyBundles may each be null.
     */
    public boolean mayLaunchUrl(android.support.customtabs.ICustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException;
	
	
	/**
	 * Stub holder. The nested Proxy is the client-side proxy that writes calls over the IBinder.
	 */
	public abstract class Stub extends Binder implements CustomTabsService {

        public static final int k = 0;

        /**
         * transact with flags 0 is a two-way call, so every proxy method blocks until the service
         * replies.
         */
        public static class Proxy implements CustomTabsService {
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean mayLaunchUrl(android.support.customtabs.ICustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException {
                Parcel parcelData = Parcel.obtain();
                Parcel parcelReply = Parcel.obtain();

                try {
                    // The token must equal the service's descriptor, or the remote side rejects
                    // the call.
                    parcelData.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // A null callback is written as a null binder. A non-null one is cast to the
                    // Stub type, so it must be a Stub subclass or the cast throws
                    // ClassCastException.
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
                    this.remote.transact(4, parcelData, parcelReply, 0);
                    // Rethrows any exception raised by the service before the result is read.
                    parcelReply.readException();
                    // Any non-zero reply counts as true; for example, 1 returns true and 0 returns
                    // false.
                    int mayLaunch = parcelReply.readInt();

                    return mayLaunch != 0;
                } finally {
                    // Both parcels go back to the pool here and must not be used afterwards.
                    parcelReply.recycle();
                    parcelData.recycle();
                }
            }

            @Override
            public boolean newSession(android.support.customtabs.ICustomTabsCallback callback) throws RemoteException {
                Parcel parcelData = Parcel.obtain();
                Parcel parcelReply = Parcel.obtain();

                try {
                    parcelData.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // There is no null check here; casting null still works, and a null binder is
                    // written.
                    parcelData.writeStrongBinder((android.support.customtabs.ICustomTabsCallback.Stub) callback);
                    this.remote.transact(3, parcelData, parcelReply, 0);
                    parcelReply.readException();
                    int newSession = parcelReply.readInt();
                    return newSession != 0;
                } finally {
                    parcelReply.recycle();
                    parcelData.recycle();
                }
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                Parcel parcelData = Parcel.obtain();
                Parcel parcelReply = Parcel.obtain();

                try {
                    parcelData.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The service must read a 64-bit long at this position.
                    parcelData.writeLong(flags);
                    this.remote.transact(2, parcelData, parcelReply, 0);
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
