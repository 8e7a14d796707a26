package app.status.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.velnetra.whmedia.save.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.storage.StoragePaths;

/** Pulling a home tab down ends its selection and lists the files as they are now, once each. */
@RunWith(RobolectricTestRunner.class)
public class HomePullToRefreshTest {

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
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "b.jpg");
        TestSupport.putFile(StoragePaths.whatsappStatusDir, "b.mp4");
        TestSupport.putFile(StoragePaths.whatsappPicsDir, "b.mp4");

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

        TestSupport.longPress(tabs.downloads.recyclerView, 0);
        TestSupport.refresh(tabs.downloads.refreshLayout, () -> tabs.downloads.adapter);
        assertNull(tabs.downloads.actionMode);
        assertEquals(Arrays.asList("a.jpg", "b.mp4"), HomeTabs.names(tabs.downloads.items));
        assertEquals(2, tabs.downloads.recyclerView.getAdapter().getItemCount());
        assertFalse(tabs.downloads.refreshLayout.isRefreshing());
    }
}
