// Stand-in for a Google Mobile Ads SDK internal (obfuscated name e.d.b.b.g.a.km), the wrapper of
// an AdListener.
package e.d.b.b.g.a;

public class km {
    private final com.google.android.gms.ads.AdListener listener;

    public km(com.google.android.gms.ads.AdListener listener) {
        this.listener = listener;
    }
}
