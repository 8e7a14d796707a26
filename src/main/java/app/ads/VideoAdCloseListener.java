/*
 * Close callbacks for the video view's AdMob interstitial. Showing sets AppConfig.rateShown and
 * drops the view's ad reference. Closing clears the flag and asks the view to load the next ad.
 */
package app.ads;

import com.google.android.gms.ads.FullScreenContentCallback;
import app.media.AppConfig;

public class VideoAdCloseListener extends FullScreenContentCallback {
   public final VideoAdLoader videoLoader;

   public VideoAdCloseListener(VideoAdLoader loader) {
      this.videoLoader = loader;
   }

   /**
    * Resets rateShown, then requests the interstitial. Only the shown callback clears
    * admobInterstitialAd.
    */
   public void onAdDismissedFullScreenContent() {
      AppConfig.rateShown = false;
      this.videoLoader.videoView.loadInterstitialAd();
   }

   public void onAdShowedFullScreenContent() {
      AppConfig.rateShown = true;
      this.videoLoader.videoView.admobInterstitialAd = null;
   }
}
