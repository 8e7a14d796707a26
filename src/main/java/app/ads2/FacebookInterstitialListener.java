/*
 * A Facebook interstitial listener that ignores the GameActivity passed to it; every callback is
 * empty, so no ad event has any effect.
 */
package app.ads2;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.velnetra.whmedia.save.Activity.GameActivity;

public class FacebookInterstitialListener implements InterstitialAdListener {
    public FacebookInterstitialListener(GameActivity activity) {
    }


    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    /**
     * Errors are dropped here, with no retry and no fallback.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
