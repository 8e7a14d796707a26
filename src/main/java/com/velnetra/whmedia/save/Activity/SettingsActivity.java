/*
 * Hosts the app's preference screen in a nested fragment, loads a native ad for the page and
 * copies two preference values into AppConfig statics as they change. The change listener is built
 * in onCreate, registered in onResume and removed in onPause, so only changes made while this
 * screen is in front are seen. "pre_auto_play" feeds AppConfig.adsEnabled. "pre_theme", a numeric
 * string, sets the app-wide night mode and AppConfig.storedValue.
 */
package com.velnetra.whmedia.save.Activity;

import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.facebook.ads.NativeAd;
import com.velnetra.whmedia.save.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import app.ads2.SettingsNativeAdListener;
import app.media.AppConfig;

public class SettingsActivity extends AppCompatActivity {

    public NativeAd nativeAd;

    public SharedPreferences.OnSharedPreferenceChangeListener prefListener;
    public SharedPreferences prefs;

    /**
     * Both counters start at 1 and go up by one per matching change; autoPlayChangeCount only
     * appears in the debug log and themeChangeCount is not read in this class.
     */
    public int autoPlayChangeCount = 1;
    public int themeChangeCount = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // Only on first creation; after a recreation, such as one caused by a night-mode change,
        // the fragment manager restores the existing fragment, so it is not replaced.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.settings, new RootPreferencesFragment());
            transaction.commit();
        }
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        nativeAd = new NativeAd(getApplicationContext(), getResources().getString(R.string.facebook_setting_native));
        SettingsNativeAdListener nativeSettingAdListener = new SettingsNativeAdListener(this);

        // The ad loads asynchronously; SettingsNativeAdListener is given this activity and
        // receives the load callbacks.
        nativeAd.loadAd(
                nativeAd
                        .buildLoadAdConfig()
                        .withAdListener(nativeSettingAdListener)
                        .build());

        // The default shared preferences are the ones the preference fragment writes to, so this
        // listener sees its edits.
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

        prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

                // A missing pre_auto_play value reads as true, so ads count as enabled by default.
                if (key.equals("pre_auto_play")) {
                    autoPlayChangeCount++;
                    AppConfig.adsEnabled = prefs.getBoolean("pre_auto_play", true);
                    Log.d("MyTag", new StringBuilder("onSharedPreferenceChanged: autoplay no ").append(autoPlayChangeCount).append(" ").append(prefs.getBoolean("pre_auto_play", true)).toString());

                } else if (key.equals("pre_theme")) {

                    // The stored value must be a numeric string or parseInt throws
                    // NumberFormatException; a missing value reads as "0", follow system. A number
                    // outside 0 to 2 still updates storedValue and the counter but leaves night
                    // mode as it was.
                    int themeMode = Integer.parseInt(prefs.getString("pre_theme", "0"));
                    AppConfig.storedValue = String.valueOf(themeMode);

                    switch (themeMode) {

                        case 0: //Follow system

                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                            break;

                        case 1: //Light Mode

                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                            break;

                        case 2: //Dark Mode

                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                            // On API 29 and later, dark mode also applies AppTheme_DarkMode to
                            // this activity.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                setTheme(R.style.AppTheme_DarkMode);
                            }
                            break;

                    }
                    themeChangeCount++;
                }
            }
        };
    }

    /**
     * The action bar's up arrow acts like the back button; the case falls through to the super
     * call, whose result is returned.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {

        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so the listener is never registered twice and
        // does not stay attached while the screen is paused.
        prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        prefs.registerOnSharedPreferenceChangeListener(prefListener);
        super.onResume();
    }

    public static class RootPreferencesFragment extends PreferenceFragmentCompat {

        // Inflates root_preferences and shows the screen for rootKey, or the root screen if null
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
        }
    }

}
