/*
 * Robolectric tests that open a video from a list row into videoview and press its three buttons.
 * Each test puts a file into a source folder, clicks a row through TestSupport.openFromRow on
 * gbActivity, busActivity or home, and checks the started intent's "pt" path and its "type" (0 for
 * home, 1 for gbActivity, 2 for busActivity in these assertions). videoview is then built from
 * that intent: fab_b3 saves a copy into the source's save folder, fab_b1 shares through a chooser,
 * and fab_b2 reposts to that source's app package. Sharing needs the saved copy, so saving comes
 * first in every passing sequence.
 */
package com.velnetra.whmedia.save;

import static com.velnetra.whmedia.save.TestSupport.assertStream;
import static com.velnetra.whmedia.save.TestSupport.nextStarted;
import static com.velnetra.whmedia.save.TestSupport.openFromRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.whmedia.save.Activity.busActivity;
import com.velnetra.whmedia.save.Activity.gbActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.Function;

import app.download.ui.StatusVideoFragment;
import app.media.AppConfig;
import app.media.FileDownloader;
import app.priratec.ui.PriraTecFragment;
import app.status.fragment.VideosFragment;
import app.storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class VideoViewerTest {

    @Before
    public void setUp() {
        TestSupport.useStatusStorage();
        TestSupport.clearSourceFolders();
        TestSupport.grantStorage();
        // This app is installed before every test; the WhatsApp-family packages are installed only
        // in the tests that repost to them.
        TestSupport.installApp("com.example.share");
        // These are statics that persist between tests; currentItem is cleared so the assertion
        // that opening a row sets it cannot pass on a leftover value.
        AppConfig.notified = false;
        FileDownloader.currentItem = null;
    }

    @Test
    public void gbVideoRowOpensViewer_whoseButtonsSaveShareAndRepostToGb_andBackLeaves() throws Exception {
        TestSupport.putFile(StoragePaths.gwaStatusDir, "v.mp4");
        // Page 1 of gbActivity is its status-video list; the click lands on the row's
        // mainImageView.
        Intent opened = openFromRow(gbActivity.class, screen -> ((StatusVideoFragment) TestSupport.page(screen, 1)).recyclerView, R.id.mainImageView);
        assertEquals(videoview.class.getName(), opened.getComponent().getClassName());
        assertEquals(new File(StoragePaths.gwaStatusDir, "v.mp4").getAbsolutePath(), opened.getStringExtra("pt"));
        assertEquals(1, opened.getIntExtra("type", -1));
        assertEquals("v.mp4", FileDownloader.currentItem.name);
        videoview viewer = Robolectric.buildActivity(videoview.class, opened).setup().get();

        // Before any save, share only toasts "File not Download", and repost toasts that no app
        // was found because com.gbwhatsapp is not installed yet; neither starts anything.
        viewer.findViewById(R.id.fab_b1).performClick();
        assertEquals("File not Download", ShadowToast.getTextOfLatestToast());
        viewer.findViewById(R.id.fab_b2).performClick();
        assertEquals("No application found to open this file.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        viewer.findViewById(R.id.fab_b3).performClick();
        // Saving copies the file under the same name into gwaPicsPath.
        assertTrue(new File(StoragePaths.gwaPicsPath, "v.mp4").exists());
        assertEquals("Download Complete", ShadowToast.getTextOfLatestToast());

        // Once the copy exists, share starts a chooser whose inner intent names no package, and
        // its stream matches /Media/GWAActivity/v.mp4.
        viewer.findViewById(R.id.fab_b1).performClick();
        Intent share = nextStarted();
        assertNotNull("nothing started; last toast: " + ShadowToast.getTextOfLatestToast(), share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertNull(TestSupport.unwrapChooser(share).getPackage());
        assertStream("/Media/GWAActivity/v.mp4", share);

        // The package is installed only now, so this repost resolves while the earlier attempt
        // failed.
        TestSupport.installApp("com.gbwhatsapp");
        viewer.findViewById(R.id.fab_b2).performClick();
        Intent repost = nextStarted();
        assertEquals(Intent.ACTION_SEND, repost.getAction());
        assertEquals("com.gbwhatsapp", repost.getPackage());
        // The repost stream matches the .Statuses path, not the Media path that share used.
        assertStream("/GWAActivity/Media/.Statuses/v.mp4", repost);

        // Back finishes the viewer without starting another activity.
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void businessAndWhatsAppRowsSaveAndRepostForTheirOwnSource() throws Exception {
        // Both packages are installed up front, so each source's repost can resolve.
        TestSupport.installApp("com.whatsapp.w4b");
        TestSupport.installApp("com.whatsapp");
        TestSupport.putFile(StoragePaths.waBusinessStatusDir, "b.mp4");
        Intent business = openFromRow(busActivity.class, screen -> ((PriraTecFragment) TestSupport.page(screen, 1)).recyclerView, R.id.mainImageView);
        assertEquals(2, business.getIntExtra("type", -1));
        assertSavesAndReposts(business, new File(StoragePaths.waBusinessPicsPath, "b.mp4"), "com.whatsapp.w4b");

        TestSupport.putFile(StoragePaths.whatsappStatusDir, "w.mp4");
        Intent whatsapp = openFromRow(home.class, screen -> ((VideosFragment) TestSupport.page(screen, 1)).recyclerView, R.id.mainImageView);
        assertEquals(0, whatsapp.getIntExtra("type", -1));
        assertSavesAndReposts(whatsapp, new File(StoragePaths.whatsappPicsDir, "w.mp4"), "com.whatsapp");
    }

    @Test
    public void gbDownloadsVideoRowOpensViewerAsGbFromThumbnailAndPlayButton() throws Exception {
        // The file goes straight into the GB save folder, so it shows on gbActivity's downloads
        // page (page 2) rather than on its status list.
        TestSupport.putFile(new File(StoragePaths.gwaPicsPath), "v.mp4");
        Function<gbActivity, RecyclerView> downloads = screen -> ((app.download.ui.DownloadFragment) TestSupport.page(screen, 2)).recyclerView;

        // The row's thumbnail and its play button both open videoview with type 1.
        assertEquals(1, openFromRow(gbActivity.class, downloads, R.id.mainImageView_g).getIntExtra("type", -1));
        Intent played = openFromRow(gbActivity.class, downloads, R.id.playButtonImage_g);
        assertEquals(videoview.class.getName(), played.getComponent().getClassName());
        assertEquals(1, played.getIntExtra("type", -1));
    }

    /**
     * Presses save, share, then repost in that order, since share needs the saved copy. It checks
     * that the shared stream matches the copy's folder name and file name, and that the repost
     * targets packageName.
     */
    private static void assertSavesAndReposts(Intent opened, File copy, String packageName) {
        videoview viewer = Robolectric.buildActivity(videoview.class, opened).setup().get();
        viewer.findViewById(R.id.fab_b3).performClick();
        assertTrue(copy.exists());
        viewer.findViewById(R.id.fab_b1).performClick();
        assertStream(copy.getParentFile().getName() + "/" + copy.getName(), nextStarted());
        viewer.findViewById(R.id.fab_b2).performClick();
        assertEquals(packageName, nextStarted().getPackage());
    }
}
