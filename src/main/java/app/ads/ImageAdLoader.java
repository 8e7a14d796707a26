package app.ads;

import com.facebook.ads.InterstitialAd;
import com.velnetra.whmedia.save.Imageview;

import e.d.b.b.a.a0.a;
import e.d.b.b.a.a0.b;

public class ImageAdLoader extends b {
   public final Imageview imageView;

   public ImageAdLoader(Imageview view) {
      this.imageView = view;
   }

   /**
    * Clears rewardedAd, then loads interstitialAd instead. interstitialAd must already be non-null
    * here.
    */
   public void a(e.d.b.b.a.m error) {
      this.imageView.rewardedAd = null;
      InterstitialAd ad = this.imageView.interstitialAd;
      ad.loadAd(ad.buildLoadAdConfig().withAdListener(imageView.interstitialAdListener).build());
   }

   public void b(Object result) {
      // The result must be an instance of a, or this cast throws ClassCastException.
      a ad = (a)result;
      this.imageView.rewardedAd = ad;
      ad.b(new ImageAdCloseListener(this));
   }
}
