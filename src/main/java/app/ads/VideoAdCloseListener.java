package app.ads;

import com.velnetra.whmedia.save.videoview;

import com.google.android.gms.ads.FullScreenContentCallback;
import app.media.AppConfig;

public class VideoAdCloseListener extends FullScreenContentCallback {
   public final VideoAdLoader videoLoader;

   public VideoAdCloseListener(VideoAdLoader loader) {
      this.videoLoader = loader;
   }

   /**
    * Resets rateShown, then requests the interstitial. Only c clears rewardedAd.
    */
   public void onAdDismissedFullScreenContent() {
      AppConfig.rateShown = false;
      int type = videoview.DEFAULT_TYPE;
      this.videoLoader.videoView.loadInterstitialAd();
   }

   public void onAdShowedFullScreenContent() {
      AppConfig.rateShown = true;
      this.videoLoader.videoView.rewardedAd = null;
   }
}
