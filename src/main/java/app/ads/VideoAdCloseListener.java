package app.ads;

import com.velnetra.whmedia.save.videoview;

import e.d.b.b.a.l;
import app.media.AppConfig;

public class VideoAdCloseListener extends l {
   public final VideoAdLoader videoLoader;

   public VideoAdCloseListener(VideoAdLoader loader) {
      this.videoLoader = loader;
   }

   /**
    * Resets rateShown, then requests the interstitial. Only c clears rewardedAd.
    */
   public void a() {
      AppConfig.rateShown = false;
      int type = videoview.DEFAULT_TYPE;
      this.videoLoader.videoView.loadInterstitialAd();
   }

   public void c() {
      AppConfig.rateShown = true;
      this.videoLoader.videoView.rewardedAd = null;
   }
}
