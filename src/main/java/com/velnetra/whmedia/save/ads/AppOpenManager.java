/*
 * Registers for activity lifecycle callbacks in start and loads a full-screen interstitial from
 * the unit id in the splash string resource. Each activity start shows the loaded ad unless
 * isShowingAd is set. The load callbacks store or clear appOpenAd, so after a failed load nothing
 * is shown until another loadAd succeeds.
 */
package com.velnetra.whmedia.save.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velnetra.whmedia.save.R;
import com.velnetra.whmedia.save.Utils.App;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import app.ads3.AppOpenAdListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps one full-screen ad for the app and shows it on the activity that comes to the front, while
 * none is showing. AppOpenAdListener clears it and requests the next one when it is dismissed.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    public final App application;
    /**
     * Null before the first load succeeds and after any failed one; onActivityStarted checks it
     * before showing.
     */
    public InterstitialAd appOpenAd;
    /**
     * Never set in this class; only onActivityStarted reads it.
     */
    public boolean isShowingAd = false;

    public AppOpenManager(App application) {
        this.application = application;
    }

    /**
     * Callbacks are registered before the first load, so an activity that starts before the ad
     * arrives shows nothing.
     */
    public void start() {
        application.registerActivityLifecycleCallbacks(this);
        loadAd();
    }

    public void loadAd() {
        // The callbacks run when the request completes. A second loadAd before then starts another
        // request, and whichever finishes last decides appOpenAd.
        InterstitialAd.load(application, application.getString(R.string.splash_Interstital_ads_unit), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                appOpenAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                appOpenAd = ad;
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (appOpenAd != null && !isShowingAd) {
            // A new listener bound to this manager is attached before each show.
            appOpenAd.setFullScreenContentCallback(new AppOpenAdListener(this));
            appOpenAd.show(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
