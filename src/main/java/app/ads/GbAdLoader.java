/*
 * Load callback for the interstitial that gates gbActivity. A loaded ad is stored on the host and
 * shown at once. A failed load clears the host field, closes the progress dialog and opens
 * gbActivity directly, so the user gets there either way.
 */
package app.ads;

import android.content.Intent;

import com.velnetra.whmedia.save.Activity.gbActivity;
import com.velnetra.whmedia.save.home;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import app.launch.ProgressDialogHelper;
import com.google.android.gms.ads.LoadAdError;

public class GbAdLoader extends InterstitialAdLoadCallback {
   public final home host;

   public GbAdLoader(home host) {
      this.host = host;
   }

   public void onAdFailedToLoad(LoadAdError error) {
      this.host.gbInterstitialAd = null;
      ProgressDialogHelper.getInstance().dismissProgress();
      Intent intent = new Intent(this.host.getApplicationContext(), gbActivity.class);
      this.host.startActivity(intent);
   }

   public void onAdLoaded(InterstitialAd ad) {
      this.host.gbInterstitialAd = ad;
      // The close listener is attached only after show has been called with the host.
      ad.show(this.host);
      // Goes through host.gbInterstitialAd, which still refers to the ad assigned above.
      this.host.gbInterstitialAd.setFullScreenContentCallback(new GbAdCloseListener(this));
   }
}
