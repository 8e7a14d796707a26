/*
 * Opens the home activity and hands tests its three tab fragments once every tab has an adapter,
 * plus the gestures and intent checks those tests share. resetFolders must run before open so the
 * tabs load from known folders. statusUriPath and savedUriPath rebuild the content URI path a send
 * should carry, and the assert helpers compare sent intents against that path.
 */
package app.status.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.whmedia.save.TestSupport;
import com.velnetra.whmedia.save.home;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.media.MediaItem;
import app.storage.StoragePaths;

/** Steps shared by the home tab tests: the screen with its three loaded tabs, and the user's gestures on them. */
final class HomeTabs {

    final home screen;
    final StatusFragment images;
    final VideosFragment videos;
    final DownloadAllFragment downloads;

    private HomeTabs(home screen) {
        this.screen = screen;
        // Pages 0, 1 and 2 are Images, Videos and Downloads. The casts throw ClassCastException if
        // the pager order changes.
        images = (StatusFragment) TestSupport.page(screen, 0);
        videos = (VideosFragment) TestSupport.page(screen, 1);
        downloads = (DownloadAllFragment) TestSupport.page(screen, 2);
        // Tests read adapters and items straight after open, so open returns only once all three
        // adapters are set.
        TestSupport.waitFor(() -> images.adapter != null && videos.adapter != null && downloads.adapter != null);
        TestSupport.settleFrames();
    }

    /** Empties the status and save folders, grants storage and readies FileProvider for them; call from @Before. */
    static void resetFolders() {
        TestSupport.clear(StoragePaths.whatsappStatusDir);
        TestSupport.clear(StoragePaths.whatsappPicsDir);
        TestSupport.grantStorage();
        TestSupport.useStatusStorage();
    }

    static HomeTabs open() {
        return new HomeTabs(TestSupport.start(home.class));
    }

    /**
     * Every item must be a MediaItem or the cast throws. The names keep the list's order, so the
     * assertions that use this also check sorting.
     */
    static List<String> names(List<Object> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(((MediaItem) item).name);
        }
        return names;
    }

    /** The path of the FileProvider content URI of a status file. */
    static String statusUriPath(String name) {
        return contentPath(new File(StoragePaths.whatsappStatusDir, name));
    }

    /** The path of the FileProvider content URI of a saved file. */
    static String savedUriPath(String name) {
        return contentPath(new File(StoragePaths.whatsappPicsDir, name));
    }

    private static String contentPath(File file) {
        // The file must lie under external storage, because the root's length is cut from its
        // path. For example, with root "/r" and file "/r/S/a.jpg", the result is
        // "/external_files/S/a.jpg".
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        return "/external_files" + file.getAbsolutePath().substring(root.length());
    }

    /** Checks that uri is this app's FileProvider content URI with the given path. */
    static void assertContentUri(String path, Uri uri) {
        assertEquals("content", uri.getScheme());
        assertEquals("com.velnetra.whmedia.save.fileprovider", uri.getAuthority());
        assertEquals(path, uri.getPath());
    }

    /** The paths of the content URIs a multiple send carries as EXTRA_STREAM. */
    static Set<String> streamPaths(Intent send) {
        Set<String> paths = new HashSet<>();
        // Each URI must carry this app's provider authority. The paths are gathered into a set, so
        // order and repeats are ignored when compared.
        for (Uri uri : send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class)) {
            assertEquals("com.velnetra.whmedia.save.fileprovider", uri.getAuthority());
            paths.add(uri.getPath());
        }
        return paths;
    }

    /** Checks a send of one file: its action, type, content URI and read grant. */
    static void assertSendsOne(String path, String type, Intent send) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        assertContentUri(path, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        // The read grant must be set, or the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Checks a send of several files: its action, type, content URIs and read grant. */
    static void assertSendsMany(Set<String> paths, String type, Intent send) {
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(type, send.getType());
        assertEquals(paths, streamPaths(send));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    static File saved(String name) {
        // Points at the real file in the save folder, for checks on disk rather than on URIs.
        return new File(StoragePaths.whatsappPicsPath, name);
    }

    /** Clicks the view with id inside the row at position. */
    static void clickInRow(RecyclerView list, int position, int id) {
        // A row without a view of that id makes findViewById return null, and the click then
        // throws NullPointerException.
        TestSupport.shownRow(list, position).findViewById(id).performClick();
    }
}
