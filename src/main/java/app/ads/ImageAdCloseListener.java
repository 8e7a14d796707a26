package app.ads;

import e.d.b.b.a.l;
import app.media.AppConfig;

public class ImageAdCloseListener extends l {
   public final ImageAdLoader imageLoader;

   public ImageAdCloseListener(ImageAdLoader loader) {
      this.imageLoader = loader;
   }

   /**
    * a and c only flip rateShown. Only c also clears the view's rewardedAd.
    */
   public void a() {
      AppConfig.rateShown = false;
   }

   public void c() {
      AppConfig.rateShown = true;
      this.imageLoader.imageView.rewardedAd = null;
   }
}
