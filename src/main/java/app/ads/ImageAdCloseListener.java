package app.ads;

import com.google.android.gms.ads.FullScreenContentCallback;
import app.media.AppConfig;

public class ImageAdCloseListener extends FullScreenContentCallback {
   public final ImageAdLoader imageLoader;

   public ImageAdCloseListener(ImageAdLoader loader) {
      this.imageLoader = loader;
   }

   /**
    * Both callbacks flip rateShown. Only the shown one also clears the view's admobInterstitialAd.
    */
   public void onAdDismissedFullScreenContent() {
      AppConfig.rateShown = false;
   }

   public void onAdShowedFullScreenContent() {
      AppConfig.rateShown = true;
      this.imageLoader.imageView.admobInterstitialAd = null;
   }
}
