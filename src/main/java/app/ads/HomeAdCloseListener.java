package app.ads;

import androidx.viewpager.widget.ViewPager;

import com.velnetra.whmedia.save.home;

import com.google.android.gms.ads.FullScreenContentCallback;
import app.media.AppConfig;

public class HomeAdCloseListener extends FullScreenContentCallback {
   public final HomeAdLoader homeLoader;

   public HomeAdCloseListener(HomeAdLoader loader) {
      this.homeLoader = loader;
   }

   public void onAdDismissedFullScreenContent() {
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

   public void onAdShowedFullScreenContent() {
      AppConfig.rateShown = Boolean.valueOf(true);
      this.homeLoader.host.interstitialAd = null;
   }
}
