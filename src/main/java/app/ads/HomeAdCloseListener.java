package app.ads;

import androidx.viewpager.widget.ViewPager;

import com.velnetra.whmedia.save.home;

import e.d.b.b.a.l;
import app.media.AppConfig;

public class HomeAdCloseListener extends l {
   public final HomeAdLoader homeLoader;

   public HomeAdCloseListener(HomeAdLoader loader) {
      this.homeLoader = loader;
   }

   public void a() {
      AppConfig.rateShown = Boolean.valueOf(false);
      ViewPager pager = home.pager;
      // The next interstitial is requested before the dialog or controller runs.
      this.homeLoader.host.loadInterstitialAd();
      // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. Any other orientation goes to
      // adController instead.
      if (this.homeLoader.host.getResources().getConfiguration().orientation == 1) {
         this.homeLoader.host.showExitDialog();
      } else {
         this.homeLoader.host.getOnBackPressedDispatcher().onBackPressed();
      }
   }

   public void c() {
      AppConfig.rateShown = Boolean.valueOf(true);
      this.homeLoader.host.interstitialAd = null;
   }
}
