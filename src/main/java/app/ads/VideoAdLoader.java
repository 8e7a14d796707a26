/*
 * Load callback for the videoview's AdMob interstitial. On success it stores the ad and attaches
 * VideoAdCloseListener. On failure it falls back to loading the view's com.facebook.ads
 * interstitial.
 */
package app.ads;

import com.facebook.ads.InterstitialAd;
import com.velnetra.whmedia.save.videoview;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;

public class VideoAdLoader extends InterstitialAdLoadCallback {
   public final videoview videoView;

   public VideoAdLoader(videoview view) {
      this.videoView = view;
   }

   /**
    * Clears admobInterstitialAd, then loads interstitialAd instead. interstitialAd must already be non-null
    * here.
    */
   public void onAdFailedToLoad(LoadAdError error) {
      this.videoView.admobInterstitialAd = null;
      InterstitialAd ad = this.videoView.interstitialAd;
      // The fallback ad reports to videoView.interstitialListener, so its results are handled by
      // the view, not by this class.
      ad.loadAd(ad.buildLoadAdConfig().withAdListener(videoView.interstitialListener).build());
   }

   public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
      this.videoView.admobInterstitialAd = ad;
      ad.setFullScreenContentCallback(new VideoAdCloseListener(this));
   }
}
