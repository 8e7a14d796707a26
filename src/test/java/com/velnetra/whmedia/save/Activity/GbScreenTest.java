/*
 * Runs the shared screen tests for gbActivity, giving SourceScreenTest this screen's status
 * folder, saved-files path, app package and not-installed message, and mapping each of the three
 * fragments' fields to a Tab. Its own tests check the share from the images tab, a repost when the
 * app is not installed, and the menu with a browser installed.
 */
package com.velnetra.whmedia.save.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velnetra.whmedia.save.R;
import com.velnetra.whmedia.save.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.download.ui.DownloadFragment;
import app.download.ui.StatusImagesFragment;
import app.download.ui.StatusVideoFragment;
import app.storage.StoragePaths;

/** The GB WhatsApp screen: the tests it shares with WhatsApp Business (SourceScreenTest) and its own. */
@RunWith(RobolectricTestRunner.class)
public class GbScreenTest extends SourceScreenTest {

    public GbScreenTest() {
        super(gbActivity.class, StoragePaths.gwaStatusDir, StoragePaths.gwaPicsPath, "com.gbwhatsapp",
                "GB WhatsApp is Not Install");
    }

    @Override
    Tab images(Fragment page) {
        StatusImagesFragment f = (StatusImagesFragment) page;
        // The images and downloads fragments name their refresh layout refreshLayout, while the
        // video fragment calls it swipeRefresh and its list mediaItems.
        return new Tab(() -> f.recyclerView, () -> f.emptyText, () -> f.refreshLayout,
                () -> f.adapter, () -> f.items, () -> f.actionMode, () -> f.adapter.selectedItems.size());
    }

    @Override
    Tab videos(Fragment page) {
        StatusVideoFragment f = (StatusVideoFragment) page;
        return new Tab(() -> f.recyclerView, () -> f.emptyText, () -> f.swipeRefresh,
                () -> f.adapter, () -> f.mediaItems, () -> f.actionMode, () -> f.adapter.selectedItems.size());
    }

    @Override
    Tab downloads(Fragment page) {
        DownloadFragment f = (DownloadFragment) page;
        return new Tab(() -> f.recyclerView, () -> f.emptyText, () -> f.refreshLayout,
                () -> f.adapter, () -> f.items, () -> f.actionMode, () -> f.adapter.selectedItems.size());
    }

    @Test
    public void shareAndRepostOfEachTabGoToGbWhatsApp() throws Exception {
        assertEachTabRepostsToTheApp("old.jpg");

        // A share goes through a chooser with no target package, unlike a repost.
        Intent share = click(images.list(), R.id.shareID);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertSent(null, new File(statusDir, "a.jpg"), share);
    }

    @Test
    public void repostWithoutGbWhatsAppSaysNoApplication() throws Exception {
        TestSupport.putFile(statusDir, "a.jpg");
        start();
        // Rows exist only once the images tab has loaded and set its adapter.
        TestSupport.waitFor(() -> images.adapter() != null);

        TestSupport.row(images.list(), 0).findViewById(R.id.repostID).performClick();

        // The app is not installed here, so the repost starts nothing and only a toast appears.
        assertNull(TestSupport.nextStarted());
        assertEquals("No application found to open this file.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensQuizInChromeAndGames_andUpLeaves() {
        // With this browser installed, the quiz intent is aimed at its package.
        TestSupport.installApp("com.android.chrome");
        gbActivity screen = TestSupport.start(gbActivity.class);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(screen);
        analytics.events.clear();

        assertQuizOpens(screen, analytics, "com.android.chrome", "gb_whats_ads_menu_clicked");
        // Only the quiz click was logged before Games, so the Games event has index 1.
        assertGamesOpenAndUpLeaves(screen, analytics, 1);
    }
}
