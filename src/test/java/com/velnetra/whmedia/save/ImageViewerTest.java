package com.velnetra.whmedia.save;

import static com.velnetra.whmedia.save.TestSupport.assertStream;
import static com.velnetra.whmedia.save.TestSupport.nextStarted;
import static com.velnetra.whmedia.save.TestSupport.openFromRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velnetra.whmedia.save.Activity.busActivity;
import com.velnetra.whmedia.save.Activity.gbActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.download.ui.StatusImagesFragment;
import app.media.AppConfig;
import app.media.FileDownloader;
import app.priratec.ui.StatusImageFragment;
import app.status.fragment.StatusFragment;
import app.storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewerTest {

    @Before
    public void setUp() {
        TestSupport.useStatusStorage();
        TestSupport.clearSourceFolders();
        TestSupport.grantStorage();
        TestSupport.installApp("com.example.share");
        AppConfig.premiumUnlocked = false;
        FileDownloader.currentItem = null;
    }

    @Test
    public void gbImageRowOpensViewer_whoseButtonsSaveShareAndRepostToGb_andBackLeaves() throws Exception {
        TestSupport.putFile(StoragePaths.gwaStatusDir, "a.jpg");
        Intent opened = openFromRow(gbActivity.class, screen -> ((StatusImagesFragment) TestSupport.page(screen, 0)).recyclerView, R.id.mainImageView);
        assertEquals(Imageview.class.getName(), opened.getComponent().getClassName());
        assertEquals(new File(StoragePaths.gwaStatusDir, "a.jpg").getAbsolutePath(), opened.getStringExtra("path"));
        assertEquals(1, opened.getIntExtra("type", -1));
        assertEquals("a.jpg", FileDownloader.currentItem.name);
        Imageview viewer = Robolectric.buildActivity(Imageview.class, opened).setup().get();

        viewer.findViewById(R.id.fab_b1).performClick();
        assertEquals("File not Download", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        viewer.findViewById(R.id.fab_b3).performClick();
        assertTrue(new File(StoragePaths.gwaPicsPath, "a.jpg").exists());
        assertEquals("Download Complete", ShadowToast.getTextOfLatestToast());
        viewer.findViewById(R.id.fab_b3).performClick();
        assertEquals("File Already Downloaded", ShadowToast.getTextOfLatestToast());

        viewer.findViewById(R.id.fab_b1).performClick();
        Intent share = nextStarted();
        assertNotNull("nothing started; last toast: " + ShadowToast.getTextOfLatestToast(), share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertNull(TestSupport.unwrapChooser(share).getPackage());
        assertStream("/Media/GWAActivity/a.jpg", share);

        viewer.findViewById(R.id.fab_b2).performClick();
        Intent repost = nextStarted();
        assertEquals("com.gbwhatsapp", TestSupport.unwrapChooser(repost).getPackage());
        assertStream("/GWAActivity/Media/.Statuses/a.jpg", repost);

        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void businessAndWhatsAppRowsSaveAndRepostForTheirOwnSource() throws Exception {
        TestSupport.putFile(StoragePaths.waBusinessStatusDir, "b.jpg");
        Intent business = openFromRow(busActivity.class, screen -> ((StatusImageFragment) TestSupport.page(screen, 0)).recyclerView, R.id.mainImageView);
        assertEquals(2, business.getIntExtra("type", -1));
        assertSavesAndReposts(business, new File(StoragePaths.waBusinessPicsPath, "b.jpg"), "com.whatsapp.w4b");

        TestSupport.putFile(StoragePaths.whatsappStatusDir, "w.jpg");
        Intent whatsapp = openFromRow(home.class, screen -> ((StatusFragment) TestSupport.page(screen, 0)).recyclerView, R.id.mainImageView);
        assertEquals(0, whatsapp.getIntExtra("type", -1));
        assertSavesAndReposts(whatsapp, new File(StoragePaths.whatsappPicsDir, "w.jpg"), "com.whatsapp");
    }

    @Test
    public void saveWhoseCopyFails_saysSoAndLeavesNoFile_soARetrySaves() throws Exception {
        File source = TestSupport.putFile(StoragePaths.gwaStatusDir, "a.jpg");
        Intent opened = openFromRow(gbActivity.class, screen -> ((StatusImagesFragment) TestSupport.page(screen, 0)).recyclerView, R.id.mainImageView);
        Imageview viewer = Robolectric.buildActivity(Imageview.class, opened).setup().get();
        File copy = new File(StoragePaths.gwaPicsPath, "a.jpg");

        assertTrue(source.delete());
        viewer.findViewById(R.id.fab_b3).performClick();
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(copy.exists());

        TestSupport.putFile(StoragePaths.gwaStatusDir, "a.jpg");
        viewer.findViewById(R.id.fab_b3).performClick();
        assertEquals("Download Complete", ShadowToast.getTextOfLatestToast());
        assertTrue(copy.exists());
    }

    private static void assertSavesAndReposts(Intent opened, File copy, String packageName) {
        Imageview viewer = Robolectric.buildActivity(Imageview.class, opened).setup().get();
        viewer.findViewById(R.id.fab_b3).performClick();
        assertTrue(copy.exists());
        viewer.findViewById(R.id.fab_b1).performClick();
        assertStream(copy.getParentFile().getName() + "/" + copy.getName(), nextStarted());
        viewer.findViewById(R.id.fab_b2).performClick();
        assertEquals(packageName, TestSupport.unwrapChooser(nextStarted()).getPackage());
        assertFalse(viewer.isFinishing());
    }
}
