/*
 * Runs once per process before any activity starts. It installs multidex support, registers two
 * launcher objects as OneSignal handlers, and initializes AdMob, the app-open ad manager and
 * Audience Network. It then copies the theme and auto-play preferences into AppConfig's static
 * values and applies the stored theme as the default night mode.
 */
package com.velnetra.whmedia.save.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.preference.PreferenceManager;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.velnetra.whmedia.save.R;
import com.velnetra.whmedia.save.ads.AppOpenManager;

import com.onesignal.OneSignal;
import app.launch.ActivityLauncher;
import app.launch.PushIntentLauncher;
import app.media.AppConfig;

public class App extends MultiDexApplication {

    public AppOpenManager appOpenManager;
    public SharedPreferences preferences;
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Multidex must be installed here in attachBaseContext, before classes from secondary dex
        // files are loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ActivityLauncher activityLauncher = new ActivityLauncher();
        // Each launcher is given the application context and then registered below as the
        // notification-opened or in-app-message click handler.
        activityLauncher.setContext(getApplicationContext());

        PushIntentLauncher pushIntentLauncher = new PushIntentLauncher();
        pushIntentLauncher.setContext(getApplicationContext());

        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_APP_ID");
        OneSignal.Z(true);
        OneSignal.setNotificationOpenedHandler(pushIntentLauncher);
        OneSignal.setInAppMessageClickHandler(activityLauncher);

        MobileAds.initialize(getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        appOpenManager = new AppOpenManager(this);
        // The manager is created with this Application, and start() is called once here.
        appOpenManager.start();
        AudienceNetworkAds.initialize(getApplicationContext());
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Theme is stored as a string defaulting to "0"; auto-play defaults to true when never
        // set.
        AppConfig.setStoredValue( preferences.getString("pre_theme", "0"));
        AppConfig.setAdsEnabled(preferences.getBoolean("pre_auto_play", true));

        // parseInt throws NumberFormatException if the stored theme text is not a whole number.
        int mode = Integer.parseInt(AppConfig.getStoredValue());
        AppConfig.getAdsEnabled();

        // Apply the stored theme choice
        switch (mode)
        {
            // Values other than 0, 1 and 2 match no case, so the default night mode is left
            // unchanged.
            case 0:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
            case 1:
                Log.d("MyTag", "onCreate: Theme case 1 called");
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                Log.d("MyTag", "onCreate: Theme case 2 called");
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                // On API 29 and up, dark mode also applies the dark app theme to the application
                // context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Log.d("MyTag", "onCreate: Theme case " +" VERSION_CODES.Q called");
                    setTheme(R.style.AppTheme_DarkMode);
                }
                break;
        }
    }

}
