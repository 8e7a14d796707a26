package com.velnetra.whmedia.save.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velnetra.whmedia.save.R;
import com.velnetra.whmedia.save.Utils.App;

import e.d.b.b.a.f_2;
import e.d.b.b.a.m;

import app.ads3.AppOpenAdListener;

/**
 * Keeps one full-screen ad for the app and shows it on the activity that comes to the front, while
 * none is showing. AppOpenAdListener clears it and requests the next one when it is dismissed.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    public final App application;
    public e.d.b.b.a.a0.a appOpenAd;
    public boolean isShowingAd = false;

    public AppOpenManager(App application) {
        this.application = application;
    }

    public void start() {
        application.registerActivityLifecycleCallbacks(this);
        loadAd();
    }

    public void loadAd() {
        e.d.b.b.a.a0.a.a(application, application.getString(R.string.splash_Interstital_ads_unit), new f_2(new f_2.a()), new e.d.b.b.a.a0.b() {
            @Override
            public void a(m error) {
                appOpenAd = null;
            }

            @Override
            public void b(Object ad) {
                appOpenAd = (e.d.b.b.a.a0.a) ad;
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (appOpenAd != null && !isShowingAd) {
            appOpenAd.b(new AppOpenAdListener(this));
            appOpenAd.d(activity);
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
