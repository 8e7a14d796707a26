// Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback (obfuscated name
// e.d.b.b.a.a0.b): a(m) and b(Object) are declared in the readable parent type.
package e.d.b.b.a.a0;

public abstract class b extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    public b() {
    }
}
