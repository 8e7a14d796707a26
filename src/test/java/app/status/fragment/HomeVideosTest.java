/*
 * Drives the Videos tab of home from files in the status folder, listing only videos sorted by
 * name. It checks the empty texts and toasts for each missing piece and saving one video or a
 * selection. It also checks sharing and reposting through send intents, and that the tab keeps its
 * list after the user moves between tabs.
 */
package app.status.fragment;

import static app.status.fragment.HomeTabs.assertSendsMany;
import static app.status.fragment.HomeTabs.assertSendsOne;
import static app.status.fragment.HomeTabs.saved;
import static app.status.fragment.HomeTabs.statusUriPath;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velnetra.whmedia.save.R;
import com.velnetra.whmedia.save.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;

import app.media.status.StatusAdapter;
import app.storage.StoragePaths;

/** The Videos tab of home: its list, its messages, and saving, sharing and reposting videos. */
@RunWith(RobolectricTestRunner.class)
public class HomeVideosTest {

    @Before
    public void setUp() {
        HomeTabs.resetFolders();
    }

    @Test
    public void listsTheStatusVideosByName() throws Exception {
        // Both .mp4 and .3gp count as videos, while the jpg and .nomedia are skipped, so the rows
        // are b.3gp then c.mp4.
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "c.mp4");
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "a.jpg");
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "b.3gp");
        TestSupport.putFile(StoragePaths.whatsappStatusDir, ".nomedia");

        VideosFragment videos = HomeTabs.open().videos;

        assertEquals(Arrays.asList("b.3gp", "c.mp4"), HomeTabs.names(videos.items));
        assertEquals(2, videos.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, videos.emptyText.getVisibility());
        assertFalse(videos.swipeRefresh.isRefreshing());
    }

    @Test
    public void tellsAMissingAppAMissingFolderAnEmptyFolderAndNoVideosApart() throws Exception {
        VideosFragment videos = HomeTabs.open().videos;
        String noStatus = "No Status Available \n Check Out some Status & come back again...";

        // With no app installed, the toast and empty text match the Images tab. The two tabs
        // differ only once the folder exists.
        TestSupport.refresh(videos.swipeRefresh, () -> videos.adapter);
        assertEquals("WhatsApp is Not Install", ShadowToast.getTextOfLatestToast());
        assertEquals(noStatus, videos.emptyText.getText().toString());
        assertEquals(View.VISIBLE, videos.emptyText.getVisibility());

        TestSupport.installApp("com.whatsapp");
        TestSupport.refresh(videos.swipeRefresh, () -> videos.adapter);
        assertEquals("Dir Does Not Exist", ShadowToast.getTextOfLatestToast());

        StoragePaths.whatsappStatusDir.mkdirs();
        // An empty folder shows its own text in the view here, not the shared noStatus text the
        // Images tab keeps.
        TestSupport.refresh(videos.swipeRefresh, () -> videos.adapter);
        assertEquals("Ohh! No Status are available", ShadowToast.getTextOfLatestToast());
        assertEquals("Ohh! No Status are available", videos.emptyText.getText().toString());
        assertEquals(View.VISIBLE, videos.emptyText.getVisibility());

        TestSupport.putFile(StoragePaths.whatsappStatusDir, "a.jpg");
        // A folder with pictures but no videos shows no toast, and the view goes back to the
        // noStatus text with zero rows.
        TestSupport.refresh(videos.swipeRefresh, () -> videos.adapter);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(noStatus, videos.emptyText.getText().toString());
        assertEquals(View.VISIBLE, videos.emptyText.getVisibility());
        assertEquals(0, videos.adapter.getItemCount());
        assertFalse(videos.swipeRefresh.isRefreshing());
    }

    @Test
    public void savingAVideoCopiesItOnceAndThenSaysItIsAlreadySaved() throws Exception {
        File status = TestSupport.putFile(StoragePaths.whatsappStatusDir, "a.mp4");
        HomeTabs tabs = HomeTabs.open();

        HomeTabs.clickInRow(tabs.videos.recyclerView, 0, R.id.downloadID);

        assertEquals("Download Complete", ShadowToast.getTextOfLatestToast());
        // The saved copy must equal the source byte for byte; a second save below must be refused.
        assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(saved("a.mp4").toPath()));

        HomeTabs.clickInRow(tabs.videos.recyclerView, 0, R.id.downloadID);

        assertEquals("File Already Downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingAVideoOffersAChooserAndRepostingSendsItToWhatsApp() throws Exception {
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "a.mp4");
        HomeTabs tabs = HomeTabs.open();

        HomeTabs.clickInRow(tabs.videos.recyclerView, 0, R.id.repostID);
        assertEquals("No application found to open this file.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tabs.screen).getNextStartedActivity());

        TestSupport.installApp("com.whatsapp");
        HomeTabs.clickInRow(tabs.videos.recyclerView, 0, R.id.shareID);
        Intent chooser = shadowOf(tabs.screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Video using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertSendsOne(statusUriPath("a.mp4"), "video/*", share);
        assertNull(share.getPackage());

        HomeTabs.clickInRow(tabs.videos.recyclerView, 0, R.id.repostID);
        Intent repost = shadowOf(tabs.screen).getNextStartedActivity();
        assertSendsOne(statusUriPath("a.mp4"), "video/*", repost);
        assertEquals("com.whatsapp", repost.getPackage());
    }

    @Test
    public void longPressSelectsVideosAndSavingTheSelectionCopiesTheOnesNotYetSaved() throws Exception {
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "a.mp4");
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "b.mp4");
        // a.mp4 is already in the save folder, so selecting both videos gives 1 saved and 1
        // already downloaded.
        TestSupport.putFile(StoragePaths.whatsappPicsDir, "a.mp4");
        VideosFragment videos = HomeTabs.open().videos;

        TestSupport.longPress(videos.recyclerView, 0);
        assertEquals("1 selected", videos.actionMode.getTitle());
        TestSupport.tap(videos.recyclerView, 1);
        assertEquals("2 selected", videos.actionMode.getTitle());

        // The adapter is kept because saving swaps in a new one. Its selectedPositions must be
        // empty by then.
        StatusAdapter before = videos.adapter;
        videos.actionMode.getMenu().performIdentifierAction(R.id.i_download, 0);

        assertEquals("1 File are Downloaded Successfully and 1 File are Failed to Download Because Already Downloaded",
                ShadowToast.getTextOfLatestToast());
        assertTrue(saved("b.mp4").exists());
        assertNull(videos.actionMode);
        assertEquals(0, before.selectedPositions.size());
        // The test waits for the replacement adapter before reading items. Both status videos
        // remain, because saving copies and never moves.
        TestSupport.waitFor(() -> videos.adapter != before);
        assertEquals(Arrays.asList("a.mp4", "b.mp4"), HomeTabs.names(videos.items));
    }

    @Test
    public void sharingAndRepostingTheSelectionSendAllSelectedVideos() throws Exception {
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "a.mp4");
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "b.mp4");
        TestSupport.installApp("com.whatsapp");
        HomeTabs tabs = HomeTabs.open();
        VideosFragment videos = tabs.videos;

        TestSupport.longPress(videos.recyclerView, 0);
        TestSupport.tap(videos.recyclerView, 1);
        videos.actionMode.getMenu().performIdentifierAction(R.id.i_share, 0);

        Intent chooser = shadowOf(tabs.screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertSendsMany(Set.of(statusUriPath("a.mp4"), statusUriPath("b.mp4")), "video/*", share);
        assertNull(videos.actionMode);

        // The share ended the mode, so this long press selects only row 1, b.mp4, for the repost.
        TestSupport.longPress(videos.recyclerView, 1);
        videos.actionMode.getMenu().performIdentifierAction(R.id.i_repost, 0);

        Intent repost = shadowOf(tabs.screen).getNextStartedActivity();
        assertSendsMany(Set.of(statusUriPath("b.mp4")), "video/*", repost);
        assertEquals("com.whatsapp", repost.getPackage());
        assertNull(videos.actionMode);
    }

    @Test
    public void keepsItsVideosAfterTheUserVisitsAnotherTab() throws Exception {
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "a.mp4");
        TestSupport.installApp("com.whatsapp");
        HomeTabs tabs = HomeTabs.open();

        // The user moves to Images, back to Videos, then to Images again. The fragment kept in
        // tabs.videos must still hold its item, and its row must still repost.
        tabs.screen.tabLayout.getTabAt(1).select();
        TestSupport.settleFrames();
        tabs.screen.tabLayout.getTabAt(0).select();
        TestSupport.settleFrames();
        tabs.screen.tabLayout.getTabAt(1).select();
        TestSupport.settleFrames();

        assertEquals(Arrays.asList("a.mp4"), HomeTabs.names(tabs.videos.items));
        HomeTabs.clickInRow(tabs.videos.recyclerView, 0, R.id.repostID);
        assertSendsOne(statusUriPath("a.mp4"), "video/*", shadowOf(tabs.screen).getNextStartedActivity());
    }
}
