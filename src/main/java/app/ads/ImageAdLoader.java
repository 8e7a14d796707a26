/*
 * Load callback for the Imageview's AdMob interstitial. On success it stores the ad and attaches
 * ImageAdCloseListener. On failure it falls back to loading the view's com.facebook.ads
 * interstitial.
 */
package app.ads;

import com.facebook.ads.InterstitialAd;
import com.velnetra.whmedia.save.Imageview;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;

public class ImageAdLoader extends InterstitialAdLoadCallback {
   public final Imageview imageView;

   public ImageAdLoader(Imageview view) {
      this.imageView = view;
   }

   /**
    * Clears admobInterstitialAd, then loads interstitialAd instead. interstitialAd must already be non-null
    * here.
    */
   public void onAdFailedToLoad(LoadAdError error) {
      this.imageView.admobInterstitialAd = null;
      InterstitialAd ad = this.imageView.interstitialAd;
      // The fallback ad reports to imageView.interstitialAdListener, not to this class, so its
      // results are handled by the view.
      ad.loadAd(ad.buildLoadAdConfig().withAdListener(imageView.interstitialAdListener).build());
   }

   public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
      this.imageView.admobInterstitialAd = ad;
      ad.setFullScreenContentCallback(new ImageAdCloseListener(this));
   }
}
