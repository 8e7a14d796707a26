/*
 * Shows a web page whose address arrives in the launching intent, surrounded by an AdMob adaptive
 * banner, an Audience Network native banner and interstitials from both networks. onCreate starts
 * a 30-second timer task, creates and loads every ad, then loads the page into a
 * JavaScript-enabled WebView whose progress bar hides when a page finishes. The back key first
 * walks WebView history. Leaving through back or the toolbar home button runs the same exit logic,
 * which reads and flips the exitAdShown flag in the per-screen AppConfig to pick the Audience
 * Network interstitial, the AdMob one, or nothing. The lifecycle methods pause, resume and destroy
 * the banner, and onDestroy also cancels the timer and tears down the other ads and the WebView.
 */
package com.velnetra.whmedia.save.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velnetra.whmedia.save.R;

import com.onesignal.OneSignal;
import app.ads2.InfoAdLoader;
import app.ads2.InfoTimerTask;
import app.media.AppConfig;
import app.media.ItemHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class info extends AppCompatActivity {

    public FrameLayout bannerContainer;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public AdView bannerAd;
    public ItemHolder nativeAdInflater;
    public InterstitialAd interstitialAd;
    public InterstitialAdListener interstitialListener;
    /**
     * Read by both exit paths but never assigned in this class; while it is null, those paths show
     * nothing and request a new AdMob interstitial instead.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitialAd;
    public InterstitialAdLoadCallback admobInterstitialCallback;
    public ProgressBar progressBar;
    public WebView webView;
    public Bundle extras;
    public Timer timer;
    /**
     * Per-screen AppConfig instance; onCreate sets its storageGranted flag and the exit and
     * refresh paths set exitAdShown.
     */
    public AppConfig adState;

    /**
     * The result arrives only through admobInterstitialCallback, so that field must be assigned
     * before the first call, as onCreate does.
     */
    public final void loadAdmobInterstitialAd() {
        AdRequest request = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getApplicationContext(), getResources().getString(R.string.info_interstitial_ads), request, admobInterstitialCallback);
    }

    /**
     * Called when the interstitial is dismissed; requests the next one.
     */
    public final void continueAfterAd() {
        // Reloads only the AdMob interstitial; the Audience Network interstitial reloads itself
        // from its own dismiss listener.
        loadAdmobInterstitialAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Kept in a field so onDestroy can cancel the pending task.
        timer = new Timer();
        // One-shot task that runs on the timer's background thread 30 s (30 * 1000 = 30000 ms)
        // after creation, unless onDestroy cancels it first. It is scheduled before the layout
        // exists.
        timer.schedule(new InfoTimerTask(this), 30 * 1000);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // Both ad SDKs are initialized before any ad below is requested; the completion listener
        // is empty, so the loads do not wait for it.
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // Read the extras passed to this screen
        extras = getIntent().getExtras();

        adState = new AppConfig();
        // Tag this screen
        HashMap<String, Object> tags = new HashMap<>();
        // The "screen" trigger is handed to OneSignal for this screen; the value is passed through
        // unchanged.
        tags.put("screen", 6);
        OneSignal.addTriggers(tags);


        bannerContainer = findViewById(R.id.ads_f_info);

        // Banner ad unit id
        bannerAd = new AdView(getApplicationContext());
        bannerAd.setAdUnitId(getResources().getString(R.string.info_banner_ads));
        // The view is added to the container before it has a size; setAdSize must still run before
        // loadAd.
        bannerContainer.addView(bannerAd);
        AdRequest adRequest = new AdRequest.Builder().build();
        DisplayMetrics displayMetrics;
        // From API 30 the metrics come from resources; older versions fill a new DisplayMetrics
        // from the default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            displayMetrics = this.getResources().getDisplayMetrics();
        } else {
            displayMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        float adWidthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        // The adaptive banner needs its width in dp, so pixels are divided by density and
        // truncated; for example, 1080 px at density 2.75 gives 392.7, stored as 392.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        bannerAd.setAdSize(adSize);

        // Banner ad load
        bannerAd.loadAd(adRequest);

        progressBar = findViewById(R.id.progressbar_info);
        // Stays visible until the WebViewClient's onPageFinished hides it.
        progressBar.setVisibility(View.VISIBLE);


        // Holds the context used for inflation and keeps the inflated native ad view in its adView
        // field.
        nativeAdInflater = new ItemHolder(this);

        // From API 23 storage access is a runtime permission. storageGranted is forced FALSE only when
        // it is missing; when granted, the AppConfig value is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                adState.storageGranted = Boolean.FALSE;
            }
        } else {
            adState.storageGranted = Boolean.TRUE;
        }

        nativeAdLayout = findViewById(R.id.native_ad_info);
        nativeBannerAd = new NativeBannerAd(info.this, getString(R.string.native_banner_ads_info));
        NativeAdListener adListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the current nativeBannerAd, including
                // those arriving after it has been cleared.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Drops any earlier registration before the new layout is registered at the end of
                // this callback.
                nativeBannerAd.unregisterView();
                nativeAdInflater.adView = (LinearLayout) LayoutInflater.from(nativeAdInflater.context)
                        .inflate(R.layout.native_banner_ad_activity, nativeAdLayout, false);
                // Inflated with attachToRoot false so it can be cast to LinearLayout and then
                // added explicitly.
                nativeAdLayout.addView(nativeAdInflater.adView);

                // Place the AdChoices icon
                RelativeLayout adChoicesContainer = nativeAdInflater.adView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(nativeAdInflater.context, nativeBannerAd, nativeAdLayout);
                // The container is emptied first so that a repeated load leaves only one AdChoices
                // icon.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                TextView titleView = nativeAdInflater.adView.findViewById(R.id.native_ad_title);
                TextView socialContextView = nativeAdInflater.adView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = nativeAdInflater.adView.findViewById(R.id.native_ad_sponsored_label);
                MediaView iconView = nativeAdInflater.adView.findViewById(R.id.native_icon_view);
                Button callToAction = nativeAdInflater.adView.findViewById(R.id.native_ad_call_to_action);
                callToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                callToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                titleView.setText(nativeBannerAd.getAdvertiserName());
                socialContextView.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                // Only the title and the button react to clicks
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(titleView);
                clickableViews.add(callToAction);
                // The icon view shows the ad icon, and only the views in the list respond to
                // clicks.
                nativeBannerAd.registerViewForInteraction(nativeAdInflater.adView, iconView, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());

        // Load the AdMob interstitial ad.
        admobInterstitialCallback = new InfoAdLoader(this);

        loadAdmobInterstitialAd();
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebook_info_interstial));
        interstitialListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) { }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Requests a new ad on the same object after every dismissal, so an ad may be
                // ready for the next exit.
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialListener)
                                .build());
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) { }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // First Audience Network interstitial request; later requests come from the dismiss
        // listener and the exit paths.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialListener)
                        .build());

        // Set toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.info);
        // The intent must carry extras; the "infotag" string is the address loaded at the end of
        // onCreate.
        String url = extras.getString("infotag");


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                // Fires for every finished page, including reloads and history steps, so the bar
                // stays hidden afterward.
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        webView.loadUrl(url);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
            // exitAdShown works as a toggle. After any ad is shown it is TRUE, so the next exit
            // shows nothing and clears it, and at most every other exit shows an ad.
            if (!adState.exitAdShown) {
            // The Audience Network ad is preferred if it is loaded and still valid. Otherwise it
            // is requested again and the AdMob ad is tried.
            if (interstitialAd.isAdLoaded()) {
                //If the ads was show i will set the Auto ads on
                if (!interstitialAd.isAdInvalidated()) {
                    adState.exitAdShown = Boolean.TRUE;
                    interstitialAd.show();
                } else {
                    // Ads not showing, so creating a new one to display the next time.
                    interstitialAd.loadAd(
                            interstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialListener)
                                    .build());
                    // With no AdMob ad held, nothing is shown and the flag stays FALSE, so the
                    // next exit tries again.
                    if (admobInterstitialAd == null) {
                        adState.exitAdShown = Boolean.FALSE;
                        loadAdmobInterstitialAd();
                    } else {
                        adState.exitAdShown = Boolean.TRUE;
                        admobInterstitialAd.show(this);
                    }
                }
            } else {
                // Creating a new ads show it next time
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialListener)
                                .build());
                if (admobInterstitialAd == null) {
                    adState.exitAdShown = Boolean.FALSE;
                    loadAdmobInterstitialAd();
                } else {
                    adState.exitAdShown = Boolean.TRUE;
                    admobInterstitialAd.show(this);
                }
            }
        } else {
            adState.exitAdShown = Boolean.FALSE;
        }
            // Calls the superclass back handling directly, skipping this class's onBackPressed and
            // with it both the WebView history step and a second ad decision.
            super.onBackPressed();
            break;

            case R.id.share:
            String packageName = getPackageName();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            // The shared text is the share string followed by the store listing address built from
            // this app's package name.
            share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share) + " :https://play.google.com/store/apps/details?id=" + packageName);
            startActivity(share);
            break;

            case R.id.refresh:
                // Resetting the flag lets the next exit show an ad even if the last one did.
                adState.exitAdShown = Boolean.FALSE;
                bannerAd.loadAd(new AdRequest.Builder().build());

            try {
                // Reloads the current WebView page, and its completion hides the progress bar
                // again through onPageFinished; any exception is only logged.
                webView.reload();
            }catch (Exception exception)
            {
                exception.printStackTrace();
            }
            break;
        }

        // Every case, handled or not, returns the superclass result after its break.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        if (bannerAd != null){
            // The banner is paused before the superclass pause and resumed before the superclass
            // resume below.
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // History comes first; the ad decision runs only when the WebView has no page to go back
        // to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // Same branches as the toolbar home case; exitAdShown TRUE means the previous exit
            // showed an ad, so this exit clears the flag and shows nothing.
            if (!adState.exitAdShown) {
                if (interstitialAd.isAdLoaded()) {
                    //If the ads was show i will set the Auto ads on
                    if (!interstitialAd.isAdInvalidated()) {
                        adState.exitAdShown = Boolean.TRUE;
                        interstitialAd.show();
                    } else {
                        // Ads not showing, so creating a new one to display the next time.
                        interstitialAd.loadAd(
                                interstitialAd.buildLoadAdConfig()
                                        .withAdListener(interstitialListener)
                                        .build());
                        if (admobInterstitialAd == null) {
                            adState.exitAdShown = Boolean.FALSE;
                            loadAdmobInterstitialAd();
                        } else {
                            adState.exitAdShown = Boolean.TRUE;
                            admobInterstitialAd.show(this);
                        }
                    }
                } else {
                    // Creating a new ads show it next time
                    interstitialAd.loadAd(
                            interstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialListener)
                                    .build());
                    if (admobInterstitialAd == null) {
                        adState.exitAdShown = Boolean.FALSE;
                        loadAdmobInterstitialAd();
                    } else {
                        adState.exitAdShown = Boolean.TRUE;
                        admobInterstitialAd.show(this);
                    }
                }
            } else {
                adState.exitAdShown = Boolean.FALSE;
            }
            // The activity finishes here whether or not an ad was shown.
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        if (bannerAd != null) {
            bannerAd.resume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops the 30-second task if it has not yet run and ends the timer's thread.
        timer.cancel();
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // History and cache are cleared before destroy, because the WebView must not be used after
        // destroy.
        webView.clearHistory();

        // remove the view cache from the ram
        webView.clearCache(true);
        webView.destroy();

        super.onDestroy();
    }


}
