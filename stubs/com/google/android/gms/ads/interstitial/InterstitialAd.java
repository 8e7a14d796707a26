// Stand-in for the Google Mobile Ads SDK's InterstitialAd: serves no ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    /** Always answers "no ad" through callback.onAdFailedToLoad, posted to the main looper. */
    public static void load(Context context, String adUnitId, AdRequest request,
            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new LoadAdError(3, "No fill")));
    }

    /** Never reached, since no ad is ever loaded. */
    public void show(Activity activity) {
    }

    /** Never reached, since no ad is ever loaded. */
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    }
}
