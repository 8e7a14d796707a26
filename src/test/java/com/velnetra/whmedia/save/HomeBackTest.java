/*
 * Robolectric tests of the home screen's back handling and its games dialog. setUp empties the
 * status directory and grants storage. It then resets the ad flags, builds and resumes home, runs
 * pending main-looper work, discards every activity home started, and clears logged analytics
 * events. Each test therefore sees only what it causes. Back either closes an open drawer or shows
 * a three-button exit dialog. Right after an interstitial in landscape, it finishes at once
 * instead. The games dialog appears on the second resume in portrait only and logs an event, and
 * its action buttons start the quiz or the game screen depending on quizOffered.
 */
package com.velnetra.whmedia.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velnetra.whmedia.save.Activity.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.media.AppConfig;
import app.storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class HomeBackTest {

    /**
     * URL both the exit dialog's neutral button and the games dialog are expected to open with
     * ACTION_VIEW when the quiz is chosen.
     */
    private static final String QUIZ = "http://305.win.qureka.com/";

    private ActivityController<home> controller;
    private home screen;
    /**
     * The list object held by the analytics instance, read as name and bundle pairs. Tests clear
     * it between steps so that size checks count only the latest action.
     */
    private List<Pair<String, Bundle>> events;

    @Before
    public void setUp() {
        TestSupport.clear(StoragePaths.whatsappStatusDir);
        TestSupport.grantStorage();
        // Static flags outlive each test, so they are set before home is built; home reads them
        // during setup and on back.
        AppConfig.interstitialShown = false;
        AppConfig.enabledByDefault = true;
        events = FirebaseAnalytics.getInstance(null).events;
        controller = Robolectric.buildActivity(home.class).setup();
        screen = controller.get();
        // Idling runs work that startup posted. The empty loop then pops every queued started
        // intent, so getNextStartedActivity returns null until a test acts.
        ShadowLooper.idleMainLooper();
        while (shadowOf(screen).getNextStartedActivity() != null) {
        }
        events.clear();
    }

    /**
     * Presses back, then checks that the exit dialog is showing with its neutral, negative and
     * positive labels. Callers click one of the buttons to test its effect.
     */
    private AlertDialog pressBackForExitDialog() {
        screen.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Play Quiz", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        return dialog;
    }

    @Test
    public void exitDialogYesLeavesHome() {
        AlertDialog dialog = pressBackForExitDialog();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any work the click posted run before the finishing check.
        ShadowLooper.idleMainLooper();

        assertTrue(screen.isFinishing());
    }

    @Test
    public void exitDialogNoStaysAndPlayQuizOpensQuiz() {
        AlertDialog dialog = pressBackForExitDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());

        // A second back press builds a fresh dialog. Its neutral button starts the quiz while home
        // stays open.
        pressBackForExitDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        Intent quiz = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, quiz.getAction());
        assertEquals(Uri.parse(QUIZ), quiz.getData());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void backWithOpenDrawerOnlyClosesIt() {
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer open at once. animateDrawer then settles the
        // closing animation that back triggers, before the checks run.
        drawer.openDrawer(Gravity.START, false);

        screen.onBackPressed();
        TestSupport.animateDrawer(drawer);

        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void backAfterShownAdShowsExitDialogInPortrait() {
        // The flag is set as it would be after an interstitial. In portrait, back clears the flag
        // but still shows the exit dialog instead of finishing.
        AppConfig.interstitialShown = true;

        pressBackForExitDialog();

        assertFalse(AppConfig.interstitialShown);
        assertFalse(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void backAfterShownAdLeavesInLandscape() {
        // In landscape the same state finishes home directly, with no dialog, and the flag is
        // still cleared.
        AppConfig.interstitialShown = true;

        screen.onBackPressed();

        assertFalse(AppConfig.interstitialShown);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void gamesDialogShowsOnSecondResumeOnly() {
        // The resume in setUp is the first resume and leaves the dialog hidden. The pause and
        // resume below is the second, and that one shows it.
        assertFalse(screen.gamezopDialog.isShowing());

        controller.pause().resume();
        ShadowLooper.idleMainLooper();

        assertTrue(screen.gamezopDialog.isShowing());
        assertEquals(1, events.size());
        assertEquals("home_dialog_appears", events.get(0).first);
        assertEquals("home_dialog", events.get(0).second.getString("dailog_source"));
        // adsType follows whatever quizOffered home chose, so the test reads the field instead of
        // fixing a value.
        assertEquals(screen.quizOffered ? "qureka" : "gamezop", events.get(0).second.getString("adsType"));

        // After cancel, another resume cycle neither reshows the dialog nor logs a second event.
        // The dialog appears at most once per activity instance.
        screen.gamezopDialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(screen.gamezopDialog.isShowing());
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.gamezopDialog.isShowing());
        assertEquals(1, events.size());
    }

    @Test
    @Config(qualifiers = "land")
    public void gamesDialogStaysHiddenInLandscape() {
        controller.pause().resume();
        ShadowLooper.idleMainLooper();

        assertFalse(screen.gamezopDialog.isShowing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void gamesDialogButtonsOpenQuizOrGamesAndLog() {
        // Each of the two action buttons is tried with both quizOffered values, giving four cases.
        // Each case must start one activity, log one click event and dismiss the dialog.
        int[] buttons = {R.id.btn_play, R.id.btn_main_image};
        for (int button : buttons) {
            for (boolean quiz : new boolean[]{true, false}) {
                // quizOffered is set before show, and it decides which target the click opens.
                screen.quizOffered = quiz;
                screen.gamezopDialog.show();
                ShadowLooper.idleMainLooper();
                // Clearing after show leaves only the click's event to count.
                events.clear();

                screen.gamezopDialog.findViewById(button).performClick();

                Intent started = shadowOf(screen).getNextStartedActivity();
                if (quiz) {
                    assertEquals(Uri.parse(QUIZ), started.getData());
                } else {
                    assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
                    assertEquals(screen.getString(R.string.games), started.getStringExtra("gamesTG"));
                }
                assertEquals(1, events.size());
                assertEquals("home_dialog_clicked", events.get(0).first);
                assertEquals("home_dialog", events.get(0).second.getString("dialog_source"));
                assertEquals(quiz ? "qureka" : "gamezop", events.get(0).second.getString("adsType"));
                assertFalse(screen.gamezopDialog.isShowing());
            }
        }

        // Cancel and dismiss only close the dialog: they start no activity and log no event.
        for (int button : new int[]{R.id.btn_cancel, R.id.btn_dismiss}) {
            screen.gamezopDialog.show();
            ShadowLooper.idleMainLooper();
            events.clear();
            screen.gamezopDialog.findViewById(button).performClick();
            assertFalse(screen.gamezopDialog.isShowing());
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertTrue(events.isEmpty());
        }
    }
}
