package app.ads;

import android.content.Intent;

import com.velnetra.whmedia.save.Activity.gbActivity;
import com.velnetra.whmedia.save.home;

import e.d.b.b.a.a0.a;
import e.d.b.b.a.a0.b;
import app.launch.ProgressDialogHelper;

public class GbAdLoader extends b {
   public final home host;

   public GbAdLoader(home host) {
      this.host = host;
   }

   /**
    * On this path no ad is kept, and the user goes straight to gbActivity.
    */
   public void a(e.d.b.b.a.m error) {
      this.host.rewardedAd = null;
      ProgressDialogHelper.getInstance().dismissProgress();
      Intent intent = new Intent(this.host.getApplicationContext(), gbActivity.class);
      this.host.startActivity(intent);
   }

   public void b(Object result) {
      a ad = (a)result;
      this.host.rewardedAd = ad;
      // The close listener is attached only after d has been called with the host.
      ad.d(this.host);
      this.host.rewardedAd.b(new GbAdCloseListener(this));
   }
}
