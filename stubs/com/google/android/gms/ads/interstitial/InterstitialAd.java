// Stand-in for the Google Mobile Ads SDK's InterstitialAd
// (com.google.android.gms.ads.interstitial.InterstitialAd): serves no ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public abstract class InterstitialAd {
    /** Load: always answers "no ad" through callback.a(..), posted to the main looper. */
    public static void load(Context context, String adUnitId, AdRequest request,
            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(new e.d.b.b.a.m(3, "No fill")));
    }

    /** Show: never reached, since no ad is ever loaded. */
    public void show(Activity activity) {
    }

    /** Set the full-screen content callback (obfuscated name b): never reached. */
    public void b(e.d.b.b.a.l callback) {
    }
}
