// Stand-in for the Google Mobile Ads SDK's InterstitialAd (obfuscated name e.d.b.b.a.a0.a): serves
// no ad.
package e.d.b.b.a.a0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import e.d.b.b.a.f_2;
import e.d.b.b.a.m;

public abstract class a extends com.google.android.gms.ads.interstitial.InterstitialAd {
    /** Load: always answers "no ad" through callback.a(..), posted to the main looper. */
    public static void a(Context context, String adUnitId, f_2 request, final b callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(new m(3, "No fill")));
    }

    /** Show: never reached, since no ad is ever loaded. */
    public void d(Activity activity) {
    }
}
