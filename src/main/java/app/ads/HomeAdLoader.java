/*
 * Stores a loaded home interstitial on the host and attaches its close listener without showing
 * it. A failed load only clears host.interstitialAd, and nothing is shown here.
 */
package app.ads;

import com.velnetra.whmedia.save.home;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;

public class HomeAdLoader extends InterstitialAdLoadCallback {
   public final home host;

   public HomeAdLoader(home host) {
      this.host = host;
   }

   public void onAdFailedToLoad(LoadAdError error) {
      this.host.interstitialAd = null;
   }

   public void onAdLoaded(InterstitialAd ad) {
      this.host.interstitialAd = ad;
      ad.setFullScreenContentCallback(new HomeAdCloseListener(this));
   }
}
