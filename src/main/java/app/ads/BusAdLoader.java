package app.ads;

import android.content.Intent;

import com.velnetra.whmedia.save.Activity.busActivity;
import com.velnetra.whmedia.save.home;

import e.d.b.b.a.a0.a;
import e.d.b.b.a.a0.b;
import app.launch.ProgressDialogHelper;

public class BusAdLoader extends b {
   public final home host;

   public BusAdLoader(home host) {
      this.host = host;
   }

   /**
    * On this path no ad is kept, and the user goes straight to busActivity.
    */
   public void a(e.d.b.b.a.m error) {
      this.host.secondaryAd = null;
      ProgressDialogHelper.getInstance().dismissProgress();
      Intent intent = new Intent(this.host.getApplicationContext(), busActivity.class);
      this.host.startActivity(intent);
   }

   public void b(Object result) {
      a ad = (a)result;
      this.host.secondaryAd = ad;
      // The close listener is attached only after d has been called with the host.
      ad.d(this.host);
      this.host.secondaryAd.b(new BusAdCloseListener(this));
   }
}
