// Stand-in for a Google Mobile Ads SDK internal (obfuscated name e.d.b.b.g.a.ho), the native-ad
// loader builder: keeps what it is given and builds a loader that loads nothing.
package e.d.b.b.g.a;

import android.os.RemoteException;

public class ho {
    private d50 nativeAdListener;
    private wt nativeAdOptions;
    private km adListener;

    public void g3(d50 nativeAdListener) throws RemoteException {
        this.nativeAdListener = nativeAdListener;
    }

    public void s3(wt nativeAdOptions) throws RemoteException {
        this.nativeAdOptions = nativeAdOptions;
    }

    public void q1(km adListener) throws RemoteException {
        this.adListener = adListener;
    }

    public nq b() throws RemoteException {
        return new nq(new oq());
    }
}
