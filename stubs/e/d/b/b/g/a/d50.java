// Stand-in for a Google Mobile Ads SDK internal (obfuscated name e.d.b.b.g.a.d50), the wrapper of
// an OnNativeAdLoadedListener.
package e.d.b.b.g.a;

public class d50 {
    private final e.d.b.b.a.c0.b.c_2 listener;

    public d50(e.d.b.b.a.c0.b.c_2 listener) {
        this.listener = listener;
    }
}
