package app.ads;

import android.content.Intent;

import com.velnetra.whmedia.save.Activity.gbActivity;

import e.d.b.b.a.l;
import app.launch.ProgressDialogHelper;
import app.media.AppConfig;

public class GbAdCloseListener extends l {
   public final GbAdLoader gbLoader;

   public GbAdCloseListener(GbAdLoader loader) {
      this.gbLoader = loader;
   }

   /**
    * This path starts gbActivity without dismissing the progress dialog. b and c dismiss it.
    */
   public void a() {
      AppConfig.rateShown = Boolean.valueOf(false);
      Intent intent = new Intent(this.gbLoader.host.getApplicationContext(), gbActivity.class);
      this.gbLoader.host.startActivity(intent);
   }

    @Override
    public void b(e.d.b.b.a.a error) {
        ProgressDialogHelper.getInstance().dismissProgress();
        Intent intent = new Intent(this.gbLoader.host.getApplicationContext(), gbActivity.class);
        this.gbLoader.host.startActivity(intent);
    }

    public void c() {
      ProgressDialogHelper.getInstance().dismissProgress();
      AppConfig.rateShown = true;
      this.gbLoader.host.rewardedAd = null;
   }
}
