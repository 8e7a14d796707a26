/*
 * Shows an animated splash screen while an AdMob interstitial loads through a MainAdLoader
 * callback and a Timer runs an AdRefreshTask once after 6000 ms. The "open" and "result" extras
 * are kept and passed to the home screen when openHome runs. navigationStep limits openHome to one
 * navigation. onResume calls openHome only after both navigationStarted and adClosed are true, and
 * onStop cancels the timer.
 */
package com.velnetra.whmedia.save;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ads.AdRefreshTask;
import app.ads.MainAdLoader;

import java.util.Timer;
import com.google.android.gms.ads.initialization.InitializationStatus;

public class MainActivity extends Activity {
    public String openExtra;
    public String resultExtra;
    public ImageView logoImage;
    public TextView sloganView;
    public Animation topAnimation, bottomAnimation;
    public InterstitialAd admobInterstitialAd;
    public InterstitialAdLoadCallback admobInterstitialCallback;
    public Bundle intentExtras;
    public Timer splashTimer;
    public Boolean adClosed = Boolean.FALSE;
    public boolean navigationStarted;
    public int navigationStep = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The splash theme is set before super.onCreate so that it applies to the window being
        // created.
        setTheme(R.style.AppTheme_Splash_NoActionBar);
        admobInterstitialCallback = new MainAdLoader(this);
        this.splashTimer = new Timer();
        // The task runs once on the Timer's background thread 6000 ms after scheduling unless the
        // timer is cancelled first.
        this.splashTimer.schedule(new AdRefreshTask(this), 6000);
        // The interstitial load starts before the layout is inflated, so it overlaps the splash
        // animation.
        InterstitialAd.load(getApplicationContext(), getString(R.string.splash_Interstital_ads_unit), new AdRequest.Builder().build(), admobInterstitialCallback);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    openExtra = intentExtras.getString("open");
                } else {
                    openExtra = intentExtras.getString("open");
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            try {
                // A missing "result" extra leaves resultExtra null, which later omits the "link"
                // extra.
                resultExtra = intentExtras.getString("result", null);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        topAnimation = AnimationUtils.loadAnimation(this, R.anim.top_animation);
        bottomAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_animation);

        sloganView = findViewById(R.id.slogon);
        logoImage = findViewById(R.id.img);
        sloganView.setAnimation(bottomAnimation);
        logoImage.setAnimation(topAnimation);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });
    }

    /**
     * navigationStep starts at 1 and is raised to 2 on the first call, so any later call returns
     * without starting a second activity.
     */
    public final void openHome() {
        if (navigationStep == 1) {
            this.splashTimer.cancel();
            navigationStep++;

            navigationStarted = true;
            Intent startApp = new Intent(getApplicationContext(), home.class);
            // The extra key is spelled "souce_data" and must match the key the home screen reads.
            startApp.putExtra("souce_data", openExtra);

            if (resultExtra != null) {
                startApp.putExtra("link", resultExtra);
            }

            startActivity(startApp);
            // Finishing removes the splash from the back stack, so back from home does not return
            // to it.
            finish();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags must be set; navigationStarted is set only inside openHome, so if the first
        // call has already navigated, the step guard prevents a repeat.
        if (navigationStarted && adClosed) {
            openHome();
        }
    }

    @Override
    public void onStop() {
        // Cancelling on stop keeps the scheduled task from firing while the splash is hidden;
        // Timer.cancel can be called again safely.
        this.splashTimer.cancel();
        super.onStop();

    }
}
