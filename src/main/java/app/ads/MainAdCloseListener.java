package app.ads;

import e.d.b.b.a.l;
import app.media.AppConfig;

public class MainAdCloseListener extends l {
   public final MainAdLoader mainLoader;

   public MainAdCloseListener(MainAdLoader loader) {
      this.mainLoader = loader;
   }

   public void a() {
      AppConfig.rateShown = Boolean.valueOf(false);
      this.mainLoader.activity.adClosed = Boolean.valueOf(true);
   }

   /**
    * Clears rewardedAd and goes home, so the activity continues without the ad.
    */
   public void b(e.d.b.b.a.a error) {
      this.mainLoader.activity.rewardedAd = null;
      this.mainLoader.activity.openHome();
   }

   /**
    * Clears rewardedAd before rateShown is set to true.
    */
   public void c() {
      this.mainLoader.activity.rewardedAd = null;
      AppConfig.rateShown = Boolean.valueOf(true);
   }
}
