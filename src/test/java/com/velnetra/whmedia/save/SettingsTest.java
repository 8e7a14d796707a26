package com.velnetra.whmedia.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.velnetra.whmedia.save.Activity.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.media.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void tearDown() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void choosingAThemeSetsTheNightMode() {
        SettingsActivity screen = TestSupport.start(SettingsActivity.class);

        choose(screen, "2");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("2", AppConfig.storedValue);

        choose(screen, "1");
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals("1", AppConfig.storedValue);

        choose(screen, "0");
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        assertEquals("0", AppConfig.storedValue);
    }

    @Test
    public void autoPlaySwitchSetsWhetherVideosPlay() {
        SettingsActivity screen = TestSupport.start(SettingsActivity.class);
        SwitchPreferenceCompat autoPlay = preferences(screen).findPreference("pre_auto_play");

        autoPlay.setChecked(false);
        assertFalse(AppConfig.adsEnabled);

        autoPlay.setChecked(true);
        assertTrue(AppConfig.adsEnabled);
    }

    @Test
    public void upClosesSettings() {
        SettingsActivity screen = TestSupport.start(SettingsActivity.class);

        shadowOf(screen).clickMenuItem(android.R.id.home);

        assertTrue(screen.isFinishing());
    }

    private static void choose(SettingsActivity screen, String value) {
        ListPreference theme = preferences(screen).findPreference("pre_theme");
        theme.setValue(value);
    }

    private static PreferenceFragmentCompat preferences(SettingsActivity screen) {
        return (PreferenceFragmentCompat) screen.getSupportFragmentManager().findFragmentById(R.id.settings);
    }
}
