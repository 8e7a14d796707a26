/*
 * Robolectric tests of the game screen. The screen is built with a URL extra, and the tests drive
 * its WebView client directly to check four things: which links load in place, which go to an
 * outside ACTION_VIEW activity, which show an error toast, and how back walks WebView history.
 * setUp clears AppConfig.gameAdShown before every build so ad state cannot carry over between
 * tests. handledElsewhere registers a resolver for one URL so the package manager reports an
 * activity that can open it. Without that resolver the screen finds no handler and takes its error
 * path.
 */
package com.velnetra.whmedia.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.velnetra.whmedia.save.Activity.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.media.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    /**
     * Both fields are rebuilt in every setUp, so each test starts with the play URL as the last
     * loaded page.
     */
    private GameActivity screen;
    private WebView view;

    @Before
    public void setUp() {
        // Static flag shared by all tests in the process. It is reset before building because
        // setup() already runs the activity's create and resume.
        AppConfig.gameAdShown = false;
        // The "gamesTG" extra is the URL the screen loads. setup() drives the activity through
        // create, start and resume.
        screen = Robolectric.buildActivity(GameActivity.class,
                new Intent().putExtra("gamesTG", "https://games.example/play/7")).setup().get();
        view = screen.findViewById(R.id.game_view);
    }

    @Test
    public void loadsTheGamesPageAndHidesTheSpinnerWhenItIsShown() {
        assertEquals("https://games.example/play/7", shadowOf(view).getLastLoadedUrl());
        View spinner = screen.findViewById(R.id.game_progress_bar);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Calling onPageFinished by hand stands in for the page finishing its load. This is the
        // only step between the spinner being VISIBLE and being GONE.
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://games.example/play/7");
        assertEquals(View.GONE, spinner.getVisibility());

        // Without the extra, the screen falls back to the R.string.games resource as its URL.
        GameActivity plain = TestSupport.start(GameActivity.class);
        WebView plainView = plain.findViewById(R.id.game_view);
        assertEquals(plain.getString(R.string.games), shadowOf(plainView).getLastLoadedUrl());
    }

    @Test
    public void linksOnTheGameHostsStayInTheView() {
        // Each of these URLs makes click return true, becomes the view's last loaded URL, and
        // starts no activity. "PAY.example" is in upper case and still stays inside, so host
        // matching here ignores case.
        String[] inView = {
                "https://games.example/level/2",
                "http://PAY.example/txn?id=1",
                "https://netbanking.bank.example/login",
                "https://site.example/",
        };
        for (String url : inView) {
            assertTrue(click(url));
            assertEquals(url, shadowOf(view).getLastLoadedUrl());
        }
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void otherLinksOpenOutsideTheApp() {
        // These cover four cases. One is another host, and one names the game host only inside a
        // query. One is the game host with a non-http scheme, and one is the game host with
        // another scheme embedded in its query. All of them must leave the app.
        String[] outside = {
                "https://badgames.example/",
                "https://ads.example/?next=games.example",
                "ftp://games.example/file",
                "mailto:help@site.example",
                "whatsapp://send?text=hi",
                "https://games.example/pay?to=upi://pay",
        };
        for (String url : outside) {
            // The handler must be registered before the click. Otherwise resolution finds nothing
            // and the error toast runs instead of a launch.
            handledElsewhere(url);
            assertTrue(click(url));
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertNotNull(url, opened);
            assertEquals(url, Intent.ACTION_VIEW, opened.getAction());
            assertEquals(Uri.parse(url), opened.getData());
            // The last loaded URL is still the start page, which shows the link was not loaded in
            // place.
            assertEquals("https://games.example/play/7", shadowOf(view).getLastLoadedUrl());
        }
    }

    @Test
    public void linksNothingCanOpenShowAnErrorAndUnparseableOnesAreDropped() {
        // No handler is registered for this URL, so nothing can open it: no activity starts and
        // the toast reads "Error".
        assertTrue(click("https://elsewhere.example/"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        // Clearing the earlier toast lets the null check below prove the intent-scheme link shows
        // none.
        ShadowToast.reset();
        // Even with a handler registered, this intent-scheme link starts nothing, shows no toast
        // and leaves the view where it was.
        String unparseable = "intent://scan/#Intent;scheme=zxing;end";
        handledElsewhere(unparseable);
        assertTrue(click(unparseable));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("https://games.example/play/7", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void backWalksTheGameHistoryThenClosesTheScreen() {
        // With two history entries, the first back press calls goBack on the view instead of
        // finishing. The second back press finds nothing left to go back to and finishes the
        // activity.
        shadowOf(view).pushEntryToHistory("https://games.example/play/7");
        shadowOf(view).pushEntryToHistory("https://games.example/level/2");

        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(1, shadowOf(view).getGoBackInvocations());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /**
     * Calls shouldOverrideUrlLoading the way a tapped link would. A true result means the screen
     * handled the URL itself rather than letting the WebView load it.
     */
    private boolean click(String url) {
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    /**
     * Registers a ResolveInfo for an ACTION_VIEW intent on exactly this Uri, so the screen's
     * lookup for the same intent returns an activity.
     */
    private static void handledElsewhere(String url) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.example.browser";
        handler.activityInfo.name = "com.example.browser.Open";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), handler);
    }
}
