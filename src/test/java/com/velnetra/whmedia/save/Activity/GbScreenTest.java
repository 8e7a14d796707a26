package com.velnetra.whmedia.save.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.download.ui.DownloadFragment;
import app.download.ui.StatusImagesFragment;
import app.download.ui.StatusVideoFragment;
import app.media.MediaItem;
import app.storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class GbScreenTest {

    static final String NO_STATUS = "No Status Available \n Check Out some Status & come back again...";

    private final File saved = new File(StoragePaths.gwaPicsPath);
    private StatusImagesFragment images;
    private StatusVideoFragment videos;
    private DownloadFragment downloads;

    @Before
    public void setUp() {
        TestSupport.useStatusStorage();
        TestSupport.clear(StoragePaths.gwaStatusDir);
        TestSupport.clear(saved);
        TestSupport.grantStorage();
    }

    @Test
    public void tabsListImagesVideosAndSavedFiles_andSaveCopiesIntoGbFolder() throws Exception {
        TestSupport.putFile(StoragePaths.gwaStatusDir, "a.jpg");
        TestSupport.putFile(StoragePaths.gwaStatusDir, "b.mp4");
        TestSupport.putFile(StoragePaths.gwaStatusDir, ".nomedia");
        TestSupport.putFile(saved, "old.jpg");
        gbActivity screen = TestSupport.start(gbActivity.class);
        StatusImagesFragment images = (StatusImagesFragment) TestSupport.page(screen, 0);
        StatusVideoFragment videos = (StatusVideoFragment) TestSupport.page(screen, 1);
        DownloadFragment downloads = (DownloadFragment) TestSupport.page(screen, 2);
        TestSupport.waitFor(() -> images.adapter != null && videos.adapter != null && downloads.adapter != null);

        assertEquals(List.of("a.jpg"), names(images.items));
        assertEquals(List.of("b.mp4"), names(videos.mediaItems));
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
        gbActivity screen = TestSupport.start(gbActivity.class);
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
    public void shareAndRepostOfEachTabGoToGbWhatsApp() throws Exception {
        TestSupport.installApp("com.gbwhatsapp");
        TestSupport.putFile(StoragePaths.gwaStatusDir, "a.jpg");
        TestSupport.putFile(StoragePaths.gwaStatusDir, "b.mp4");
        TestSupport.putFile(saved, "old.jpg");
        gbActivity screen = TestSupport.start(gbActivity.class);
        StatusImagesFragment images = (StatusImagesFragment) TestSupport.page(screen, 0);
        StatusVideoFragment videos = (StatusVideoFragment) TestSupport.page(screen, 1);
        DownloadFragment downloads = (DownloadFragment) TestSupport.page(screen, 2);
        TestSupport.waitFor(() -> images.adapter != null && videos.adapter != null && downloads.adapter != null);

        assertSent("com.gbwhatsapp", new File(StoragePaths.gwaStatusDir, "a.jpg"), click(images.recyclerView, R.id.repostID));
        assertSent("com.gbwhatsapp", new File(StoragePaths.gwaStatusDir, "b.mp4"), click(videos.recyclerView, R.id.repostID));
        assertSent("com.gbwhatsapp", new File(saved, "old.jpg"), click(downloads.recyclerView, R.id.repostID));

        Intent share = click(images.recyclerView, R.id.shareID);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertSent(null, new File(StoragePaths.gwaStatusDir, "a.jpg"), share);
    }

    @Test
    public void repostWithoutGbWhatsAppSaysNoApplication() throws Exception {
        TestSupport.putFile(StoragePaths.gwaStatusDir, "a.jpg");
        gbActivity screen = TestSupport.start(gbActivity.class);
        StatusImagesFragment images = (StatusImagesFragment) TestSupport.page(screen, 0);
        TestSupport.waitFor(() -> images.adapter != null);

        TestSupport.row(images.recyclerView, 0).findViewById(R.id.repostID).performClick();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("No application found to open this file.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingFoldersTellMissingAppFromMissingFolder() throws Exception {
        gbActivity screen = TestSupport.start(gbActivity.class);
        StatusImagesFragment images = (StatusImagesFragment) TestSupport.page(screen, 0);
        StatusVideoFragment videos = (StatusVideoFragment) TestSupport.page(screen, 1);
        DownloadFragment downloads = (DownloadFragment) TestSupport.page(screen, 2);
        TestSupport.waitFor(() -> images.adapter != null && videos.adapter != null && downloads.adapter != null);

        assertEquals(2, Collections.frequency(TestSupport.toasts(), "GB WhatsApp is Not Install"));
        assertEquals(1, Collections.frequency(TestSupport.toasts(), "Dir Does Not Exist"));
        assertVisibleText(NO_STATUS, images.emptyText);
        assertVisibleText(NO_STATUS, videos.emptyText);
        assertVisibleText("No Any File Downloaded", downloads.emptyText);

        ShadowToast.reset();
        TestSupport.installApp("com.gbwhatsapp");
        TestSupport.putFile(saved, "old.jpg");
        gbActivity again = TestSupport.start(gbActivity.class);
        StatusImagesFragment images2 = (StatusImagesFragment) TestSupport.page(again, 0);
        StatusVideoFragment videos2 = (StatusVideoFragment) TestSupport.page(again, 1);
        TestSupport.waitFor(() -> images2.adapter != null && videos2.adapter != null);
        assertEquals(List.of("Dir Does Not Exist", "Dir Does Not Exist"), TestSupport.toasts());
    }

    @Test
    public void emptyFoldersSayNoStatusAndNothingDownloaded() {
        StoragePaths.gwaStatusDir.mkdirs();
        saved.mkdirs();
        gbActivity screen = TestSupport.start(gbActivity.class);
        StatusImagesFragment images = (StatusImagesFragment) TestSupport.page(screen, 0);
        StatusVideoFragment videos = (StatusVideoFragment) TestSupport.page(screen, 1);
        DownloadFragment downloads = (DownloadFragment) TestSupport.page(screen, 2);
        TestSupport.waitFor(() -> images.adapter != null && videos.adapter != null && downloads.adapter != null);

        assertEquals(2, Collections.frequency(TestSupport.toasts(), "Ohh! No Status are available"));
        assertEquals(1, Collections.frequency(TestSupport.toasts(), "No Any File Downloaded"));
        assertVisibleText("Ohh! No any Status are Downloaded", downloads.emptyText);
    }

    @Test
    public void longPressSelectsImagesAndSavingTheSelectionCopiesTheOnesNotYetSaved() throws Exception {
        TestSupport.putFile(StoragePaths.gwaStatusDir, "a.jpg");
        TestSupport.putFile(StoragePaths.gwaStatusDir, "b.jpg");
        TestSupport.putFile(StoragePaths.gwaStatusDir, "c.jpg");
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
    public void sharingAndRepostingSelectedImagesSendThemAll_repostOnlyToGbWhatsApp() throws Exception {
        File a = TestSupport.putFile(StoragePaths.gwaStatusDir, "a.jpg");
        TestSupport.putFile(StoragePaths.gwaStatusDir, "b.jpg");
        File c = TestSupport.putFile(StoragePaths.gwaStatusDir, "c.jpg");
        open();

        TestSupport.longPress(images.recyclerView, 2);
        images.actionMode.getMenu().performIdentifierAction(R.id.i_repost, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("No application found to open this file.", ShadowToast.getTextOfLatestToast());
        assertNull(images.actionMode);

        TestSupport.installApp("com.gbwhatsapp");
        TestSupport.longPress(images.recyclerView, 0);
        TestSupport.tap(images.recyclerView, 2);
        images.actionMode.getMenu().performIdentifierAction(R.id.i_share, 0);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertSentAll(null, "image/*", share, a, c);
        assertNull(images.actionMode);

        TestSupport.longPress(images.recyclerView, 2);
        images.actionMode.getMenu().performIdentifierAction(R.id.i_repost, 0);
        assertSentAll("com.gbwhatsapp", "image/*", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), c);
    }

    @Test
    public void selectedVideosAreSavedAndRepostedAsVideos() throws Exception {
        TestSupport.installApp("com.gbwhatsapp");
        File a = TestSupport.putFile(StoragePaths.gwaStatusDir, "a.mp4");
        TestSupport.putFile(StoragePaths.gwaStatusDir, "b.mp4");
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
        assertSentAll("com.gbwhatsapp", "video/*", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), a);
    }

    @Test
    public void selectedSavedFilesAreSharedRepostedAndDeleted() throws Exception {
        TestSupport.installApp("com.gbwhatsapp");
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
        assertSentAll("com.gbwhatsapp", "image/*", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), y);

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
        TestSupport.putFile(StoragePaths.gwaStatusDir, "a.jpg");
        TestSupport.putFile(StoragePaths.gwaStatusDir, "a.mp4");
        TestSupport.putFile(saved, "a.jpg");
        open();
        TestSupport.putFile(StoragePaths.gwaStatusDir, "b.jpg");
        TestSupport.putFile(StoragePaths.gwaStatusDir, "b.mp4");
        TestSupport.putFile(saved, "b.mp4");

        TestSupport.longPress(images.recyclerView, 0);
        TestSupport.refresh(images.refreshLayout, () -> images.adapter);
        assertNull(images.actionMode);
        assertEquals(List.of("a.jpg", "b.jpg"), names(images.items));
        assertFalse(images.refreshLayout.isRefreshing());

        TestSupport.longPress(videos.recyclerView, 0);
        TestSupport.refresh(videos.swipeRefresh, () -> videos.adapter);
        assertNull(videos.actionMode);
        assertEquals(List.of("a.mp4", "b.mp4"), names(videos.mediaItems));
        assertFalse(videos.swipeRefresh.isRefreshing());

        TestSupport.longPress(downloads.recyclerView, 0);
        TestSupport.refresh(downloads.refreshLayout, () -> downloads.adapter);
        assertNull(downloads.actionMode);
        assertEquals(List.of("a.jpg", "b.mp4"), names(downloads.items));
        assertFalse(downloads.refreshLayout.isRefreshing());
    }

    @Test
    public void menuOpensQuizInChromeAndGames_andUpLeaves() {
        TestSupport.installApp("com.android.chrome");
        gbActivity screen = TestSupport.start(gbActivity.class);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(screen);
        analytics.events.clear();

        shadowOf(screen).clickMenuItem(R.id.quiz);
        Intent quiz = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, quiz.getAction());
        assertEquals(Uri.parse(screen.getString(R.string.quiz)), quiz.getData());
        assertEquals("com.android.chrome", quiz.getPackage());
        Pair<String, Bundle> event = analytics.events.get(0);
        assertEquals("gb_whats_ads_menu_clicked", event.first);
        assertEquals("qureka", event.second.getString("adsType"));
        assertEquals("home_option_menu", event.second.getString("menu_source"));

        shadowOf(screen).clickMenuItem(R.id.games_menu);
        Intent games = shadowOf(screen).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), games.getComponent().getClassName());
        assertEquals(screen.getString(R.string.games), games.getStringExtra("gamesTG"));
        assertEquals("gamezop", analytics.events.get(1).second.getString("adsType"));

        assertFalse(screen.isFinishing());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    private void open() {
        gbActivity screen = TestSupport.start(gbActivity.class);
        images = (StatusImagesFragment) TestSupport.page(screen, 0);
        videos = (StatusVideoFragment) TestSupport.page(screen, 1);
        downloads = (DownloadFragment) TestSupport.page(screen, 2);
        TestSupport.waitFor(() -> images.adapter != null && videos.adapter != null && downloads.adapter != null);
        TestSupport.settleFrames();
    }

    /** Checks a send of several files: action, target package, type, the files' content URIs and the read grant. */
    static void assertSentAll(String packageName, String type, Intent started, File... files) {
        assertNotNull("nothing was sent", started);
        Intent sent = TestSupport.unwrapChooser(started);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals(packageName, sent.getPackage());
        assertEquals(type, sent.getType());
        Set<String> expected = new HashSet<>();
        for (File file : files) {
            expected.add(file.getParentFile().getName() + "/" + file.getName());
        }
        Set<String> streams = new HashSet<>();
        for (Uri uri : sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class)) {
            assertEquals("com.velnetra.whmedia.save.fileprovider", uri.getAuthority());
            List<String> segments = uri.getPathSegments();
            streams.add(segments.get(segments.size() - 2) + "/" + segments.get(segments.size() - 1));
        }
        assertEquals(expected, streams);
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    private static Intent click(RecyclerView list, int button) {
        TestSupport.row(list, 0).findViewById(button).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertSent(String packageName, File file, Intent started) {
        Intent sent = TestSupport.unwrapChooser(started);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(packageName, sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", stream.getScheme());
        assertEquals("com.velnetra.whmedia.save.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath(), stream.getPath().endsWith(file.getParentFile().getName() + "/" + file.getName()));
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    static void assertVisibleText(String expected, TextView view) {
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(expected, view.getText().toString());
    }

    static List<String> names(List<Object> items) {
        return items.stream().map(item -> ((MediaItem) item).name).collect(java.util.stream.Collectors.toList());
    }
}
