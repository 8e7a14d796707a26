package app.ads;

import com.google.android.gms.ads.FullScreenContentCallback;
import app.media.AppConfig;

public class ImageAdCloseListener extends FullScreenContentCallback {
   public final ImageAdLoader imageLoader;

   public ImageAdCloseListener(ImageAdLoader loader) {
      this.imageLoader = loader;
   }

   /**
    * a and c only flip rateShown. Only c also clears the view's rewardedAd.
    */
   public void onAdDismissedFullScreenContent() {
      AppConfig.rateShown = false;
   }

   public void onAdShowedFullScreenContent() {
      AppConfig.rateShown = true;
      this.imageLoader.imageView.rewardedAd = null;
   }
}
