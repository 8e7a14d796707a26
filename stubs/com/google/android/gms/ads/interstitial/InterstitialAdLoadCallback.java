// Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback
// (com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback), with the obfuscated member
// names the code overrides.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    public InterstitialAdLoadCallback() {
    }

    /** Failed to load. */
    public void a(e.d.b.b.a.m error) {
    }

    /** Loaded; the argument is the ad. */
    public void b(Object ad) {
    }
}
