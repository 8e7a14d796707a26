/*
 * Load callback for the interstitial that gates busActivity. A loaded ad is stored on the host and
 * shown at once. A failed load clears the host field, closes the progress dialog and opens
 * busActivity directly, so the user reaches that screen either way.
 */
package app.ads;

import android.content.Intent;

import com.velnetra.whmedia.save.Activity.busActivity;
import com.velnetra.whmedia.save.home;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import app.launch.ProgressDialogHelper;
import com.google.android.gms.ads.LoadAdError;

public class BusAdLoader extends InterstitialAdLoadCallback {
   public final home host;

   public BusAdLoader(home host) {
      this.host = host;
   }

   public void onAdFailedToLoad(LoadAdError error) {
      this.host.busInterstitialAd = null;
      ProgressDialogHelper.getInstance().dismissProgress();
      Intent intent = new Intent(this.host.getApplicationContext(), busActivity.class);
      this.host.startActivity(intent);
   }

   public void onAdLoaded(InterstitialAd ad) {
      this.host.busInterstitialAd = ad;
      // The close listener is attached only after show has been called with the host.
      ad.show(this.host);
      // Goes through host.busInterstitialAd, which still refers to the ad assigned above.
      this.host.busInterstitialAd.setFullScreenContentCallback(new BusAdCloseListener(this));
   }
}
