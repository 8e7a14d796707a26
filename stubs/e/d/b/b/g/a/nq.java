// Stand-in for a Google Mobile Ads SDK internal (obfuscated name e.d.b.b.g.a.nq), an ad loader:
// loads nothing and is never loading.
package e.d.b.b.g.a;

import android.os.RemoteException;

public class nq {
    private final oq delegate;

    public nq(oq delegate) {
        this.delegate = delegate;
    }

    /** Load: no ad is served, and nothing is called. */
    public void a0(bq request) throws RemoteException {
    }

    /** Is loading. */
    public boolean e() throws RemoteException {
        return false;
    }
}
