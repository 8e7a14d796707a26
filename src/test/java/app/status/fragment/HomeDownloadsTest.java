/*
 * Drives the Downloads tab of the real home activity under Robolectric. Files are placed in the
 * save folder through TestSupport, and the screen is opened with HomeTabs. Each test starts from
 * folders that HomeTabs.resetFolders empties. It then checks the listed rows, the empty-state
 * texts and toasts, the send intents caught by the activity shadow, and which files remain on disk
 * after a delete.
 */
package app.status.fragment;

import static app.status.fragment.HomeTabs.assertSendsMany;
import static app.status.fragment.HomeTabs.assertSendsOne;
import static app.status.fragment.HomeTabs.saved;
import static app.status.fragment.HomeTabs.savedUriPath;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.velnetra.whmedia.save.R;
import com.velnetra.whmedia.save.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Set;

import app.storage.StoragePaths;

/** The Downloads tab of home: the saved files, their messages, and sharing, reposting and deleting them. */
@RunWith(RobolectricTestRunner.class)
public class HomeDownloadsTest {

    /**
     * Runs before every test so files left by an earlier test never reach the lists, and so
     * storage access and the provider are ready before home opens.
     */
    @Before
    public void setUp() {
        HomeTabs.resetFolders();
    }

    @Test
    public void listsTheSavedImagesAndVideosByName() throws Exception {
        // This tab lists only the save folder, sorted by name, and skips .nomedia. So these three
        // files give two rows, a.jpg then b.mp4, and the status file c.jpg must not appear.
        TestSupport.putFile(StoragePaths.whatsappPicsDir, "b.mp4");
        TestSupport.putFile(StoragePaths.whatsappPicsDir, "a.jpg");
        TestSupport.putFile(StoragePaths.whatsappPicsDir, ".nomedia");
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "c.jpg");

        DownloadAllFragment downloads = HomeTabs.open().downloads;

        assertEquals(Arrays.asList("a.jpg", "b.mp4"), HomeTabs.names(downloads.items));
        // The count comes from the adapter the list actually shows, which confirms the rows were
        // handed to the view and not only stored in items.
        assertEquals(2, downloads.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, downloads.emptyView.getVisibility());
        assertFalse(downloads.refreshLayout.isRefreshing());
    }

    @Test
    public void tellsAMissingFolderAnEmptyFolderAndOnlyHiddenFilesApart() throws Exception {
        // Three empty states give three texts. With no save folder at all the view reads "No Any
        // File Downloaded". Once the folder exists but is empty, a refresh toasts that text and
        // the view shows a second one. A folder holding only .nomedia gives a third text and zero
        // rows.
        DownloadAllFragment downloads = HomeTabs.open().downloads;
        assertEquals("No Any File Downloaded", downloads.emptyView.getText().toString());
        assertEquals(View.VISIBLE, downloads.emptyView.getVisibility());

        StoragePaths.whatsappPicsDir.mkdirs();
        // The adapter is passed as a supplier, so its field is read when refresh asks for it
        // rather than captured now, after the fragment may have replaced it.
        TestSupport.refresh(downloads.refreshLayout, () -> downloads.adapter);
        assertEquals("No Any File Downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals("Ohh! No any Status are Downloaded", downloads.emptyView.getText().toString());
        assertEquals(View.VISIBLE, downloads.emptyView.getVisibility());

        TestSupport.putFile(StoragePaths.whatsappPicsDir, ".nomedia");
        TestSupport.refresh(downloads.refreshLayout, () -> downloads.adapter);
        assertEquals("Ohh! No any \n Status are Downloadeded", downloads.emptyView.getText().toString());
        assertEquals(View.VISIBLE, downloads.emptyView.getVisibility());
        assertEquals(0, downloads.adapter.getItemCount());
        assertFalse(downloads.refreshLayout.isRefreshing());
    }

    @Test
    public void sharingASavedFileOffersAChooserAndRepostingSendsItToWhatsApp() throws Exception {
        TestSupport.putFile(StoragePaths.whatsappPicsDir, "a.jpg");
        TestSupport.putFile(StoragePaths.whatsappPicsDir, "b.mp4");
        HomeTabs tabs = HomeTabs.open();

        // Before com.whatsapp is installed, a repost only shows a toast; the null next-started
        // activity proves no intent was sent.
        HomeTabs.clickInRow(tabs.downloads.recyclerView, 0, R.id.repostID);
        assertEquals("No application found to open this file.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tabs.screen).getNextStartedActivity());

        TestSupport.installApp("com.whatsapp");
        // Rows follow name order, so row 0 is a.jpg and row 1 is b.mp4. A share wraps the send in
        // a chooser whose title and MIME type follow the kind of file.
        HomeTabs.clickInRow(tabs.downloads.recyclerView, 0, R.id.shareID);
        Intent chooser = shadowOf(tabs.screen).getNextStartedActivity();
        assertEquals("Share Image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertSendsOne(savedUriPath("a.jpg"), "image/*", share);
        // A share leaves the target app open to the user; a repost, further down, must name the
        // com.whatsapp package.
        assertNull(share.getPackage());

        HomeTabs.clickInRow(tabs.downloads.recyclerView, 1, R.id.shareID);
        chooser = shadowOf(tabs.screen).getNextStartedActivity();
        assertEquals("Share Video using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertSendsOne(savedUriPath("b.mp4"), "video/*", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class));

        HomeTabs.clickInRow(tabs.downloads.recyclerView, 0, R.id.repostID);
        Intent repost = shadowOf(tabs.screen).getNextStartedActivity();
        assertSendsOne(savedUriPath("a.jpg"), "image/*", repost);
        assertEquals("com.whatsapp", repost.getPackage());

        HomeTabs.clickInRow(tabs.downloads.recyclerView, 1, R.id.repostID);
        repost = shadowOf(tabs.screen).getNextStartedActivity();
        assertSendsOne(savedUriPath("b.mp4"), "video/*", repost);
        assertEquals("com.whatsapp", repost.getPackage());
    }

    @Test
    public void deletingASavedFileAsksFirstAndOnYesRemovesTheFileAndItsRow() throws Exception {
        TestSupport.putFile(StoragePaths.whatsappPicsDir, "a.jpg");
        TestSupport.putFile(StoragePaths.whatsappPicsDir, "b.jpg");
        DownloadAllFragment downloads = HomeTabs.open().downloads;

        // Row 1 is b.jpg. Choosing the negative button must close the dialog and keep both the
        // file and both rows.
        HomeTabs.clickInRow(downloads.recyclerView, 1, R.id.deleteID);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to delete?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.settleFrames();
        assertFalse(dialog.isShowing());
        assertTrue(saved("b.jpg").exists());
        assertEquals(2, downloads.adapter.getItemCount());

        HomeTabs.clickInRow(downloads.recyclerView, 1, R.id.deleteID);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button deletes only b.jpg. It also drops its row from items, shows a toast,
        // and leaves a single drawn child in the list.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settleFrames();

        assertFalse(dialog.isShowing());
        assertFalse(saved("b.jpg").exists());
        assertTrue(saved("a.jpg").exists());
        assertEquals(Arrays.asList("a.jpg"), HomeTabs.names(downloads.items));
        assertEquals("File Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloads.recyclerView.getChildCount());
    }

    @Test
    public void deletingTheSelectionRemovesEachSelectedFileAndRow() throws Exception {
        TestSupport.putFile(StoragePaths.whatsappPicsDir, "a.jpg");
        TestSupport.putFile(StoragePaths.whatsappPicsDir, "b.jpg");
        TestSupport.putFile(StoragePaths.whatsappPicsDir, "c.mp4");
        DownloadAllFragment downloads = HomeTabs.open().downloads;

        // A long press starts selection mode at row 0 (a.jpg), and a tap adds row 2 (c.mp4), so
        // the title counts 2. The delete menu item then removes exactly those two files and keeps
        // b.jpg.
        TestSupport.longPress(downloads.recyclerView, 0);
        assertEquals("1 selected", downloads.actionMode.getTitle());
        TestSupport.tap(downloads.recyclerView, 2);
        assertEquals("2 selected", downloads.actionMode.getTitle());
        downloads.actionMode.getMenu().performIdentifierAction(R.id.s_menu_delete, 0);

        assertFalse(saved("a.jpg").exists());
        assertFalse(saved("c.mp4").exists());
        assertTrue(saved("b.jpg").exists());
        assertEquals(Arrays.asList("b.jpg"), HomeTabs.names(downloads.items));
        // The toast reports 2 deleted and 0 failed. The action mode then ends and its selection is
        // emptied, so no stale positions carry into the next selection.
        assertEquals("2 File are Successfully Deleted 0 are Failed to Delete", ShadowToast.getTextOfLatestToast());
        assertNull(downloads.actionMode);
        assertEquals(0, downloads.adapter.selectedItems.size());
    }

    @Test
    public void sharingAndRepostingTheSelectionSendAllSelectedFiles() throws Exception {
        TestSupport.putFile(StoragePaths.whatsappPicsDir, "a.jpg");
        TestSupport.putFile(StoragePaths.whatsappPicsDir, "b.mp4");
        TestSupport.installApp("com.whatsapp");
        HomeTabs tabs = HomeTabs.open();
        DownloadAllFragment downloads = tabs.downloads;

        // Rows 0 and 1 select both files, and sharing the selection sends a single
        // ACTION_SEND_MULTIPLE inside a chooser.
        TestSupport.longPress(downloads.recyclerView, 0);
        TestSupport.tap(downloads.recyclerView, 1);
        downloads.actionMode.getMenu().performIdentifierAction(R.id.s_menu_share, 0);

        Intent chooser = shadowOf(tabs.screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertSendsMany(Set.of(savedUriPath("a.jpg"), savedUriPath("b.mp4")), "*/*", share);
        assertNull(downloads.actionMode);

        // Sharing ended the mode, so this long press starts a new selection holding only row 1,
        // b.mp4.
        TestSupport.longPress(downloads.recyclerView, 1);
        downloads.actionMode.getMenu().performIdentifierAction(R.id.s_menu_repost, 0);

        Intent repost = shadowOf(tabs.screen).getNextStartedActivity();
        assertSendsMany(Set.of(savedUriPath("b.mp4")), "*/*", repost);
        assertEquals("com.whatsapp", repost.getPackage());
        assertNull(downloads.actionMode);
    }
}
