/*
 * Robolectric tests of the home screen's navigation drawer and options menu. clickDrawerItem opens
 * the drawer and fires a menu item. pickDrawerItem then also runs posted work, settles the drawer
 * animation, asserts the drawer closed and returns the next started intent. The gb and bus items
 * first show the shared ProgressDialogHelper dialog and start their screens only after the looper
 * runs, at which point the dialog is dismissed and the helper's field cleared. The games and quiz
 * entries each log one "home_ads_menu_clicked" event naming their source, and quiz opens as a
 * Custom Tab.
 */
package com.velnetra.whmedia.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velnetra.whmedia.save.Activity.GameActivity;
import com.velnetra.whmedia.save.Activity.SettingsActivity;
import com.velnetra.whmedia.save.Activity.busActivity;
import com.velnetra.whmedia.save.Activity.gbActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.launch.ProgressDialogHelper;
import app.storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class HomeNavigationTest {

    private home screen;
    private List<Pair<String, Bundle>> events;

    @Before
    public void setUp() {
        TestSupport.clear(StoragePaths.whatsappStatusDir);
        TestSupport.grantStorage();
        // Resetting the singleton stops a dialog from an earlier test from lingering. getInstance
        // then works from a fresh instance.
        ProgressDialogHelper.instance = null;
        events = FirebaseAnalytics.getInstance(null).events;
        screen = TestSupport.start(home.class);
        ShadowLooper.idleMainLooper();
        // Discards the intents that startup launched, so later checks see only navigation results.
        while (shadowOf(screen).getNextStartedActivity() != null) {
        }
        events.clear();
    }

    private DrawerLayout clickDrawerItem(int id) {
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        NavigationView navigation = screen.findViewById(R.id.navigation_view);
        // performIdentifierAction returns true only when the item exists and its selection was
        // handled. The drawer is opened first, as a user would open it.
        assertTrue(navigation.getMenu().performIdentifierAction(id, 0));
        return drawer;
    }

    private Intent pickDrawerItem(int id) {
        DrawerLayout drawer = clickDrawerItem(id);
        ShadowLooper.idleMainLooper();
        TestSupport.animateDrawer(drawer);
        assertFalse("drawer closed", drawer.isDrawerOpen(Gravity.START));
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Expects exactly one event, then clears the list so the next navigation step counts from
     * zero.
     */
    private void assertMenuEvent(String adsType, String source) {
        assertEquals(1, events.size());
        assertEquals("home_ads_menu_clicked", events.get(0).first);
        assertEquals(adsType, events.get(0).second.getString("adsType"));
        assertEquals(source, events.get(0).second.getString("menu_source"));
        events.clear();
    }

    private static void assertScreen(Class<?> expected, Intent started) {
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }

    private void assertCustomTab(String url, Intent started) {
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(url), started.getData());
        // CustomTabsIntent's builder always adds EXTRA_SESSION, so its presence tells a Custom Tab
        // launch apart from a plain ACTION_VIEW.
        assertTrue(started.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    @Test
    public void gbAndBusOpenBehindProgressDialog() {
        int[] items = {R.id.nav_gb, R.id.nav_bus};
        Class<?>[] screens = {gbActivity.class, busActivity.class};
        for (int i = 0; i < items.length; i++) {
            DrawerLayout drawer = clickDrawerItem(items[i]);
            // Right after the click the dialog is showing and nothing has started yet, so the
            // launch waits on a posted step.
            AlertDialog progress = ProgressDialogHelper.getInstance().dialog;
            assertTrue(progress.isShowing());
            assertNull(shadowOf(screen).getNextStartedActivity());

            // Idling runs the posted launch. Afterwards the dialog is dismissed and the helper's
            // field is null.
            ShadowLooper.idleMainLooper();
            TestSupport.animateDrawer(drawer);

            assertScreen(screens[i], shadowOf(screen).getNextStartedActivity());
            assertFalse(progress.isShowing());
            assertNull(ProgressDialogHelper.getInstance().dialog);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
        }
    }

    @Test
    public void secondProgressDialogReplacesTheFirst() {
        // Two clicks come before any idle: the second click dismisses the first dialog, and one
        // idle then clears the field.
        clickDrawerItem(R.id.nav_gb);
        AlertDialog first = ProgressDialogHelper.getInstance().dialog;
        clickDrawerItem(R.id.nav_bus);
        assertFalse(first.isShowing());
        ShadowLooper.idleMainLooper();
        assertNull(ProgressDialogHelper.getInstance().dialog);
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        Intent games = pickDrawerItem(R.id.nav_games);
        assertScreen(GameActivity.class, games);
        assertEquals(screen.getString(R.string.games), games.getStringExtra("gamesTG"));
        assertMenuEvent("gamezop", "home_nav_menu");

        assertCustomTab(screen.getString(R.string.quiz), pickDrawerItem(R.id.nav_quiz));
        assertMenuEvent("qureka", "home_nav_menu");

        assertScreen(SettingsActivity.class, pickDrawerItem(R.id.nav_settings));
        assertScreen(privacy.class, pickDrawerItem(R.id.nav_privacy));
        // The home item only closes the drawer and starts nothing.
        assertNull(pickDrawerItem(R.id.nav_home));
    }

    @Test
    public void optionsMenuOpensQuizAndGames() {
        shadowOf(screen).clickMenuItem(R.id.quiz);
        Intent quiz = shadowOf(screen).getNextStartedActivity();
        assertCustomTab(screen.getString(R.string.quiz), quiz);
        // With no browser package installed, the quiz intent names no package.
        assertNull(quiz.getPackage());
        assertMenuEvent("qureka", "home_option_menu");

        shadowOf(screen).clickMenuItem(R.id.games_menu);
        Intent games = shadowOf(screen).getNextStartedActivity();
        assertScreen(GameActivity.class, games);
        assertEquals(screen.getString(R.string.games), games.getStringExtra("gamesTG"));
        assertMenuEvent("gamezop", "home_option_menu");
    }

    @Test
    public void quizPinsChromeWhenInstalledAndToastsWithoutBrowser() {
        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        chrome.applicationInfo = new ApplicationInfo();
        chrome.applicationInfo.packageName = chrome.packageName;
        // Installing this package makes the next quiz intent target it by package name.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chrome);

        shadowOf(screen).clickMenuItem(R.id.quiz);
        Intent quiz = shadowOf(screen).getNextStartedActivity();
        assertCustomTab(screen.getString(R.string.quiz), quiz);
        assertEquals("com.android.chrome", quiz.getPackage());

        // checkActivities(true) makes startActivity throw when nothing resolves the intent. The
        // quiz click then starts nothing and shows the "Error!" toast instead of crashing the
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(screen).clickMenuItem(R.id.quiz);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
    }
}
