package app.ads;

import android.content.Intent;

import com.velnetra.whmedia.save.Activity.busActivity;

import e.d.b.b.a.l;
import app.launch.ProgressDialogHelper;
import app.media.AppConfig;

public class BusAdCloseListener extends l {
   public final BusAdLoader busLoader;

   public BusAdCloseListener(BusAdLoader loader) {
      this.busLoader = loader;
   }

   /**
    * This path starts busActivity without dismissing the progress dialog. b and c dismiss it.
    */
   public void a() {
      AppConfig.rateShown = Boolean.valueOf(false);
      Intent intent = new Intent(this.busLoader.host.getApplicationContext(), busActivity.class);
      this.busLoader.host.startActivity(intent);
   }

    @Override
    public void b(e.d.b.b.a.a error) {
        ProgressDialogHelper.getInstance().dismissProgress();
        Intent intent = new Intent(this.busLoader.host.getApplicationContext(), busActivity.class);
        this.busLoader.host.startActivity(intent);
    }

    public void c() {
      ProgressDialogHelper.getInstance().dismissProgress();
      AppConfig.rateShown = true;
      // Clears secondaryAd, not rewardedAd, matching the field BusAdLoader sets.
      this.busLoader.host.secondaryAd = null;
   }
}
