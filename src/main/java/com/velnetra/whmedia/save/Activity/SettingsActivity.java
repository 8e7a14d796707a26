package com.velnetra.whmedia.save.Activity;

import android.content.Context;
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
import com.velnetra.whmedia.save.AdUtils;
import com.velnetra.whmedia.save.R;

import d.b.c.n;
import d.b.c.p;
import d.m.b.c0;
import d.m.b.l0;
import d.s.f_2;
import d.s.i;
import d.s.j;

import app.ads2.SettingsNativeAdListener;
import app.media.AppConfig;

public class SettingsActivity extends n {

    public NativeAd nativeAd;

    public SharedPreferences.OnSharedPreferenceChangeListener prefListener;
    public SharedPreferences prefs;

    public int autoPlayChangeCount = 1;
    public int themeChangeCount = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        if (savedInstanceState == null) {
            c0 supportFragmentManager = v();
            l0 settings = new d.m.b.a(supportFragmentManager);
            settings.f(R.id.settings, new RootPreferencesFragment());
            settings.c();
        }
        d.b.c.a actionBar = A();
        if (actionBar != null) {
            actionBar.n(true);
        }

        nativeAd = new NativeAd(getApplicationContext(), getResources().getString(R.string.facebook_setting_native));
        SettingsNativeAdListener nativeSettingAdListener = new SettingsNativeAdListener(this);

        nativeAd.loadAd(
                nativeAd
                        .buildLoadAdConfig()
                        .withAdListener(nativeSettingAdListener)
                        .build());

        Context context = this.getApplicationContext();
        prefs = j.a(context);

        prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

                if (key.equals("pre_auto_play")) {
                    autoPlayChangeCount++;
                    AppConfig.adsEnabled = prefs.getBoolean("pre_auto_play", true);
                    Log.d("MyTag", new StringBuilder("onSharedPreferenceChanged: autoplay no ").append(autoPlayChangeCount).append(" ").append(prefs.getBoolean("pre_auto_play", true)).toString());

                } else if (key.equals("pre_theme")) {

                    int dynamic = Integer.parseInt(prefs.getString("pre_theme", "0"));
                    AppConfig.storedValue = String.valueOf(dynamic);

                    switch (dynamic) {

                        case 0: //Follow system

                            p.z(-1);
                            break;

                        case 1: //Light Mode

                            p.z(1);
                            break;

                        case 2: //Dark Mode

                            p.z(2);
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

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                AdUtils.refresh();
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
        prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        prefs.registerOnSharedPreferenceChangeListener(prefListener);
        super.onResume();
    }

    public static class RootPreferencesFragment extends f_2 {

        // Inflates root_preferences and shows the screen for rootKey, or the root screen if null
        @Override
        public void H0(Bundle savedInstanceState, String rootKey) {
            j manager = this.f0;
            if (manager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = k();
            manager.e = true;
            i inflater = new i(context, manager);
            XmlResourceParser parser = context.getResources().getXml(R.xml.root_preferences);
            Preference inflated;
            try {
                inflated = inflater.c(parser, null);
            } finally {
                parser.close();
            }
            PreferenceScreen screen = (PreferenceScreen) inflated;
            Preference root = screen;
            root.q(manager);
            SharedPreferences.Editor editor = manager.d;
            if (editor != null) {
                editor.apply();
            }
            boolean changed = false;
            manager.e = false;
            if (rootKey != null) {
                root = screen.I(rootKey);
                if (!(root instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException("Preference object with key " + rootKey
                            + " is not a PreferenceScreen");
                }
            }
            PreferenceScreen target = (PreferenceScreen) root;
            j currentManager = this.f0;
            PreferenceGroup previous = currentManager.g;
            if (target != previous) {
                if (previous != null) {
                    previous.u();
                }
                currentManager.g = target;
                changed = true;
            }
            if (changed && target != null) {
                h0 = true;
                if (i0 && !k0.hasMessages(1)) {
                    k0.obtainMessage(1).sendToTarget();
                }
            }
        }
    }

}
