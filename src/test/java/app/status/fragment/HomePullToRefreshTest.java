/*
 * Pulls each home tab down and checks the result of the reload. The selection ends, files added
 * since opening appear once, and each list keeps a single item touch listener.
 * TestSupport.holdLoads and finishLoads bracket the steps whose loads must overlap or finish late.
 * The last test passes as long as nothing throws while loads finish after home is destroyed.
 */
package app.status.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;


import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velnetra.whmedia.save.TestSupport;
import com.velnetra.whmedia.save.home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.storage.StoragePaths;

/**
 * Pulling a home tab down ends its selection, lists the files as they are now, once each, and adds
 * no second touch listener; a load that ends after the user left home does no harm.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePullToRefreshTest {

    /**
     * Both folders are emptied first, because the tests count rows exactly.
     */
    @Before
    public void setUp() {
        HomeTabs.resetFolders();
    }

    @Test
    public void pullingATabDownEndsItsSelectionAndListsTheFilesAddedSince() throws Exception {
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "a.jpg");
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "a.mp4");
        TestSupport.putFile(StoragePaths.whatsappPicsDir, "a.jpg");
        HomeTabs tabs = HomeTabs.open();
        // These three files arrive after home has loaded, so only a pull can bring them into the
        // lists.
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "b.jpg");
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "b.mp4");
        TestSupport.putFile(StoragePaths.whatsappPicsDir, "b.mp4");

        // A selection is open before each pull, so the null action mode shows the pull ended it.
        TestSupport.longPress(tabs.images.recyclerView, 0);
        TestSupport.refresh(tabs.images.swipeRefresh, () -> tabs.images.adapter);
        assertNull(tabs.images.actionMode);
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), HomeTabs.names(tabs.images.mediaItems));
        assertEquals(2, tabs.images.recyclerView.getAdapter().getItemCount());
        assertFalse(tabs.images.swipeRefresh.isRefreshing());

        TestSupport.longPress(tabs.videos.recyclerView, 0);
        TestSupport.refresh(tabs.videos.swipeRefresh, () -> tabs.videos.adapter);
        assertNull(tabs.videos.actionMode);
        assertEquals(Arrays.asList("a.mp4", "b.mp4"), HomeTabs.names(tabs.videos.items));
        assertEquals(2, tabs.videos.recyclerView.getAdapter().getItemCount());
        assertFalse(tabs.videos.swipeRefresh.isRefreshing());

        // The save folder holds a.jpg and b.mp4, and the Downloads tab lists pictures and videos
        // together, giving two rows.
        TestSupport.longPress(tabs.downloads.recyclerView, 0);
        TestSupport.refresh(tabs.downloads.refreshLayout, () -> tabs.downloads.adapter);
        assertNull(tabs.downloads.actionMode);
        assertEquals(Arrays.asList("a.jpg", "b.mp4"), HomeTabs.names(tabs.downloads.items));
        assertEquals(2, tabs.downloads.recyclerView.getAdapter().getItemCount());
        assertFalse(tabs.downloads.refreshLayout.isRefreshing());
    }

    @Test
    public void aPullLeavesEachTabWithOneTouchListener() {
        HomeTabs tabs = HomeTabs.open();

        TestSupport.refresh(tabs.images.swipeRefresh, () -> tabs.images.adapter);
        TestSupport.refresh(tabs.videos.swipeRefresh, () -> tabs.videos.adapter);
        TestSupport.refresh(tabs.downloads.refreshLayout, () -> tabs.downloads.adapter);

        for (RecyclerView list : new RecyclerView[]{tabs.images.recyclerView, tabs.videos.recyclerView, tabs.downloads.recyclerView}) {
            // RecyclerView keeps its item touch listeners in the private field
            // mOnItemTouchListeners, read here by reflection. A size of 1 after a pull means the
            // reload reused the existing listener and did not add another.
            assertEquals(1, ReflectionHelpers.<List<?>>getField(list, "mOnItemTouchListeners").size());
        }
    }

    @Test
    public void twoPullsInARowListEachFileOnce() throws Exception {
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "a.jpg");
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "a.mp4");
        TestSupport.putFile(StoragePaths.whatsappPicsDir, "b.jpg");
        HomeTabs tabs = HomeTabs.open();

        // Both pulls on every tab happen before finishLoads releases the latch from holdLoads, so
        // the loads overlap. Each file must still be listed exactly once.
        CountDownLatch hold = TestSupport.holdLoads();
        for (SwipeRefreshLayout layout : new SwipeRefreshLayout[]{tabs.images.swipeRefresh, tabs.videos.swipeRefresh, tabs.downloads.refreshLayout}) {
            TestSupport.pullToRefresh(layout);
            TestSupport.pullToRefresh(layout);
        }
        TestSupport.finishLoads(hold);

        assertEquals(Arrays.asList("a.jpg"), HomeTabs.names(tabs.images.mediaItems));
        assertEquals(Arrays.asList("a.mp4"), HomeTabs.names(tabs.videos.items));
        assertEquals(Arrays.asList("b.jpg"), HomeTabs.names(tabs.downloads.items));
    }

    @Test
    public void leavingHomeBeforeItsTabsFindTheirFoldersEmptyDoesNotCrash() throws Exception {
        // The folders exist but are empty, so each tab's load reaches its empty-folder branch.
        StoragePaths.whatsappStatusDir.mkdirs();
        StoragePaths.whatsappPicsDir.mkdirs();
        CountDownLatch hold = TestSupport.holdLoads();
        // The activity is set up, paused, stopped and destroyed while the loads are held. Their
        // results then arrive after the screen is gone, and the test passes only if nothing
        // throws.
        Robolectric.buildActivity(home.class).setup().pause().stop().destroy();
        TestSupport.finishLoads(hold);
    }
}
