/*
 * Load callback for GameActivity's AdMob interstitial. A loaded ad is stored on the activity with
 * a GameAdCallback attached. A failure clears the stored ad and loads the activity's Facebook
 * interstitial with its listener instead.
 */
package app.ads2;

import com.velnetra.whmedia.save.Activity.GameActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class GameAdLoader extends InterstitialAdLoadCallback {
    public final GameActivity activity;

    public GameAdLoader(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.admobInterstitialAd = ad;
        // Attaching the callback to the stored ad lets GameAdCallback clear
        // activity.admobInterstitialAd once the ad is shown.
        activity.admobInterstitialAd.setFullScreenContentCallback(new GameAdCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.admobInterstitialAd = null;
        // Fall back to the Facebook interstitial when the ad fails to load
        activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().withAdListener(activity.interstitialListener).build());
    }
}
