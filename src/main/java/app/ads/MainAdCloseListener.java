package app.ads;

import com.google.android.gms.ads.FullScreenContentCallback;
import app.media.AppConfig;
import com.google.android.gms.ads.AdError;

public class MainAdCloseListener extends FullScreenContentCallback {
   public final MainAdLoader mainLoader;

   public MainAdCloseListener(MainAdLoader loader) {
      this.mainLoader = loader;
   }

   public void onAdDismissedFullScreenContent() {
      AppConfig.rateShown = Boolean.valueOf(false);
      this.mainLoader.activity.adClosed = Boolean.valueOf(true);
   }

   /**
    * Clears rewardedAd and goes home, so the activity continues without the ad.
    */
   public void onAdFailedToShowFullScreenContent(AdError error) {
      this.mainLoader.activity.rewardedAd = null;
      this.mainLoader.activity.openHome();
   }

   /**
    * Clears rewardedAd before rateShown is set to true.
    */
   public void onAdShowedFullScreenContent() {
      this.mainLoader.activity.rewardedAd = null;
      AppConfig.rateShown = Boolean.valueOf(true);
   }
}
