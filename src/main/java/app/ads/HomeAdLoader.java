package app.ads;

import com.velnetra.whmedia.save.home;

import e.d.b.b.a.a0.a;
import e.d.b.b.a.a0.b;

public class HomeAdLoader extends b {
   public final home host;

   public HomeAdLoader(home host) {
      this.host = host;
   }

   /**
    * Only clears the field. No retry is made here, so interstitialAd stays null until the next
    * load.
    */
   public void a(e.d.b.b.a.m error) {
      this.host.interstitialAd = null;
   }

   public void b(Object result) {
      a ad = (a)result;
      this.host.interstitialAd = ad;
      ad.b(new HomeAdCloseListener(this));
   }
}
