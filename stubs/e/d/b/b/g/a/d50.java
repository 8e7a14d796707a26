// Stand-in for a Google Mobile Ads SDK internal (obfuscated name e.d.b.b.g.a.d50), the wrapper of
// an OnNativeAdLoadedListener.
package e.d.b.b.g.a;

public class d50 {
    private final com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener listener;

    public d50(com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
