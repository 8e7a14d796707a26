/*
 * Full-screen callbacks for the interstitial shown before busActivity. Whether the ad is closed or
 * fails to show, the user lands in busActivity. The shared AppConfig.rateShown flag is true while
 * the ad is on screen, and showing the ad drops the host's busInterstitialAd reference.
 */
package app.ads;

import android.content.Intent;

import com.velnetra.whmedia.save.Activity.busActivity;

import com.google.android.gms.ads.FullScreenContentCallback;
import app.launch.ProgressDialogHelper;
import app.media.AppConfig;
import com.google.android.gms.ads.AdError;

public class BusAdCloseListener extends FullScreenContentCallback {
   public final BusAdLoader busLoader;

   public BusAdCloseListener(BusAdLoader loader) {
      this.busLoader = loader;
   }

   /**
    * This path starts busActivity without dismissing the progress dialog. The other two callbacks dismiss it.
    */
   public void onAdDismissedFullScreenContent() {
      // Reset on close, pairing with the true set in onAdShowedFullScreenContent.
      AppConfig.rateShown = Boolean.valueOf(false);
      Intent intent = new Intent(this.busLoader.host.getApplicationContext(), busActivity.class);
      this.busLoader.host.startActivity(intent);
   }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        ProgressDialogHelper.getInstance().dismissProgress();
        // A show failure still opens busActivity, so navigation goes ahead without the ad, and
        // rateShown keeps its previous value.
        Intent intent = new Intent(this.busLoader.host.getApplicationContext(), busActivity.class);
        this.busLoader.host.startActivity(intent);
    }

    public void onAdShowedFullScreenContent() {
      ProgressDialogHelper.getInstance().dismissProgress();
      AppConfig.rateShown = true;
      // Clears busInterstitialAd, not gbInterstitialAd, matching the field BusAdLoader sets.
      this.busLoader.host.busInterstitialAd = null;
   }
}
