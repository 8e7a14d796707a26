package app.ads;

import com.velnetra.whmedia.save.MainActivity;

import e.d.b.b.a.a0.a;
import e.d.b.b.a.a0.b;

public class MainAdLoader extends b {
   public final MainActivity activity;

   public MainAdLoader(MainActivity activity) {
      this.activity = activity;
   }

   public void a(e.d.b.b.a.m error) {
      this.activity.rewardedAd = null;
      this.activity.openHome();
   }

   public void b(Object result) {
      a ad = (a)result;
      this.activity.rewardedAd = ad;
      // The splash timer is cancelled before the flag check, even when d is not called.
      this.activity.splashTimer.cancel();
      // d is called at most once while navigationStarted stays true. The listener below is
      // attached on every result.
      if (!this.activity.navigationStarted) {
         this.activity.rewardedAd.d(this.activity);
         this.activity.navigationStarted = true;
      }

      this.activity.rewardedAd.b(new MainAdCloseListener(this));
   }
}
