package app.ads;

import com.facebook.ads.InterstitialAd;
import com.velnetra.whmedia.save.videoview;

import e.d.b.b.a.a0.a;
import e.d.b.b.a.a0.b;

public class VideoAdLoader extends b {
   public final videoview videoView;

   public VideoAdLoader(videoview view) {
      this.videoView = view;
   }

   /**
    * Clears rewardedAd, then loads interstitialAd instead. interstitialAd must already be non-null
    * here.
    */
   public void a(e.d.b.b.a.m error) {
      this.videoView.rewardedAd = null;
      InterstitialAd ad = this.videoView.interstitialAd;
      ad.loadAd(ad.buildLoadAdConfig().withAdListener(videoView.interstitialListener).build());
   }

   public void b(Object result) {
      // The result must be an instance of a, or this cast throws ClassCastException.
      a ad = (a)result;
      this.videoView.rewardedAd = ad;
      ad.b(new VideoAdCloseListener(this));
   }
}
