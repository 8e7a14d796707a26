/*
 * Robolectric tests that App.onCreate reads the default shared preferences and applies them to
 * process-wide state: pre_theme sets the AppCompat default night mode and AppConfig's stored
 * value, and pre_auto_play sets AppConfig.adsEnabled. onCreate is called again on the running App
 * after each preference change. Preferences are cleared before and after each test, and tearDown
 * puts the night mode and AppConfig statics back, because these outlive a single test.
 */
package com.velnetra.whmedia.save.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private App app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit writes at once, so the next onCreate sees the cleared state.
        prefs.edit().clear().commit();
    }

    @After
    public void tearDown() {
        prefs.edit().clear().commit();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Restores the statics that onCreate overwrote, using the defaults that follow-system and
        // a missing auto-play key give.
        AppConfig.storedValue = "0";
        AppConfig.adsEnabled = true;
    }

    @Test
    public void storedThemeSetsNightMode() {
        // Paired by index: "1" gives MODE_NIGHT_NO, "2" gives MODE_NIGHT_YES, "0" gives
        // MODE_NIGHT_FOLLOW_SYSTEM, and each stored string is also read back through
        // getStoredValue.
        String[] stored = {"1", "2", "0"};
        int[] modes = {AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES,
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM};
        for (int i = 0; i < stored.length; i++) {
            prefs.edit().putString("pre_theme", stored[i]).commit();
            app.onCreate();
            assertEquals("pre_theme " + stored[i], modes[i], AppCompatDelegate.getDefaultNightMode());
            assertEquals(stored[i], AppConfig.getStoredValue());
        }

        // The mode is first set to YES, so the check after removing the key shows that a missing
        // pre_theme resets to follow-system rather than keeping the last mode.
        prefs.edit().putString("pre_theme", "2").commit();
        app.onCreate();
        prefs.edit().remove("pre_theme").commit();
        app.onCreate();
        assertEquals("unset", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void autoPlayFollowsStoredPreferenceAndDefaultsOn() {
        // A stored false turns adsEnabled off; once the key is removed, onCreate turns it back on.
        prefs.edit().putBoolean("pre_auto_play", false).commit();
        app.onCreate();
        assertFalse(AppConfig.adsEnabled);

        prefs.edit().remove("pre_auto_play").commit();
        app.onCreate();
        assertTrue(AppConfig.adsEnabled);
    }
}
