/*
 * Full-screen callbacks for the interstitial shown before gbActivity. Closing the ad or failing to
 * show it both open gbActivity. AppConfig.rateShown is true while the ad is on screen, and showing
 * it drops the host's gbInterstitialAd reference.
 */
package app.ads;

import android.content.Intent;

import com.velnetra.whmedia.save.Activity.gbActivity;

import com.google.android.gms.ads.FullScreenContentCallback;
import app.launch.ProgressDialogHelper;
import app.media.AppConfig;
import com.google.android.gms.ads.AdError;

public class GbAdCloseListener extends FullScreenContentCallback {
   public final GbAdLoader gbLoader;

   public GbAdCloseListener(GbAdLoader loader) {
      this.gbLoader = loader;
   }

   /**
    * This path starts gbActivity without dismissing the progress dialog. The other two callbacks dismiss it.
    */
   public void onAdDismissedFullScreenContent() {
      // Reset on close, pairing with the true set in onAdShowedFullScreenContent.
      AppConfig.rateShown = Boolean.valueOf(false);
      Intent intent = new Intent(this.gbLoader.host.getApplicationContext(), gbActivity.class);
      this.gbLoader.host.startActivity(intent);
   }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        ProgressDialogHelper.getInstance().dismissProgress();
        // On a show failure gbActivity still opens, and rateShown is left unchanged.
        Intent intent = new Intent(this.gbLoader.host.getApplicationContext(), gbActivity.class);
        this.gbLoader.host.startActivity(intent);
    }

    public void onAdShowedFullScreenContent() {
      ProgressDialogHelper.getInstance().dismissProgress();
      AppConfig.rateShown = true;
      this.gbLoader.host.gbInterstitialAd = null;
   }
}
