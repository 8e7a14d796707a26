// Stand-in for the Google Mobile Ads SDK's AdListener: no ad is ever served, so nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public AdListener() {
    }

    /**
     * Lacks the SDK's onAdFailedToLoad and other callbacks.
     */
    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }
}
