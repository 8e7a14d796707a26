package com.velnetra.whmedia.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.velnetra.whmedia.save.Activity.GameActivity;
import com.velnetra.whmedia.save.Activity.busActivity;
import com.velnetra.whmedia.save.Activity.gbActivity;
import com.velnetra.whmedia.save.Activity.info;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.storage.StoragePaths;
import com.onesignal.OneSignal;

@RunWith(RobolectricTestRunner.class)
public class PushRouteTest {

    private static final String LINK = "https://push.example/page";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestSupport.clear(StoragePaths.whatsappStatusDir);
        TestSupport.grantStorage();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent startAndFollow(Class<? extends android.app.Activity> screen, Intent intent) {
        Robolectric.buildActivity(screen, intent).setup();
        ShadowLooper.idleMainLooper();
        return next();
    }

    private static void assertScreen(Class<?> expected, Intent started) {
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }

    @Test
    public void openedNotificationReachesItsScreen() throws Exception {
        OneSignal.openNotification(new JSONObject("{\"open\":\"homeGB\"}"));

        Intent splash = next();
        assertScreen(MainActivity.class, splash);
        assertEquals("homeGB", splash.getStringExtra("open"));
        assertNull(splash.getStringExtra("result"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags());

        Intent homeIntent = startAndFollow(MainActivity.class, splash);
        assertScreen(home.class, homeIntent);
        assertEquals("homeGB", homeIntent.getStringExtra("souce_data"));

        assertScreen(gbActivity.class, startAndFollow(home.class, homeIntent));
    }

    @Test
    public void inAppMessageActionOpensSplashWithRoute() throws Exception {
        OneSignal.clickInAppMessage(new JSONObject().put("open", "proGA").put("result", LINK));

        Intent splash = next();
        assertScreen(MainActivity.class, splash);
        assertEquals("proGA", splash.getStringExtra("open"));
        assertEquals(LINK, splash.getStringExtra("result"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags());
        assertNull(next());
    }

    private Intent route(String source, String link) {
        Intent intent = new Intent(app, home.class).putExtra("souce_data", source);
        if (link != null) {
            intent.putExtra("link", link);
        }
        return startAndFollow(home.class, intent);
    }

    @Test
    public void homeRoutesEachSource() {
        assertScreen(busActivity.class, route("homeBus", null));
        assertScreen(gbActivity.class, route("homeGB", null));

        Intent games = route("proGA", LINK);
        assertScreen(GameActivity.class, games);
        assertEquals(LINK, games.getStringExtra("gamesTG"));

        Intent browser = route("proBR", LINK);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(LINK), browser.getData());
        assertFalse(browser.hasExtra(CustomTabsIntent.EXTRA_SESSION));

        Intent tab = route("proCT", LINK);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse(LINK), tab.getData());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));

        for (String source : new String[]{"info", "proWV"}) {
            Intent page = route(source, LINK);
            assertScreen(info.class, page);
            assertEquals(LINK, page.getStringExtra("infotag"));
        }
    }

    @Test
    public void linkRoutesWithoutLinkOrUnknownSourceStayOnHome() {
        for (String source : new String[]{"proGA", "proBR", "proCT", "info", "proWV", "other"}) {
            assertNull(source, route(source, null));
        }
    }
}
