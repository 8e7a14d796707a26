/*
 * A timer task that posts to the WebView's thread and requests a new AdMob interstitial for
 * GameActivity when none is held. The result goes to the activity's admobInterstitialCallback.
 */
package app.ads2;

import android.content.Context;

import com.velnetra.whmedia.save.Activity.GameActivity;
import com.velnetra.whmedia.save.R;

import java.util.TimerTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class InterstitialAdTask extends TimerTask {
    public final GameActivity activity;

    public InterstitialAdTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.post(()->{
            // Skipping when an ad is already held keeps repeated timer runs from loading over an
            // ad that has not been shown.
            if (activity.admobInterstitialAd == null) {
                Context context = activity.getApplicationContext();
                InterstitialAd.load(context, activity.getResources().getString(R.string.interstialads_game_back), new AdRequest.Builder().build(), activity.admobInterstitialCallback);
            }
        });

    }


}
