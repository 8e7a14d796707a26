package app.ads2;

import app.media.AppConfig;

import com.google.android.gms.ads.FullScreenContentCallback;

public class InfoAdCallback extends FullScreenContentCallback {
    public final InfoAdLoader loader;

    public InfoAdCallback(InfoAdLoader loader) {
        this.loader = loader;
    }

    /**
     * Resets rateShown and resumes the activity's flow through continueAfterAd.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        AppConfig.rateShown = false;
        loader.activity.continueAfterAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Drops the held ad once it is shown, so it is not reused.
        loader.activity.admobInterstitialAd = null;
        AppConfig.rateShown = true;
    }
}
