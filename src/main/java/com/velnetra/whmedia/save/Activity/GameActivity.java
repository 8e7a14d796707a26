/*
 * Runs a web game inside a full-screen WebView and wraps its exit with an interstitial ad from one
 * of two ad networks. onCreate sets up the window and the WebView and loads the URL from the
 * "gamesTG" extra, or from the games string resource. It then initializes both ad SDKs and
 * schedules InterstitialAdTask once, 4000 ms later, on a Timer thread. Back presses first walk the
 * WebView history; once that is empty, onBackPressed may show an ad and then finishes, using the
 * shared AppConfig.gameAdShown flag so ads come on every other exit. onStop cancels the Timer and
 * onDestroy releases the Audience Network ad and the WebView.
 */
package com.velnetra.whmedia.save.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.velnetra.whmedia.save.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads2.FacebookInterstitialListener;
import app.ads2.GameAdListener;
import app.ads2.GameAdLoader;
import app.ads2.GameWebViewClient;
import app.ads2.InterstitialAdTask;
import app.media.AppConfig;

import com.google.android.gms.ads.MobileAds;

import java.util.Timer;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class GameActivity extends AppCompatActivity {

    public WebView webView;
    public ProgressBar progressBar;

    public com.facebook.ads.InterstitialAd interstitialAd;
    public InterstitialAdListener interstitialListener;

    /**
     * Read by onBackPressed, where it takes priority over the Audience Network ad; this class only
     * reads it, so a null value sends the back path to the other network.
     */
    public InterstitialAd admobInterstitialAd;
    public InterstitialAdLoadCallback admobInterstitialCallback;

    /**
     * Created once in onCreate and cancelled in onStop; a cancelled java.util.Timer accepts no new
     * tasks, so the delayed task does not run again when the activity returns from the background.
     */
    public Timer refreshTimer;


    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // The flag alternates exits: with it false and an AdMob ad held, the ad is shown and
            // the flag becomes true; on the next exit the true flag just resets to false and no ad
            // is shown. When neither ad is ready the flag stays false, so the next exit tries
            // again.
            if (!AppConfig.gameAdShown) {

                if (admobInterstitialAd != null) {
                    AppConfig.gameAdShown = true;
                    admobInterstitialAd.show(this);
                } else {
                    // Only reached when no AdMob ad is held; an Audience Network ad that loaded
                    // but was later invalidated is not shown, and the flag is kept false.
                    if (interstitialAd.isAdLoaded()) {
                        if (!interstitialAd.isAdInvalidated()) {
                            AppConfig.gameAdShown = true;
                            interstitialAd.show();
                        } else {
                            AppConfig.gameAdShown = false;
                        }
                    }
                }
            } else {
                AppConfig.gameAdShown = false;
            }

            // Runs after any show call, so the default back handling goes ahead whether or not an
            // ad was shown.
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 30 and later the status bar is hidden through the insets controller and comes
        // back briefly on a swipe; older versions use FLAG_FULLSCREEN. Both run before
        // setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (getWindow().getDecorView().getWindowInsetsController() != null) {
                getWindow().getInsetsController().hide(WindowInsets.Type.statusBars());
                getWindow().getInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_game);
        progressBar = findViewById(R.id.game_progress_bar);
        webView = findViewById(R.id.game_view);
        webView.setSoundEffectsEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        CookieManager.getInstance().setAcceptCookie(true);
        // An alpha of 1 out of 255 gives an almost fully transparent black background behind the
        // page.
        webView.setBackgroundColor(Color.argb(1, 0, 0, 0));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        // Hardware layer from KitKat on, software layer before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.getSettings().setAllowFileAccess(true);
        webView.setHapticFeedbackEnabled(false);
        webView.setWebViewClient(new GameWebViewClient(this));

        final String defaultURL = getResources().getString(R.string.games);

        String comingURL = defaultURL;

        // Without extras the default URL is used; with extras but no "gamesTG" key, getString
        // returns the same default resource.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            comingURL = bundle.getString("gamesTG", getResources().getString(R.string.games));
        }
        webView.loadUrl(comingURL);

        // Both ad SDKs are initialized before the ad objects below are created; GameAdListener
        // gets the AdMob initialization result.
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this, new GameAdListener(this));

        admobInterstitialCallback = new GameAdLoader(this);
        String placementId = getResources().getString(R.string.facebook_gameactivity_back_interstial);
        interstitialAd = new com.facebook.ads.InterstitialAd(this, placementId);

        interstitialListener = new FacebookInterstitialListener(this);

        // InterstitialAdTask runs once, 4000 ms after onCreate, on the Timer's own background
        // thread, not on the main thread.
        refreshTimer = new Timer();
        refreshTimer.schedule(new InterstitialAdTask(this), 4000);

    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        refreshTimer.cancel();
        super.onStop();
    }

    /**
     * Opens url in another app through ACTION_VIEW; the view's context starts the activity, and
     * gameActivity is only used for the error toast.
     */
    public static void openExternalLink(GameActivity gameActivity, WebView view, String url) {

        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        // A non-empty list from queryIntentActivities with MATCH_DEFAULT_ONLY means some activity
        // accepts the link; without one, startActivity would throw ActivityNotFoundException, so a
        // toast is shown instead.
        boolean isIntentSafe = view.getContext().getPackageManager().
                queryIntentActivities(myIntent,PackageManager.MATCH_DEFAULT_ONLY).size() > 0;

        if (isIntentSafe) {
            view.getContext().startActivity(myIntent);
            return;
        }

        Toast.makeText(gameActivity.getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
    }

}
