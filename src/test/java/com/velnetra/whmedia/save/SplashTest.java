package com.velnetra.whmedia.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    private MainActivity splash(Intent intent) {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return splash;
    }

    @Test
    public void failedAdLoadOpensHomeWithPushExtras() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("open", "proGA")
                .putExtra("result", "https://games.example/x");
        MainActivity splash = splash(intent);

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(home.class.getName(), started.getComponent().getClassName());
        assertEquals("proGA", started.getStringExtra("souce_data"));
        assertEquals("https://games.example/x", started.getStringExtra("link"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void plainStartOpensHomeOnceWithoutLink() {
        MainActivity splash = splash(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(home.class.getName(), started.getComponent().getClassName());
        assertNull(started.getStringExtra("souce_data"));
        assertFalse(started.hasExtra("link"));

        splash.openHome();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
