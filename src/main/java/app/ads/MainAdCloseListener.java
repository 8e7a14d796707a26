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
    * Clears admobInterstitialAd and goes home, so the activity continues without the ad.
    */
   public void onAdFailedToShowFullScreenContent(AdError error) {
      this.mainLoader.activity.admobInterstitialAd = null;
      this.mainLoader.activity.openHome();
   }

   /**
    * Clears admobInterstitialAd before rateShown is set to true.
    */
   public void onAdShowedFullScreenContent() {
      this.mainLoader.activity.admobInterstitialAd = null;
      AppConfig.rateShown = Boolean.valueOf(true);
   }
}
