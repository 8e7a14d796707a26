package app.ads3;

import com.velnetra.whmedia.save.ads.AppOpenManager;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.AdError;

public class AppOpenAdListener extends FullScreenContentCallback {

    public final AppOpenManager appOpenManager;

    public AppOpenAdListener(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    /**
     * Clears the ad and the showing flag before loadAd, so a new one can load and show.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        // Set the app-open ad to null to indicate that the ad has been dismissed.
        appOpenManager.appOpenAd = null;
        appOpenManager.isShowingAd = false;
        appOpenManager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Reset to false only when the ad is dismissed.
        appOpenManager.isShowingAd = true;
    }
}
