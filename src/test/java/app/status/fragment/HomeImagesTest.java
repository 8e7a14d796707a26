/*
 * Drives the Images tab of home with status files placed in the status folder. It covers how the
 * tab filters and orders them and which toast and empty text each missing piece produces. It also
 * covers saving one image or a selection into the save folder, and the single and multiple sends
 * built for sharing and reposting. Selection runs through long press, taps and action-mode menu
 * items, and every menu action must end the mode and clear the selection.
 */
package app.status.fragment;

import static app.status.fragment.HomeTabs.assertSendsMany;
import static app.status.fragment.HomeTabs.assertSendsOne;
import static app.status.fragment.HomeTabs.statusUriPath;
import static app.status.fragment.HomeTabs.saved;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnetra.whmedia.save.R;
import com.velnetra.whmedia.save.TestSupport;
import com.velnetra.whmedia.save.home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.media.status.StatusSaveAdapter;
import app.storage.StoragePaths;

/** The Images tab of home: its list, its messages, and saving, sharing and reposting images. */
@RunWith(RobolectricTestRunner.class)
public class HomeImagesTest {

    /**
     * Empties both folders before each test so counts and "already saved" checks start from
     * nothing.
     */
    @Before
    public void setUp() {
        HomeTabs.resetFolders();
    }

    @Test
    public void listsTheStatusImagesByName() throws Exception {
        // Only pictures are listed: the mp4 and .nomedia are skipped and the rest sorted by name,
        // so the rows are a.png then b.jpg.
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "b.jpg");
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "a.png");
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "c.mp4");
        TestSupport.putFile(StoragePaths.whatsappStatusDir, ".nomedia");

        StatusFragment images = HomeTabs.open().images;

        assertEquals(Arrays.asList("a.png", "b.jpg"), HomeTabs.names(images.mediaItems));
        assertEquals(2, images.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, images.emptyText.getVisibility());
        assertFalse(images.swipeRefresh.isRefreshing());
    }

    @Test
    public void tellsAMissingAppAMissingFolderAndAnEmptyFolderApart() {
        StatusFragment images = HomeTabs.open().images;
        // The empty view keeps this text through the first two states below; only the toast tells
        // them apart.
        String noStatus = "No Status Available \n Check Out some Status & come back again...";

        // Nothing is installed yet, so the first check the load makes fails on the missing app.
        // The next refresh, with the app present, fails on the missing folder. The one after that
        // finds the folder empty.
        TestSupport.refresh(images.swipeRefresh, () -> images.adapter);
        assertEquals("WhatsApp is Not Install", ShadowToast.getTextOfLatestToast());
        assertEquals(noStatus, images.emptyText.getText().toString());
        assertEquals(View.VISIBLE, images.emptyText.getVisibility());

        TestSupport.installApp("com.whatsapp");
        TestSupport.refresh(images.swipeRefresh, () -> images.adapter);
        assertEquals("Dir Does Not Exist", ShadowToast.getTextOfLatestToast());
        assertEquals(noStatus, images.emptyText.getText().toString());

        StoragePaths.whatsappStatusDir.mkdirs();
        TestSupport.refresh(images.swipeRefresh, () -> images.adapter);
        assertEquals("Ohh! No Status are available", ShadowToast.getTextOfLatestToast());
        assertEquals(0, images.adapter.getItemCount());
        assertFalse(images.swipeRefresh.isRefreshing());
    }

    @Test
    public void savingAnImageCopiesItOnceAndThenSaysItIsAlreadySaved() throws Exception {
        // The status file object is kept so its bytes can be compared with the copy.
        File status = TestSupport.putFile(StoragePaths.whatsappStatusDir, "a.jpg");
        HomeTabs tabs = HomeTabs.open();

        HomeTabs.clickInRow(tabs.images.recyclerView, 0, R.id.downloadID);

        assertEquals("Download Complete", ShadowToast.getTextOfLatestToast());
        // The copy must match the source byte for byte. The last broadcast must be a media scan
        // naming the saved file, so it is the newest one sent.
        assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(saved("a.jpg").toPath()));
        List<Intent> broadcasts = shadowOf(tabs.screen.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved("a.jpg")), scan.getData());

        // A second save of the same row finds the file in the save folder and refuses to copy it
        // again.
        HomeTabs.clickInRow(tabs.images.recyclerView, 0, R.id.downloadID);

        assertEquals("File Already Downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingAnImageOffersAChooserAndRepostingSendsItToWhatsApp() throws Exception {
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "a.jpg");
        HomeTabs tabs = HomeTabs.open();

        // Without com.whatsapp installed, a repost only shows a toast and starts nothing.
        HomeTabs.clickInRow(tabs.images.recyclerView, 0, R.id.repostID);
        assertEquals("No application found to open this file.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tabs.screen).getNextStartedActivity());

        TestSupport.installApp("com.whatsapp");
        HomeTabs.clickInRow(tabs.images.recyclerView, 0, R.id.shareID);
        Intent chooser = shadowOf(tabs.screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        // A status image is shared from the status folder itself, so its URI path is built with
        // statusUriPath, not savedUriPath.
        assertSendsOne(statusUriPath("a.jpg"), "image/*", share);
        assertNull(share.getPackage());

        HomeTabs.clickInRow(tabs.images.recyclerView, 0, R.id.repostID);
        Intent repost = shadowOf(tabs.screen).getNextStartedActivity();
        assertSendsOne(statusUriPath("a.jpg"), "image/*", repost);
        assertEquals("com.whatsapp", repost.getPackage());
    }

    @Test
    public void longPressSelectsImagesAndSavingTheSelectionCopiesTheOnesNotYetSaved() throws Exception {
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "a.jpg");
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "b.jpg");
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "c.jpg");
        // a.jpg already sits in the save folder, so saving it again must count as already
        // downloaded.
        TestSupport.putFile(StoragePaths.whatsappPicsDir, "a.jpg");
        StatusFragment images = HomeTabs.open().images;

        // Rows 0 and 1 are selected. Row 2 is tapped twice, which selects and then deselects it,
        // so the count stays at 2.
        TestSupport.longPress(images.recyclerView, 0);
        assertEquals("1 selected", images.actionMode.getTitle());
        TestSupport.tap(images.recyclerView, 1);
        TestSupport.tap(images.recyclerView, 2);
        TestSupport.tap(images.recyclerView, 2);
        assertEquals("2 selected", images.actionMode.getTitle());

        // The adapter is kept so its selection can be checked after the fragment swaps in a new
        // one.
        StatusSaveAdapter before = images.adapter;
        images.actionMode.getMenu().performIdentifierAction(R.id.i_download, 0);

        // Of the selected a.jpg and b.jpg, a.jpg was already saved, giving 1 success and 1 already
        // downloaded. c.jpg was deselected and must not be copied.
        assertEquals("1 File are Download Successfully and 1 File are Failed to Download Because Already Downloaded",
                ShadowToast.getTextOfLatestToast());
        assertTrue(saved("b.jpg").exists());
        assertFalse(saved("c.jpg").exists());
        assertNull(images.actionMode);
        assertEquals(0, before.selectedItems.size());
        // Saving a selection reloads the tab with a new adapter. The test waits until the field
        // points elsewhere, and the list still holds all three status files, since saving never
        // removes them.
        TestSupport.waitFor(() -> images.adapter != before);
        assertEquals(Arrays.asList("a.jpg", "b.jpg", "c.jpg"), HomeTabs.names(images.mediaItems));
    }

    @Test
    public void movingToAnotherTabEndsTheSelection() throws Exception {
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "a.jpg");
        // Only the mode and the selection are checked after the page change; the tab's items are
        // not.
        StatusFragment images = HomeTabs.open().images;

        TestSupport.longPress(images.recyclerView, 0);
        home.pager.setCurrentItem(1, false); // a jump: Robolectric draws no frames for a smooth scroll
        TestSupport.settleFrames();

        assertNull(images.actionMode);
        assertEquals(0, images.adapter.selectedItems.size());
    }

    @Test
    public void sharingAndRepostingTheSelectionSendAllSelectedImages() throws Exception {
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "a.jpg");
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "b.jpg");
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "c.jpg");
        TestSupport.installApp("com.whatsapp");
        HomeTabs tabs = HomeTabs.open();
        StatusFragment images = tabs.images;

        TestSupport.longPress(images.recyclerView, 0);
        TestSupport.tap(images.recyclerView, 2);
        images.actionMode.getMenu().performIdentifierAction(R.id.i_share, 0);

        Intent chooser = shadowOf(tabs.screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertSendsMany(Set.of(statusUriPath("a.jpg"), statusUriPath("c.jpg")), "image/*", share);
        assertNull(images.actionMode);

        // The earlier share ended the mode, so this selection holds row 2 alone, and the repost
        // carries only c.jpg.
        TestSupport.longPress(images.recyclerView, 2);
        images.actionMode.getMenu().performIdentifierAction(R.id.i_repost, 0);

        Intent repost = shadowOf(tabs.screen).getNextStartedActivity();
        assertSendsMany(Set.of(statusUriPath("c.jpg")), "image/*", repost);
        assertEquals("com.whatsapp", repost.getPackage());
        assertNull(images.actionMode);
    }

    @Test
    public void savingAnImageThatIsGoneSaysSoAndLeavesNoFile() throws Exception {
        // The row stays listed after the file is deleted, because the list was loaded first and is
        // not refreshed.
        File status = TestSupport.putFile(StoragePaths.whatsappStatusDir, "a.jpg");
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "b.jpg");
        StatusFragment images = HomeTabs.open().images;
        status.delete();

        // Saving a status file that no longer exists reports a failure and must not leave an empty
        // copy behind.
        HomeTabs.clickInRow(images.recyclerView, 0, R.id.downloadID);
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(saved("a.jpg").exists());

        TestSupport.longPress(images.recyclerView, 0);
        TestSupport.tap(images.recyclerView, 1);
        images.actionMode.getMenu().performIdentifierAction(R.id.i_download, 0);
        // The batch message adds a failure clause. b.jpg saves, none were already saved, and the
        // missing a.jpg fails, so it reads 1, 0 and 1.
        assertEquals("1 File are Download Successfully and 0 File are Failed to Download Because Already Downloaded"
                + " and 1 File are Failed to Download", ShadowToast.getTextOfLatestToast());
        assertFalse(saved("a.jpg").exists());
        assertTrue(saved("b.jpg").exists());
    }
}
