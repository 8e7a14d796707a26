/*
 * When the home interstitial closes, a fresh one is requested. Then the exit dialog is shown in
 * portrait, or back navigation continues in any other orientation.
 */
package app.ads;

import android.content.res.Configuration;

import com.google.android.gms.ads.FullScreenContentCallback;
import app.media.AppConfig;

public class HomeAdCloseListener extends FullScreenContentCallback {
   public final HomeAdLoader homeLoader;

   public HomeAdCloseListener(HomeAdLoader loader) {
      this.homeLoader = loader;
   }

   public void onAdDismissedFullScreenContent() {
      AppConfig.rateShown = Boolean.valueOf(false);
      // The request comes before the exit branch, since onAdShowedFullScreenContent has already
      // cleared host.interstitialAd.
      this.homeLoader.host.loadInterstitialAd();
      // Any other orientation than portrait goes back instead.
      if (this.homeLoader.host.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
         this.homeLoader.host.showExitDialog();
      } else {
         this.homeLoader.host.getOnBackPressedDispatcher().onBackPressed();
      }
   }

   public void onAdShowedFullScreenContent() {
      AppConfig.rateShown = Boolean.valueOf(true);
      this.homeLoader.host.interstitialAd = null;
   }
}
