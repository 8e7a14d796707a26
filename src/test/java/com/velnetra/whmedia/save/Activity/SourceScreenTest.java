/*
 * Holds the tests the two source screens share, written once against the Tab accessors so that
 * each runs in both subclasses with their own folders, package and messages. setUp clears both
 * folders, so every test starts with neither folder present. Each test then creates the files it
 * needs, starts the screen with start or open, and acts through the rows and action-mode menus of
 * the images, videos and downloads tabs. Results are read from toasts, from the files on disk,
 * from each tab's items and from the intents the screen started. Tabs load their lists after
 * start, so tests wait until a tab's adapter is set before reading it; holdLoads and finishLoads
 * let a test keep loads pending while it acts.
 */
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
import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velnetra.whmedia.save.R;
import com.velnetra.whmedia.save.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.function.IntSupplier;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import app.media.MediaItem;

/**
 * The tests that the GB WhatsApp and WhatsApp Business screens share: each runs once per screen, in
 * GbScreenTest and BusScreenTest, which say which screen, folders, app and messages, and how to reach each tab.
 */
public abstract class SourceScreenTest {

    /**
     * Shown in the empty text of both status tabs when their folder is missing.
     */
    static final String NO_STATUS = "No Status Available \n Check Out some Status & come back again...";

    /** How the tests reach one tab: the fragments of the two screens name these parts differently. */
    static final class Tab {
        /**
         * Every part is a supplier that is read anew on each call, because a reload replaces the
         * adapter, the item list and the action mode, and a stored value would go stale.
         */
        private final Supplier<RecyclerView> list;
        private final Supplier<TextView> emptyText;
        private final Supplier<SwipeRefreshLayout> refreshLayout;
        private final Supplier<RecyclerView.Adapter<?>> adapter;
        private final Supplier<List<Object>> items;
        private final Supplier<ActionMode> actionMode;
        /**
         * Kept apart from the adapter because the two screens' adapters count selected rows under
         * different fields.
         */
        private final IntSupplier selected;

        Tab(Supplier<RecyclerView> list, Supplier<TextView> emptyText, Supplier<SwipeRefreshLayout> refreshLayout,
                Supplier<RecyclerView.Adapter<?>> adapter, Supplier<List<Object>> items, Supplier<ActionMode> actionMode,
                IntSupplier selected) {
            this.list = list;
            this.emptyText = emptyText;
            this.refreshLayout = refreshLayout;
            this.adapter = adapter;
            this.items = items;
            this.actionMode = actionMode;
            this.selected = selected;
        }

        RecyclerView list() {
            return list.get();
        }

        TextView emptyText() {
            return emptyText.get();
        }

        SwipeRefreshLayout refreshLayout() {
            return refreshLayout.get();
        }

        RecyclerView.Adapter<?> adapter() {
            return adapter.get();
        }

        List<Object> items() {
            return items.get();
        }

        ActionMode actionMode() {
            return actionMode.get();
        }

        /** How many rows the adapter holds selected. */
        int selected() {
            return selected.getAsInt();
        }
    }

    private final Class<? extends FragmentActivity> screenClass;
    /**
     * statusDir is where status files are put; saved is the screen's own folder, which saves copy
     * into and the downloads tab lists.
     */
    final File statusDir;
    final File saved;
    private final String appPackage;
    /**
     * The toast each status tab shows when the screen's app is not installed.
     */
    private final String notInstalled;

    /**
     * Set by start, so these are null until a test starts the screen and point at the newest
     * screen afterwards.
     */
    Tab images;
    Tab videos;
    Tab downloads;

    SourceScreenTest(Class<? extends FragmentActivity> screenClass, File statusDir, String savedPath, String appPackage,
            String notInstalled) {
        this.screenClass = screenClass;
        this.statusDir = statusDir;
        this.saved = new File(savedPath);
        this.appPackage = appPackage;
        this.notInstalled = notInstalled;
    }

    /**
     * Each subclass casts the page to its own fragment type and maps that fragment's fields onto a
     * Tab.
     */
    abstract Tab images(Fragment page);

    abstract Tab videos(Fragment page);

    abstract Tab downloads(Fragment page);

    @Before
    public void setUp() {
        // Clearing both folders leaves them absent, which
        // missingFoldersTellMissingAppFromMissingFolder relies on; tests that need a folder create
        // files in it or call mkdirs.
        TestSupport.useStatusStorage();
        TestSupport.clear(statusDir);
        TestSupport.clear(saved);
        TestSupport.grantStorage();
    }

    @Test
    public void tabsListImagesVideosAndSavedFiles_andSaveCopiesIntoTheScreensFolder() throws Exception {
        TestSupport.putFile(statusDir, "a.jpg");
        TestSupport.putFile(statusDir, "b.mp4");
        // .nomedia sits in the status folder but must appear in neither status tab.
        TestSupport.putFile(statusDir, ".nomedia");
        TestSupport.putFile(saved, "old.jpg");
        start();
        waitForAllTabs();

        assertEquals(List.of("a.jpg"), names(images.items()));
        assertEquals(List.of("b.mp4"), names(videos.items()));
        assertEquals(List.of("old.jpg"), names(downloads.items()));

        TestSupport.row(images.list(), 0).findViewById(R.id.downloadID).performClick();
        assertTrue(new File(saved, "a.jpg").exists());
        assertEquals("Download Complete", ShadowToast.getTextOfLatestToast());
        // A second save of the same row is reported as already saved.
        TestSupport.row(images.list(), 0).findViewById(R.id.downloadID).performClick();
        assertEquals("File Already Downloaded", ShadowToast.getTextOfLatestToast());

        TestSupport.row(videos.list(), 0).findViewById(R.id.downloadID).performClick();
        assertTrue(new File(saved, "b.mp4").exists());
    }

    @Test
    public void deletingASavedFileAsksFirstAndRemovesItOnYes() throws Exception {
        File first = TestSupport.putFile(saved, "first.jpg");
        TestSupport.putFile(saved, "second.mp4");
        start();
        TestSupport.waitFor(() -> downloads.adapter() != null);

        // Row 0 is first.jpg, and its delete button asks before it removes anything.
        TestSupport.row(downloads.list(), 0).findViewById(R.id.deleteID).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to delete?", shadowOf(dialog).getMessage().toString());
        // No closes the dialog and leaves the file and both rows as they were.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dialog's dismissal and any posted work run before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(first.exists());
        assertEquals(2, downloads.adapter().getItemCount());

        TestSupport.row(downloads.list(), 0).findViewById(R.id.deleteID).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Row 0 is still first.jpg, since the first answer removed nothing.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(confirm.isShowing());
        assertFalse(first.exists());
        assertEquals(List.of("second.mp4"), names(downloads.items()));
        assertEquals("File Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingFoldersTellMissingAppFromMissingFolder() throws Exception {
        // Neither folder exists, and the app is not installed.
        start();
        waitForAllTabs();

        // Each status tab reports the missing app, 2 toasts in all; only the downloads tab reports
        // its missing folder.
        assertEquals(2, Collections.frequency(TestSupport.toasts(), notInstalled));
        assertEquals(1, Collections.frequency(TestSupport.toasts(), "Dir Does Not Exist"));
        assertVisibleText(NO_STATUS, images.emptyText());
        assertVisibleText(NO_STATUS, videos.emptyText());
        assertVisibleText("No Any File Downloaded", downloads.emptyText());

        // Reset so that the second start is judged only by its own toasts.
        ShadowToast.reset();
        TestSupport.installApp(appPackage);
        TestSupport.putFile(saved, "old.jpg");
        start();
        // Only the status tabs toast here, so only they are awaited; the saved folder now holds a
        // file and says nothing.
        TestSupport.waitFor(() -> images.adapter() != null && videos.adapter() != null);
        // With the app installed, a missing status folder is reported as a missing folder, once
        // per status tab.
        assertEquals(List.of("Dir Does Not Exist", "Dir Does Not Exist"), TestSupport.toasts());
    }

    @Test
    public void emptyFoldersSayNoStatusAndNothingDownloaded() {
        statusDir.mkdirs();
        saved.mkdirs();
        start();
        waitForAllTabs();

        // Folders that exist but are empty give a toast instead, once per status tab and once for
        // downloads, whose empty text differs from its toast.
        assertEquals(2, Collections.frequency(TestSupport.toasts(), "Ohh! No Status are available"));
        assertEquals(1, Collections.frequency(TestSupport.toasts(), "No Any File Downloaded"));
        assertVisibleText("Ohh! No any Status are Downloaded", downloads.emptyText());
    }

    @Test
    public void longPressSelectsImagesAndSavingTheSelectionCopiesTheOnesNotYetSaved() throws Exception {
        TestSupport.putFile(statusDir, "a.jpg");
        TestSupport.putFile(statusDir, "b.jpg");
        TestSupport.putFile(statusDir, "c.jpg");
        // a.jpg is saved already, so only a fresh copy of b can succeed.
        TestSupport.putFile(saved, "a.jpg");
        open();

        TestSupport.longPress(images.list(), 0);
        assertEquals("1 selected", images.actionMode().getTitle());
        // In selection mode, taps toggle rows: rows 1 and 2 are added, and the second tap on row 2
        // drops it again, leaving a and b selected.
        TestSupport.tap(images.list(), 1);
        TestSupport.tap(images.list(), 2);
        TestSupport.tap(images.list(), 2);
        assertEquals("2 selected", images.actionMode().getTitle());
        // Kept to detect the reload that follows a save, which installs a new adapter.
        Object before = images.adapter();
        images.actionMode().getMenu().performIdentifierAction(R.id.i_download, 0);

        // b is copied and a is counted as already saved; c, which was deselected, is not touched.
        assertEquals("1 File are Download Successfully and 1 File are Failed to Download Because Already Downloaded",
                ShadowToast.getTextOfLatestToast());
        assertTrue(new File(saved, "b.jpg").exists());
        assertFalse(new File(saved, "c.jpg").exists());
        assertNull(images.actionMode());
        TestSupport.waitFor(() -> images.adapter() != before);
        // Saving does not change what the status tab lists.
        assertEquals(List.of("a.jpg", "b.jpg", "c.jpg"), names(images.items()));

        TestSupport.longPress(images.list(), 1);
        // Row 1 is b, saved a moment ago, so nothing is copied and the selection is emptied.
        images.actionMode().getMenu().performIdentifierAction(R.id.i_download, 0);
        assertEquals("0 File are Download Successfully and 1 File are Failed to Download Because Already Downloaded",
                ShadowToast.getTextOfLatestToast());
        assertNull(images.actionMode());
        assertEquals(0, images.selected());
    }

    @Test
    public void sharingAndRepostingSelectedImagesSendThemAll_repostOnlyToTheScreensApp() throws Exception {
        File a = TestSupport.putFile(statusDir, "a.jpg");
        TestSupport.putFile(statusDir, "b.jpg");
        File c = TestSupport.putFile(statusDir, "c.jpg");
        open();

        // Row 2 is c; the app is not installed yet, so the repost starts nothing.
        TestSupport.longPress(images.list(), 2);
        images.actionMode().getMenu().performIdentifierAction(R.id.i_repost, 0);
        assertNull(TestSupport.nextStarted());
        assertEquals("No application found to open this file.", ShadowToast.getTextOfLatestToast());
        assertNull(images.actionMode());

        TestSupport.installApp(appPackage);
        TestSupport.longPress(images.list(), 0);
        // Rows 0 and 2 select a and c for the share.
        TestSupport.tap(images.list(), 2);
        images.actionMode().getMenu().performIdentifierAction(R.id.i_share, 0);
        Intent share = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // A share has no target package and goes through a chooser.
        assertSentAll(null, "image/*", share, a, c);
        assertNull(images.actionMode());

        TestSupport.longPress(images.list(), 2);
        images.actionMode().getMenu().performIdentifierAction(R.id.i_repost, 0);
        // Once the app is installed, a repost of one row is sent only to the screen's app.
        assertSentAll(appPackage, "image/*", TestSupport.nextStarted(), c);
    }

    @Test
    public void selectedVideosAreSavedAndRepostedAsVideos() throws Exception {
        // Installed first, so the repost at the end has a target.
        TestSupport.installApp(appPackage);
        File a = TestSupport.putFile(statusDir, "a.mp4");
        TestSupport.putFile(statusDir, "b.mp4");
        open();

        TestSupport.longPress(videos.list(), 0);
        TestSupport.tap(videos.list(), 1);
        assertEquals("2 selected", videos.actionMode().getTitle());
        Object before = videos.adapter();
        videos.actionMode().getMenu().performIdentifierAction(R.id.i_download, 0);
        // The videos tab words its toast with Downloaded where the images tab says Download.
        assertEquals("2 File are Downloaded Successfully and 0 File are Failed to Download Because Already Downloaded",
                ShadowToast.getTextOfLatestToast());
        assertTrue(new File(saved, "a.mp4").exists());
        assertTrue(new File(saved, "b.mp4").exists());
        assertNull(videos.actionMode());

        // Waits for the reload after the save, so the long press acts on the new list.
        TestSupport.waitFor(() -> videos.adapter() != before);
        TestSupport.longPress(videos.list(), 0);
        videos.actionMode().getMenu().performIdentifierAction(R.id.i_repost, 0);
        assertSentAll(appPackage, "video/*", TestSupport.nextStarted(), a);
    }

    @Test
    public void selectedSavedFilesAreSharedRepostedAndDeleted() throws Exception {
        TestSupport.installApp(appPackage);
        File x = TestSupport.putFile(saved, "x.jpg");
        File y = TestSupport.putFile(saved, "y.mp4");
        File z = TestSupport.putFile(saved, "z.jpg");
        open();

        TestSupport.longPress(downloads.list(), 0);
        TestSupport.tap(downloads.list(), 2);
        assertEquals("2 selected", downloads.actionMode().getTitle());
        downloads.actionMode().getMenu().performIdentifierAction(R.id.s_menu_share, 0);
        Intent share = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Saved files of mixed kinds are sent with the wildcard type.
        assertSentAll(null, "*/*", share, x, z);
        assertNull(downloads.actionMode());

        TestSupport.longPress(downloads.list(), 1);
        downloads.actionMode().getMenu().performIdentifierAction(R.id.s_menu_repost, 0);
        assertSentAll(appPackage, "*/*", TestSupport.nextStarted(), y);

        TestSupport.longPress(downloads.list(), 0);
        TestSupport.tap(downloads.list(), 2);
        // Deleting a selection shows no confirmation dialog, unlike the single-row delete.
        downloads.actionMode().getMenu().performIdentifierAction(R.id.s_menu_delete, 0);
        assertFalse(x.exists());
        assertFalse(z.exists());
        assertTrue(y.exists());
        assertEquals(List.of("y.mp4"), names(downloads.items()));
        // Checks what the list itself shows, not only the tab's item list.
        assertEquals(1, downloads.list().getAdapter().getItemCount());
        assertEquals("2 File are Successfully Deleted 0 are Failed to Delete", ShadowToast.getTextOfLatestToast());
        assertNull(downloads.actionMode());
    }

    @Test
    public void pullingATabDownEndsItsSelectionAndListsTheFilesAddedSince() throws Exception {
        TestSupport.putFile(statusDir, "a.jpg");
        TestSupport.putFile(statusDir, "a.mp4");
        TestSupport.putFile(saved, "a.jpg");
        open();
        // Files added after the screen opened are not seen until each tab is pulled down.
        TestSupport.putFile(statusDir, "b.jpg");
        TestSupport.putFile(statusDir, "b.mp4");
        TestSupport.putFile(saved, "b.mp4");

        assertPullEndsSelectionAndLists(images, "a.jpg", "b.jpg");
        assertPullEndsSelectionAndLists(videos, "a.mp4", "b.mp4");
        // The downloads tab now lists the saved b.mp4 next to a.jpg.
        assertPullEndsSelectionAndLists(downloads, "a.jpg", "b.mp4");
    }

    private static void assertPullEndsSelectionAndLists(Tab tab, String... names) {
        // RecyclerView keeps its item touch listeners in this private list, and the count before
        // and after a refresh must match.
        List<?> touchListeners = ReflectionHelpers.getField(tab.list(), "mOnItemTouchListeners");
        int before = touchListeners.size();
        TestSupport.longPress(tab.list(), 0);
        TestSupport.refresh(tab.refreshLayout(), tab::adapter);
        // The refresh ends selection mode, lists the folder again and stops the spinner.
        assertNull(tab.actionMode());
        assertEquals(List.of(names), names(tab.items()));
        assertFalse(tab.refreshLayout().isRefreshing());

        // One listener per list, or a long press would toggle the row once per listener.
        assertEquals(before, touchListeners.size());
        TestSupport.longPress(tab.list(), 0);
        assertEquals(1, tab.selected());
        // Ends the selection, so the next tab's check starts with nothing selected.
        tab.actionMode().finish();
    }

    @Test
    public void overlappingRefreshesListEachFileOnce() throws Exception {
        TestSupport.putFile(statusDir, "a.jpg");
        TestSupport.putFile(statusDir, "a.mp4");
        TestSupport.putFile(saved, "s.jpg");
        open();

        // Holding the loads makes both pulls of each tab overlap before any load finishes.
        CountDownLatch hold = TestSupport.holdLoads();
        for (Tab tab : List.of(images, videos, downloads)) {
            TestSupport.pullToRefresh(tab.refreshLayout());
            TestSupport.pullToRefresh(tab.refreshLayout());
        }
        TestSupport.finishLoads(hold);

        // Each file appears once, although two loads of each tab ended.
        assertEquals(List.of("a.jpg"), names(images.items()));
        assertEquals(List.of("a.mp4"), names(videos.items()));
        assertEquals(List.of("s.jpg"), names(downloads.items()));
    }

    @Test
    public void leavingTheScreenWhileEmptyFoldersLoadShowsNothing() throws Exception {
        statusDir.mkdirs();
        saved.mkdirs();
        CountDownLatch hold = TestSupport.holdLoads();
        // The screen goes through its whole life and is destroyed while its loads are still held.
        Robolectric.buildActivity(screenClass).setup().pause().stop().destroy();
        TestSupport.finishLoads(hold);

        // Loads that end after the screen is gone show no toast, not even the empty-folder ones.
        assertEquals(List.of(), TestSupport.toasts());
    }

    @Test
    public void failedCopiesSayFailedAndLeaveNoFileBehind() throws Exception {
        File a = TestSupport.putFile(statusDir, "a.jpg");
        File b = TestSupport.putFile(statusDir, "b.mp4");
        open();
        // The files are deleted after they were listed, so every copy fails.
        a.delete();
        b.delete();

        TestSupport.row(images.list(), 0).findViewById(R.id.downloadID).performClick();
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        TestSupport.row(videos.list(), 0).findViewById(R.id.downloadID).performClick();
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());

        TestSupport.longPress(images.list(), 0);
        images.actionMode().getMenu().performIdentifierAction(R.id.i_download, 0);
        // A batch with failures adds a third count to the toast; the already-saved count stays
        // zero because neither file was saved.
        assertEquals("0 File are Download Successfully and 0 File are Failed to Download Because Already Downloaded"
                + " and 1 File are Failed to Download", ShadowToast.getTextOfLatestToast());
        TestSupport.longPress(videos.list(), 0);
        videos.actionMode().getMenu().performIdentifierAction(R.id.i_download, 0);
        assertEquals("0 File are Downloaded Successfully and 0 File are Failed to Download Because Already Downloaded"
                + " and 1 File are Failed to Download", ShadowToast.getTextOfLatestToast());
        // No partial copies are left in the saved folder.
        assertEquals(0, saved.list().length);
    }

    @Test
    public void deletingSelectedSavedFilesKeepsAndCountsTheOnesThatStay() throws Exception {
        File x = TestSupport.putFile(saved, "x.jpg");
        TestSupport.putFile(new File(saved, "y.jpg"), "in.jpg"); // a folder that is not empty: delete() fails
        open();

        TestSupport.longPress(downloads.list(), 0);
        TestSupport.tap(downloads.list(), 1);
        downloads.actionMode().getMenu().performIdentifierAction(R.id.s_menu_delete, 0);

        // One failure does not stop the rest: x is deleted, y stays listed, and each outcome is
        // counted.
        assertFalse(x.exists());
        assertEquals(List.of("y.jpg"), names(downloads.items()));
        assertEquals("1 File are Successfully Deleted 1 are Failed to Delete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recreatingTheTabsViewsKeepsOnePageListenerEach() throws Exception {
        FragmentActivity screen = TestSupport.start(screenClass);
        // The view pager's private listener list; recreating the pages' views must not add to it.
        List<?> listeners = ReflectionHelpers.getField(screen.findViewById(R.id.my_view_pager), "mOnPageChangeListeners");
        int before = listeners.size();
        FragmentManager fragments = screen.getSupportFragmentManager();
        for (Fragment page : new ArrayList<>(fragments.getFragments())) {
            // Detaching and then attaching each page destroys and recreates its view.
            fragments.beginTransaction().detach(page).commitNow();
            fragments.beginTransaction().attach(page).commitNow();
        }
        // A latch already at zero holds nothing back.
        TestSupport.finishLoads(new CountDownLatch(0));

        assertEquals(before, listeners.size());
    }

    /** Starts the screen and finds its three tabs, without waiting for their loads. */
    void start() {
        FragmentActivity screen = TestSupport.start(screenClass);
        // Pages 0, 1 and 2 are the images, videos and downloads tabs.
        images = images(TestSupport.page(screen, 0));
        videos = videos(TestSupport.page(screen, 1));
        downloads = downloads(TestSupport.page(screen, 2));
    }

    void waitForAllTabs() {
        // A tab's adapter stays null until its first load has finished, so this waits for all
        // three tabs.
        TestSupport.waitFor(() -> images.adapter() != null && videos.adapter() != null && downloads.adapter() != null);
    }

    /** Starts the screen, waits for all three tabs to load and lets their lists lay out. */
    void open() {
        start();
        waitForAllTabs();
        // Lets the lists lay out, so rows exist for row, tap and longPress.
        TestSupport.settleFrames();
    }

    /**
     * Starts the screen with its app installed, a.jpg and b.mp4 in the status folder and savedName saved,
     * and checks that each tab's first row reposts its file to that app.
     */
    void assertEachTabRepostsToTheApp(String savedName) throws Exception {
        TestSupport.installApp(appPackage);
        TestSupport.putFile(statusDir, "a.jpg");
        TestSupport.putFile(statusDir, "b.mp4");
        TestSupport.putFile(saved, savedName);
        start();
        waitForAllTabs();

        // Row 0 of each tab holds the only file there: a.jpg, b.mp4 and the saved one.
        assertSent(appPackage, new File(statusDir, "a.jpg"), click(images.list(), R.id.repostID));
        assertSent(appPackage, new File(statusDir, "b.mp4"), click(videos.list(), R.id.repostID));
        assertSent(appPackage, new File(saved, savedName), click(downloads.list(), R.id.repostID));
    }

    /** Clicks Quiz in the menu: it opens the quiz page (in browserPackage) and logs event, a Qureka ad click from the menu. */
    static void assertQuizOpens(FragmentActivity screen, FirebaseAnalytics analytics, String browserPackage, String event) {
        shadowOf(screen).clickMenuItem(R.id.quiz);
        Intent quiz = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, quiz.getAction());
        assertEquals(Uri.parse(screen.getString(R.string.quiz)), quiz.getData());
        assertEquals(browserPackage, quiz.getPackage());
        // Index 0 because the caller clears the events first.
        Pair<String, Bundle> logged = analytics.events.get(0);
        assertEquals(event, logged.first);
        assertEquals("qureka", logged.second.getString("adsType"));
        assertEquals("home_option_menu", logged.second.getString("menu_source"));
    }

    /** Clicks Games in the menu (logged as analytics event number eventIndex), then Up, which closes the screen. */
    static void assertGamesOpenAndUpLeaves(FragmentActivity screen, FirebaseAnalytics analytics, int eventIndex) {
        shadowOf(screen).clickMenuItem(R.id.games_menu);
        Intent games = shadowOf(screen).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), games.getComponent().getClassName());
        assertEquals(screen.getString(R.string.games), games.getStringExtra("gamesTG"));
        // The Games click is logged at eventIndex, after whatever the quiz clicks logged.
        assertEquals("gamezop", analytics.events.get(eventIndex).second.getString("adsType"));

        // Up closes the screen: it was not finishing before the click and is finishing afterwards.
        assertFalse(screen.isFinishing());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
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
            // Files are matched by their folder's name and their own name, as the last two
            // segments of each content URI path; sets make the order of the streams irrelevant.
            expected.add(file.getParentFile().getName() + "/" + file.getName());
        }
        Set<String> streams = new HashSet<>();
        for (Uri uri : sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class)) {
            assertEquals("com.velnetra.whmedia.save.fileprovider", uri.getAuthority());
            List<String> segments = uri.getPathSegments();
            streams.add(segments.get(segments.size() - 2) + "/" + segments.get(segments.size() - 1));
        }
        assertEquals(expected, streams);
        // The receiver needs the read grant to open the content URIs.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    static void assertSent(String packageName, File file, Intent started) {
        Intent sent = TestSupport.unwrapChooser(started);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(packageName, sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", stream.getScheme());
        assertEquals("com.velnetra.whmedia.save.fileprovider", stream.getAuthority());
        // The path must end with the file's folder name and file name, the same key assertSentAll
        // uses.
        assertTrue(stream.getPath(), stream.getPath().endsWith(file.getParentFile().getName() + "/" + file.getName()));
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Always acts on row 0 and returns the next started intent, which is null if nothing was
     * started.
     */
    static Intent click(RecyclerView list, int button) {
        TestSupport.row(list, 0).findViewById(button).performClick();
        return TestSupport.nextStarted();
    }

    static void assertVisibleText(String expected, TextView view) {
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(expected, view.getText().toString());
    }

    static List<String> names(List<Object> items) {
        // Every item must be a MediaItem; the cast fails on any other type.
        return items.stream().map(item -> ((MediaItem) item).name).collect(Collectors.toList());
    }
}
