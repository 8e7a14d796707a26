package app.ads;

import com.velnetra.whmedia.save.MainActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;

public class MainAdLoader extends InterstitialAdLoadCallback {
   public final MainActivity activity;

   public MainAdLoader(MainActivity activity) {
      this.activity = activity;
   }

   public void onAdFailedToLoad(LoadAdError error) {
      this.activity.admobInterstitialAd = null;
      this.activity.openHome();
   }

   public void onAdLoaded(InterstitialAd ad) {
      this.activity.admobInterstitialAd = ad;
      // The splash timer is cancelled before the flag check, even when show is not called.
      this.activity.splashTimer.cancel();
      // show is called at most once while navigationStarted stays true. The listener below is
      // attached on every result.
      if (!this.activity.navigationStarted) {
         this.activity.admobInterstitialAd.show(this.activity);
         this.activity.navigationStarted = true;
      }

      this.activity.admobInterstitialAd.setFullScreenContentCallback(new MainAdCloseListener(this));
   }
}
