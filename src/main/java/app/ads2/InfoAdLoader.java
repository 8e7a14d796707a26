/*
 * Load callback for the info activity's AdMob interstitial. A loaded ad is stored on the activity
 * with an InfoAdCallback attached, and that callback clears the stored ad when the ad is shown.
 */
package app.ads2;

import com.velnetra.whmedia.save.Activity.info;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InfoAdLoader extends InterstitialAdLoadCallback {
    public final info activity;

    public InfoAdLoader(info activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.admobInterstitialAd = ad;
        // InfoAdCallback calls activity.continueAfterAd on dismissal, so the activity resumes only
        // after the ad closes.
        activity.admobInterstitialAd.setFullScreenContentCallback(new InfoAdCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // On failure admobInterstitialAd stays null, and no retry is made here.
        activity.admobInterstitialAd = null;
    }
}
