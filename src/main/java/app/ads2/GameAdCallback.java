/*
 * Full-screen callback for GameActivity's AdMob interstitial: showing the ad clears the ad the
 * activity holds and sets AppConfig.rateShown, and dismissing it clears that flag.
 */
package app.ads2;

import app.media.AppConfig;
import com.google.android.gms.ads.FullScreenContentCallback;

public class GameAdCallback extends FullScreenContentCallback {
    public final GameAdLoader loader;

    public GameAdCallback(GameAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppConfig.rateShown = false;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        loader.activity.admobInterstitialAd = null;
        AppConfig.rateShown = true;
    }
}
