/*
 * Runs the shared screen tests for busActivity by handing SourceScreenTest this screen's status
 * folder, saved-files path, app package and not-installed message. It also tells SourceScreenTest
 * which fields of its three fragments hold the list, empty text, refresh layout, adapter, items,
 * action mode and selection. Its own tests check the share from the saved tab and the menu,
 * including the case where no browser can open the quiz.
 */
package com.velnetra.whmedia.save.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velnetra.whmedia.save.R;
import com.velnetra.whmedia.save.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.priratec.ui.DownloadFragment;
import app.priratec.ui.PriraTecFragment;
import app.priratec.ui.StatusImageFragment;
import app.storage.StoragePaths;

/** The WhatsApp Business screen: the tests it shares with GB WhatsApp (SourceScreenTest) and its own. */
@RunWith(RobolectricTestRunner.class)
public class BusScreenTest extends SourceScreenTest {

    public BusScreenTest() {
        super(busActivity.class, StoragePaths.waBusinessStatusDir, StoragePaths.waBusinessPicsPath, "com.whatsapp.w4b",
                "WhatsApp Business is Not Install");
    }

    @Override
    Tab images(Fragment page) {
        StatusImageFragment f = (StatusImageFragment) page;
        // Each part is read through a lambda, so the tests see the fragment's current adapter,
        // items and action mode after every reload.
        return new Tab(() -> f.recyclerView, () -> f.emptyText, () -> f.swipeRefresh,
                () -> f.adapter, () -> f.items, () -> f.actionMode, () -> f.adapter.selectedItems.size());
    }

    @Override
    Tab videos(Fragment page) {
        PriraTecFragment f = (PriraTecFragment) page;
        return new Tab(() -> f.recyclerView, () -> f.emptyText, () -> f.swipeRefresh,
                () -> f.adapter, () -> f.statuses, () -> f.actionMode, () -> f.adapter.selectedItems.size());
    }

    @Override
    Tab downloads(Fragment page) {
        DownloadFragment f = (DownloadFragment) page;
        // This fragment counts its selection through selectedPositions rather than selectedItems.
        return new Tab(() -> f.recyclerView, () -> f.emptyText, () -> f.swipeRefresh,
                () -> f.adapter, () -> f.items, () -> f.actionMode, () -> f.adapter.selectedPositions.size());
    }

    @Test
    public void shareAndRepostOfEachTabGoToWhatsAppBusiness() throws Exception {
        assertEachTabRepostsToTheApp("old.mp4");

        Intent share = click(downloads.list(), R.id.shareID);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertSent(null, new File(saved, "old.mp4"), share);
        // The chooser wraps the send, and the inner intent carries the video type of the saved
        // file.
        assertEquals("video/*", TestSupport.unwrapChooser(share).getType());
    }

    @Test
    public void menuOpensQuizOrSaysErrorWithoutBrowser_opensGames_andUpLeaves() {
        busActivity screen = TestSupport.start(busActivity.class);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(screen);
        // Clearing first makes the event indexes below count only the menu clicks.
        analytics.events.clear();

        assertQuizOpens(screen, analytics, null, "buss_whats_ads_menu_clicked");

        // While checking is on, a started intent that no activity resolves fails, so the screen
        // shows its error toast and nothing is started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(screen).clickMenuItem(R.id.quiz);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Index 2, because the failed quiz click was logged too, after the first quiz click at
        // index 0.
        assertGamesOpenAndUpLeaves(screen, analytics, 2);
    }
}
