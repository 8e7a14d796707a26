package com.velnetra.whmedia.save.Activity;

import static com.velnetra.whmedia.save.Activity.GbScreenTest.NO_STATUS;
import static com.velnetra.whmedia.save.Activity.GbScreenTest.assertSent;
import static com.velnetra.whmedia.save.Activity.GbScreenTest.assertSentAll;
import static com.velnetra.whmedia.save.Activity.GbScreenTest.assertVisibleText;
import static com.velnetra.whmedia.save.Activity.GbScreenTest.names;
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

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velnetra.whmedia.save.R;
import com.velnetra.whmedia.save.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;

import app.priratec.ui.DownloadFragment;
import app.priratec.ui.PriraTecFragment;
import app.priratec.ui.StatusImageFragment;
import app.storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class BusScreenTest {

    private final File saved = new File(StoragePaths.waBusinessPicsPath);
    private StatusImageFragment images;
    private PriraTecFragment videos;
    private DownloadFragment downloads;

    @Before
    public void setUp() {
        TestSupport.useStatusStorage();
        TestSupport.clear(StoragePaths.waBusinessStatusDir);
        TestSupport.clear(saved);
        TestSupport.grantStorage();
    }

    @Test
    public void tabsListImagesVideosAndSavedFiles_andSaveCopiesIntoBusinessFolder() throws Exception {
        TestSupport.putFile(StoragePaths.waBusinessStatusDir, "a.jpg");
        TestSupport.putFile(StoragePaths.waBusinessStatusDir, "b.mp4");
        TestSupport.putFile(StoragePaths.waBusinessStatusDir, ".nomedia");
        TestSupport.putFile(saved, "old.jpg");
        busActivity screen = TestSupport.start(busActivity.class);
        StatusImageFragment images = (StatusImageFragment) TestSupport.page(screen, 0);
        PriraTecFragment videos = (PriraTecFragment) TestSupport.page(screen, 1);
        DownloadFragment downloads = (DownloadFragment) TestSupport.page(screen, 2);
        TestSupport.waitFor(() -> images.adapter != null && videos.adapter != null && downloads.adapter != null);

        assertEquals(List.of("a.jpg"), names(images.items));
        assertEquals(List.of("b.mp4"), names(videos.statuses));
        assertEquals(List.of("old.jpg"), names(downloads.items));

        TestSupport.row(images.recyclerView, 0).findViewById(R.id.downloadID).performClick();
        assertTrue(new File(saved, "a.jpg").exists());
        assertEquals("Download Complete", ShadowToast.getTextOfLatestToast());
        TestSupport.row(images.recyclerView, 0).findViewById(R.id.downloadID).performClick();
        assertEquals("File Already Downloaded", ShadowToast.getTextOfLatestToast());

        TestSupport.row(videos.recyclerView, 0).findViewById(R.id.downloadID).performClick();
        assertTrue(new File(saved, "b.mp4").exists());
    }

    @Test
    public void deletingASavedFileAsksFirstAndRemovesItOnYes() throws Exception {
        File first = TestSupport.putFile(saved, "first.jpg");
        TestSupport.putFile(saved, "second.mp4");
        busActivity screen = TestSupport.start(busActivity.class);
        DownloadFragment downloads = (DownloadFragment) TestSupport.page(screen, 2);
        TestSupport.waitFor(() -> downloads.adapter != null);

        TestSupport.row(downloads.recyclerView, 0).findViewById(R.id.deleteID).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to delete?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(first.exists());
        assertEquals(2, downloads.adapter.getItemCount());

        TestSupport.row(downloads.recyclerView, 0).findViewById(R.id.deleteID).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(confirm.isShowing());
        assertFalse(first.exists());
        assertEquals(List.of("second.mp4"), names(downloads.items));
        assertEquals("File Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAndRepostOfEachTabGoToWhatsAppBusiness() throws Exception {
        TestSupport.installApp("com.whatsapp.w4b");
        TestSupport.putFile(StoragePaths.waBusinessStatusDir, "a.jpg");
        TestSupport.putFile(StoragePaths.waBusinessStatusDir, "b.mp4");
        TestSupport.putFile(saved, "old.mp4");
        busActivity screen = TestSupport.start(busActivity.class);
        StatusImageFragment images = (StatusImageFragment) TestSupport.page(screen, 0);
        PriraTecFragment videos = (PriraTecFragment) TestSupport.page(screen, 1);
        DownloadFragment downloads = (DownloadFragment) TestSupport.page(screen, 2);
        TestSupport.waitFor(() -> images.adapter != null && videos.adapter != null && downloads.adapter != null);

        assertSent("com.whatsapp.w4b", new File(StoragePaths.waBusinessStatusDir, "a.jpg"), click(images.recyclerView, R.id.repostID));
        assertSent("com.whatsapp.w4b", new File(StoragePaths.waBusinessStatusDir, "b.mp4"), click(videos.recyclerView, R.id.repostID));
        assertSent("com.whatsapp.w4b", new File(saved, "old.mp4"), click(downloads.recyclerView, R.id.repostID));

        Intent share = click(downloads.recyclerView, R.id.shareID);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertSent(null, new File(saved, "old.mp4"), share);
        assertEquals("video/*", TestSupport.unwrapChooser(share).getType());
    }

    @Test
    public void missingFoldersTellMissingAppFromMissingFolder() throws Exception {
        busActivity screen = TestSupport.start(busActivity.class);
        StatusImageFragment images = (StatusImageFragment) TestSupport.page(screen, 0);
        PriraTecFragment videos = (PriraTecFragment) TestSupport.page(screen, 1);
        DownloadFragment downloads = (DownloadFragment) TestSupport.page(screen, 2);
        TestSupport.waitFor(() -> images.adapter != null && videos.adapter != null && downloads.adapter != null);

        assertEquals(2, Collections.frequency(TestSupport.toasts(), "WhatsApp Business is Not Install"));
        assertEquals(1, Collections.frequency(TestSupport.toasts(), "Dir Does Not Exist"));
        assertVisibleText(NO_STATUS, images.emptyText);
        assertVisibleText(NO_STATUS, videos.emptyText);
        assertVisibleText("No Any File Downloaded", downloads.emptyText);

        ShadowToast.reset();
        TestSupport.installApp("com.whatsapp.w4b");
        TestSupport.putFile(saved, "old.jpg");
        busActivity again = TestSupport.start(busActivity.class);
        StatusImageFragment images2 = (StatusImageFragment) TestSupport.page(again, 0);
        PriraTecFragment videos2 = (PriraTecFragment) TestSupport.page(again, 1);
        TestSupport.waitFor(() -> images2.adapter != null && videos2.adapter != null);
        assertEquals(List.of("Dir Does Not Exist", "Dir Does Not Exist"), TestSupport.toasts());
    }

    @Test
    public void emptyFoldersSayNoStatusAndNothingDownloaded() {
        StoragePaths.waBusinessStatusDir.mkdirs();
        saved.mkdirs();
        busActivity screen = TestSupport.start(busActivity.class);
        StatusImageFragment images = (StatusImageFragment) TestSupport.page(screen, 0);
        PriraTecFragment videos = (PriraTecFragment) TestSupport.page(screen, 1);
        DownloadFragment downloads = (DownloadFragment) TestSupport.page(screen, 2);
        TestSupport.waitFor(() -> images.adapter != null && videos.adapter != null && downloads.adapter != null);

        assertEquals(2, Collections.frequency(TestSupport.toasts(), "Ohh! No Status are available"));
        assertEquals(1, Collections.frequency(TestSupport.toasts(), "No Any File Downloaded"));
        assertVisibleText("Ohh! No any Status are Downloaded", downloads.emptyText);
    }

    @Test
    public void longPressSelectsImagesAndSavingTheSelectionCopiesTheOnesNotYetSaved() throws Exception {
        TestSupport.putFile(StoragePaths.waBusinessStatusDir, "a.jpg");
        TestSupport.putFile(StoragePaths.waBusinessStatusDir, "b.jpg");
        TestSupport.putFile(StoragePaths.waBusinessStatusDir, "c.jpg");
        TestSupport.putFile(saved, "a.jpg");
        open();

        TestSupport.longPress(images.recyclerView, 0);
        assertEquals("1 selected", images.actionMode.getTitle());
        TestSupport.tap(images.recyclerView, 1);
        TestSupport.tap(images.recyclerView, 2);
        TestSupport.tap(images.recyclerView, 2);
        assertEquals("2 selected", images.actionMode.getTitle());
        Object before = images.adapter;
        images.actionMode.getMenu().performIdentifierAction(R.id.i_download, 0);

        assertEquals("1 File are Download Successfully and 1 File are Failed to Download Because Already Downloaded",
                ShadowToast.getTextOfLatestToast());
        assertTrue(new File(saved, "b.jpg").exists());
        assertFalse(new File(saved, "c.jpg").exists());
        assertNull(images.actionMode);
        TestSupport.waitFor(() -> images.adapter != before);
        assertEquals(List.of("a.jpg", "b.jpg", "c.jpg"), names(images.items));

        TestSupport.longPress(images.recyclerView, 1);
        images.actionMode.getMenu().performIdentifierAction(R.id.i_download, 0);
        assertEquals("0 File are Download Successfully and 1 File are Failed to Download Because Already Downloaded",
                ShadowToast.getTextOfLatestToast());
        assertNull(images.actionMode);
        assertEquals(0, images.adapter.selectedItems.size());
    }

    @Test
    public void sharingAndRepostingSelectedImagesSendThemAll_repostOnlyToWhatsAppBusiness() throws Exception {
        File a = TestSupport.putFile(StoragePaths.waBusinessStatusDir, "a.jpg");
        TestSupport.putFile(StoragePaths.waBusinessStatusDir, "b.jpg");
        File c = TestSupport.putFile(StoragePaths.waBusinessStatusDir, "c.jpg");
        open();

        TestSupport.longPress(images.recyclerView, 2);
        images.actionMode.getMenu().performIdentifierAction(R.id.i_repost, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("No application found to open this file.", ShadowToast.getTextOfLatestToast());
        assertNull(images.actionMode);

        TestSupport.installApp("com.whatsapp.w4b");
        TestSupport.longPress(images.recyclerView, 0);
        TestSupport.tap(images.recyclerView, 2);
        images.actionMode.getMenu().performIdentifierAction(R.id.i_share, 0);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertSentAll(null, "image/*", share, a, c);
        assertNull(images.actionMode);

        TestSupport.longPress(images.recyclerView, 2);
        images.actionMode.getMenu().performIdentifierAction(R.id.i_repost, 0);
        assertSentAll("com.whatsapp.w4b", "image/*", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), c);
    }

    @Test
    public void selectedVideosAreSavedAndRepostedAsVideos() throws Exception {
        TestSupport.installApp("com.whatsapp.w4b");
        File a = TestSupport.putFile(StoragePaths.waBusinessStatusDir, "a.mp4");
        TestSupport.putFile(StoragePaths.waBusinessStatusDir, "b.mp4");
        open();

        TestSupport.longPress(videos.recyclerView, 0);
        TestSupport.tap(videos.recyclerView, 1);
        assertEquals("2 selected", videos.actionMode.getTitle());
        Object before = videos.adapter;
        videos.actionMode.getMenu().performIdentifierAction(R.id.i_download, 0);
        assertEquals("2 File are Downloaded Successfully and 0 File are Failed to Download Because Already Downloaded",
                ShadowToast.getTextOfLatestToast());
        assertTrue(new File(saved, "a.mp4").exists());
        assertTrue(new File(saved, "b.mp4").exists());
        assertNull(videos.actionMode);

        TestSupport.waitFor(() -> videos.adapter != before);
        TestSupport.longPress(videos.recyclerView, 0);
        videos.actionMode.getMenu().performIdentifierAction(R.id.i_repost, 0);
        assertSentAll("com.whatsapp.w4b", "video/*", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), a);
    }

    @Test
    public void selectedSavedFilesAreSharedRepostedAndDeleted() throws Exception {
        TestSupport.installApp("com.whatsapp.w4b");
        File x = TestSupport.putFile(saved, "x.jpg");
        File y = TestSupport.putFile(saved, "y.mp4");
        File z = TestSupport.putFile(saved, "z.jpg");
        open();

        TestSupport.longPress(downloads.recyclerView, 0);
        TestSupport.tap(downloads.recyclerView, 2);
        assertEquals("2 selected", downloads.actionMode.getTitle());
        downloads.actionMode.getMenu().performIdentifierAction(R.id.s_menu_share, 0);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertSentAll(null, "image/*", share, x, z);
        assertNull(downloads.actionMode);

        TestSupport.longPress(downloads.recyclerView, 1);
        downloads.actionMode.getMenu().performIdentifierAction(R.id.s_menu_repost, 0);
        assertSentAll("com.whatsapp.w4b", "image/*", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), y);

        TestSupport.longPress(downloads.recyclerView, 0);
        TestSupport.tap(downloads.recyclerView, 2);
        downloads.actionMode.getMenu().performIdentifierAction(R.id.s_menu_delete, 0);
        assertFalse(x.exists());
        assertFalse(z.exists());
        assertTrue(y.exists());
        assertEquals(List.of("y.mp4"), names(downloads.items));
        assertEquals(1, downloads.recyclerView.getAdapter().getItemCount());
        assertEquals("2 File are Successfully Deleted 0 are Failed to Delete", ShadowToast.getTextOfLatestToast());
        assertNull(downloads.actionMode);
    }

    @Test
    public void pullingATabDownEndsItsSelectionAndListsTheFilesAddedSince() throws Exception {
        TestSupport.putFile(StoragePaths.waBusinessStatusDir, "a.jpg");
        TestSupport.putFile(StoragePaths.waBusinessStatusDir, "a.mp4");
        TestSupport.putFile(saved, "a.jpg");
        open();
        TestSupport.putFile(StoragePaths.waBusinessStatusDir, "b.jpg");
        TestSupport.putFile(StoragePaths.waBusinessStatusDir, "b.mp4");
        TestSupport.putFile(saved, "b.mp4");

        TestSupport.longPress(images.recyclerView, 0);
        TestSupport.refresh(images.swipeRefresh, () -> images.adapter);
        assertNull(images.actionMode);
        assertEquals(List.of("a.jpg", "b.jpg"), names(images.items));
        assertFalse(images.swipeRefresh.isRefreshing());

        TestSupport.longPress(videos.recyclerView, 0);
        TestSupport.refresh(videos.swipeRefresh, () -> videos.adapter);
        assertNull(videos.actionMode);
        assertEquals(List.of("a.mp4", "b.mp4"), names(videos.statuses));
        assertFalse(videos.swipeRefresh.isRefreshing());

        TestSupport.longPress(downloads.recyclerView, 0);
        TestSupport.refresh(downloads.swipeRefresh, () -> downloads.adapter);
        assertNull(downloads.actionMode);
        assertEquals(List.of("a.jpg", "b.mp4"), names(downloads.items));
        assertFalse(downloads.swipeRefresh.isRefreshing());
    }

    @Test
    public void menuOpensQuizOrSaysErrorWithoutBrowser_opensGames_andUpLeaves() {
        busActivity screen = TestSupport.start(busActivity.class);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(screen);
        analytics.events.clear();

        shadowOf(screen).clickMenuItem(R.id.quiz);
        Intent quiz = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, quiz.getAction());
        assertEquals(Uri.parse(screen.getString(R.string.quiz)), quiz.getData());
        assertNull(quiz.getPackage());
        Pair<String, Bundle> event = analytics.events.get(0);
        assertEquals("buss_whats_ads_menu_clicked", event.first);
        assertEquals("qureka", event.second.getString("adsType"));
        assertEquals("home_option_menu", event.second.getString("menu_source"));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(screen).clickMenuItem(R.id.quiz);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        shadowOf(screen).clickMenuItem(R.id.games_menu);
        Intent games = shadowOf(screen).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), games.getComponent().getClassName());
        assertEquals(screen.getString(R.string.games), games.getStringExtra("gamesTG"));
        assertEquals("gamezop", analytics.events.get(2).second.getString("adsType"));

        assertFalse(screen.isFinishing());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    private void open() {
        busActivity screen = TestSupport.start(busActivity.class);
        images = (StatusImageFragment) TestSupport.page(screen, 0);
        videos = (PriraTecFragment) TestSupport.page(screen, 1);
        downloads = (DownloadFragment) TestSupport.page(screen, 2);
        TestSupport.waitFor(() -> images.adapter != null && videos.adapter != null && downloads.adapter != null);
        TestSupport.settleFrames();
    }

    private static Intent click(RecyclerView list, int button) {
        TestSupport.row(list, 0).findViewById(button).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
