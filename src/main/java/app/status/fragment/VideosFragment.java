/*
 * Shows the status folder's videos in a grid and lets the user select them to download, share or
 * repost. onViewCreated creates the shared items list and starts VideoLoadTask, which lists files
 * on a worker thread and posts list updates and UI state through handler; onPostExecute then
 * attaches a fresh StatusAdapter over that list. Taps and long presses go through toggleSelection,
 * which opens or closes the contextual action mode whose callback acts on
 * adapter.getSelectedItems(). isStopped, set by the lifecycle methods, tells the posted runnables
 * whether they may touch views.
 */
package app.status.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.velnetra.whmedia.save.R;
import com.velnetra.whmedia.save.home;

import app.gesture.RecyclerTouchListener;
import app.media.AppConfig;
import app.media.MediaItem;
import app.media.status.StatusAdapter;
import app.storage.StoragePaths;

import app.util.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("all")
public class VideosFragment extends Fragment {
    public static final int INITIAL_INDEX = 0;
    /**
     * Shared by the load task, the adapter and the click listener; created in onViewCreated and
     * changed only through clear and addAll, so the adapter keeps seeing the same list object. It
     * may hold NativeAd entries, which selection skips.
     */
    public List<Object> items;
    /**
     * Non-null while the contextual mode is open; set by toggleSelection and reset to null in
     * onDestroyActionMode, and plain taps toggle selection only while it is set.
     */
    public ActionMode actionMode;
    public RecyclerView recyclerView;
    public StatusAdapter adapter;
    public TextView emptyText;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * True from onPause or onDestroy until onResume; the runnables posted by VideoLoadTask check
     * it before touching views.
     */
    public boolean isStopped = false;
    public ViewPager.OnPageChangeListener pageListener;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the fragment; the load task uses it to hand results back from doInBackground.
     */
    public Handler handler = new Handler();
    /**
     * Selection accepts only positions greater than this, so with -1 every index from 0 up can be
     * selected.
     */
    public int firstSelectablePosition =-1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        Object isTest  = AppConfig.enabledByDefault;
        swipeRefresh = view.findViewById(R.id.re_v);
        swipeRefresh.setEnabled(false);
        emptyText = view.findViewById(R.id.textView_video);
        recyclerView = view.findViewById(R.id.RecyclerView_video);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A new list for each view, created before the first load so the task and the adapter
        // built in onPostExecute share it.
        items = new ArrayList<>();
        swipeRefresh.setEnabled(true);

        // The listener is kept in pageListener so onDestroyView can remove the same instance from
        // the static pager.
        home.pager.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any page scroll ends the contextual mode and clears the selection, so a
                // selection does not stay open while another tab comes into view.
                if (actionMode != null) {
                    actionMode.finish();
                    adapter.clearSelection();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The spinner shows for the first load; the runnables posted by the task turn it off.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The mode is closed before reloading because selected positions would not match
                // the reloaded list.
                if (actionMode != null) {
                    actionMode.finish();
                    adapter.clearSelection();
                }
                emptyText.setVisibility(View.GONE);
                // Emptied at once, so the grid shows no stale entries while the load runs.
                items.clear();
                adapter.notifyDataSetChanged();
                loadVideos();
            }
        });

        recyclerView.setHasFixedSize(true);
        // Two columns in portrait, replaced by three in landscape.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager = new GridLayoutManager(getActivity(), 3);
        }

        recyclerView.setLayoutManager(layoutManager);
        // RecyclerTouchListener hands taps and long presses, with their position, to
        // VideoItemClickListener.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new VideoItemClickListener(VideosFragment.this)));

        // First load; later ones come from pull-to-refresh or a download.
        loadVideos();
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in onViewCreated, so the pager stops calling into this
        // fragment after its view is gone.
        home.pager.removeOnPageChangeListener(pageListener);
        super.onDestroyView();
    }


    /**
     * Flips the selection of one position and keeps the action mode in step with the count.
     * Deselected positions are deleted rather than stored as false, so size() is the number
     * selected: selecting positions 0 and 3 gives size 2 and the title "2 selected", and
     * deselecting both brings size to 0, which finishes the mode. Callers already filter
     * positions, but the check is repeated here.
     */
    public static void toggleSelection(VideosFragment fragment, int position) {

        Log.i("on position", String.valueOf(position));
        if (position > fragment.firstSelectablePosition) {
            // Flip the selection state of this position
            StatusAdapter adapter = fragment.adapter;
            // An absent position has to read as false here, so the first toggle selects it.
            boolean selected = !adapter.selectedPositions.get(position);
            if (selected) {
                adapter.selectedPositions.put(position, selected);
            } else {
                adapter.selectedPositions.delete(position);
            }
            adapter.notifyDataSetChanged();
        }

        boolean hasCheckedItem = fragment.adapter.selectedPositions.size() > 0;

        if (hasCheckedItem && fragment.actionMode == null)
        {
            // The first selected item opens the mode with actionModeCallback; the last deselected
            // item finishes it.
            fragment.actionMode = fragment.requireActivity().startActionMode(fragment.actionModeCallback);
        }
        else if (!hasCheckedItem && fragment.actionMode != null)
        {
            fragment.actionMode.finish();
        }

        // The title shows the current count, e.g. "3 selected".
        if (fragment.actionMode != null)
        {
            fragment.actionMode.setTitle(String.valueOf(fragment.adapter
                    .selectedPositions.size()) + " selected");
        }
    }

    /**
     * Drives the contextual menu: download, share and repost each act on
     * adapter.getSelectedItems() and then clear the selection and finish the mode.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.simple_tab_menu, menu);
            return true;
        }

        // Returning false leaves the menu unchanged on prepare.
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        // Called when the user selects a contextual menu item
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.i_download:
                    // Copies each selected file into the destination folder from StoragePaths,
                    // creating the folder if needed.
                    List<MediaItem> selectedItems = adapter.getSelectedItems();

                    File destinationPath = new File(StoragePaths.whatsappPicsPath);
                    if (!destinationPath.exists()) {
                        destinationPath.mkdirs();
                    }
                    // alreadyCount counts items skipped because a file with the same name is already in the
                    // destination. anyCopied becomes 1 once any copy returns without throwing, and
                    // failedCount counts the copies that threw. Both toasts report
                    // size - alreadyCount - failedCount as downloaded, e.g. 5 selected with 2 existing gives
                    // "3 ... and 2".
                    int alreadyCount = 0;
                    try {
                        int anyCopied = 0;
                        int failedCount = 0;
                        for (MediaItem item : selectedItems) {
                            String fileName = item.name;
                            // The destination name is the item's name, so any file already there
                            // under that name counts as downloaded, whatever its content.
                            File destinationFile = new File(destinationPath + File.separator + fileName);
                            if (destinationFile.exists()) {
                                alreadyCount++;

                            } else {
                                try {
                                    copyFile(item.file, destinationFile);
                                    anyCopied = 1;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // The partial file is removed so a later download does not
                                    // count it as already present.
                                    destinationFile.delete();
                                    failedCount++;
                                    continue;
                                }
                                // The scan request is sent after a successful copy, so the new file
                                // can show up in media listings.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(destinationFile));
                                requireActivity().sendBroadcast(intent);
                            }
                        }

                        if (anyCopied != 0)
                            Toast.makeText(getContext(), String.valueOf(selectedItems.size() - alreadyCount - failedCount) +
                                    " File are Downloaded Successfully and " + alreadyCount + " File are Failed to Download Because Already Downloaded" + (failedCount > 0 ? " and " + failedCount + " File are Failed to Download" : ""), Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(getContext(), "" + String.valueOf(selectedItems.size() - alreadyCount - failedCount) + " File are Downloaded Successfully" +
                                    " and " + alreadyCount + " File are Failed to Download Because Already Downloaded" + (failedCount > 0 ? " and " + failedCount + " File are Failed to Download" : ""), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Reloads only when at least one item was copied or failed; if all 3 of 3
                    // selected already existed, alreadyCount is 3 and the list is left as is.
                    // Clearing items here empties it before the task replaces it.
                    if (selectedItems.size() != alreadyCount) {
                        if (actionMode != null) {
                            actionMode.finish();
                            adapter.clearSelection();
                        }
                        items.clear();
                        loadVideos();
                    }

                    break;
                case R.id.i_share:

                    Intent shareIntent = new Intent();
                    // Share sends all selected files at once to an app picked from a chooser.
                    shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                    shareIntent.setType("video/*");

                    ArrayList<Uri> uris = new ArrayList<Uri>();

                    List<MediaItem> selectedItemsShare = adapter.getSelectedItems();
                    // On API 24 and up, content URIs come from the FileProvider whose authority is
                    // the package name plus .fileprovider, which has to match the provider the app
                    // declares, and the read grant lets the receiving app open them; older
                    // versions add URIs through Strings.addFileUri.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        // from Android 7.0 on, files are shared through the FileProvider
                        for (MediaItem item : selectedItemsShare) {
                            String FilePath = item.file.getAbsolutePath();

                            File fileWithinMyDir = new File(FilePath);

                            uris.add(FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", fileWithinMyDir));
                        }
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    } else {
                        for (MediaItem item : selectedItemsShare) {
                            Strings.addFileUri(item.file.getAbsolutePath(), uris);
                        }
                    }

                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                    // check whether the file can be viewed (a suitable application
                    // has to be installed on the device)
                    if (shareIntent.resolveActivity(getContext().getPackageManager()) != null) {
                        // The chooser lets the user pick among the apps that accept the files.
                        startActivity(Intent.createChooser(shareIntent, "Share Video using"));
                    } else {
                        Toast.makeText(getContext(), "No application found to open this file.",
                                Toast.LENGTH_LONG).show();
                    }

                    break;

                case R.id.i_repost:
                    // Repost builds its intent with Strings.createSendIntent from the same action,
                    // subject and video type plus a package name, then fills it with URIs the same
                    // way as share.
                    Intent repostIntent = Strings.createSendIntent(Intent.ACTION_SEND_MULTIPLE,
                            Intent.EXTRA_SUBJECT, "Here are some files.", "video/*",
                            "com.whatsapp");

                    ArrayList<Uri> repostUris = new ArrayList<Uri>();

                    List<MediaItem> selectedItemsRepost = adapter.getSelectedItems();
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        // from Android 7.0 on, files are shared through the FileProvider
                        for (MediaItem item : selectedItemsRepost) {
                            String FilePath = item.file.getAbsolutePath();
                            File fileWithinMyDir = new File(FilePath);

                            repostUris.add(FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", fileWithinMyDir));
                        }
                        repostIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else
                    {
                        for (MediaItem item : selectedItemsRepost) {
                            Strings.addFileUri(item.file.getAbsolutePath(), repostUris);
                        }
                    }

                    repostIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, repostUris);

                    if (repostIntent.resolveActivity(getContext().getPackageManager()) != null) {
                        // Started directly, without a chooser.
                        startActivity(repostIntent);
                    } else {
                        Toast.makeText(getContext(), "No application found to open this file.",
                                Toast.LENGTH_LONG).show();
                    }

                    break;
                default:
                    // Unhandled items return false and leave the selection and mode as they are.
                    return false;
            }
            // Runs after each handled item, including download, which may already have cleared and
            // finished above.
            adapter.clearSelection();
            mode.finish();
            return true;
        }


        /** Called when the user exits the action mode */
        public void onDestroyActionMode(ActionMode mode) {
            // Nulling the field lets the next selection open a new mode and makes plain taps stop
            // toggling.
            actionMode = null;
            adapter.clearSelection();
        }
    };

    /**
     * Single-file form of the download action: same folder and naming, a toast for already
     * downloaded, failed or complete, and a media scan broadcast only after a successful copy. A
     * failed copy deletes the partial file and returns early.
     */
    public void downloadVideo(MediaItem mediaItem) throws IOException
    {
        final String fileName = mediaItem.name;
        File destinationPath = new File(StoragePaths.whatsappPicsPath);
        if (!destinationPath.exists()) {
            destinationPath.mkdirs();
        }
        // The path is joined by Strings.joinPath from the folder, the separator and the item's
        // name.
        File destinationFile = new File(Strings.joinPath(new StringBuilder().append(destinationPath), File.separator, fileName));
        if (destinationFile.exists()) {
            Toast.makeText(getContext(), "File Already Downloaded", Toast.LENGTH_LONG).show();

        } else {
            try {
                copyFile(mediaItem.file, destinationFile);
            } catch (IOException e) {
                e.printStackTrace();
                destinationFile.delete();
                Toast.makeText(getContext(), "Download Failed", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(getContext(), "Download Complete", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(destinationFile));
            requireActivity().sendBroadcast(intent);
        }
    }

    /**
     * Lists the status folder on a worker thread and collects the videos that are not hidden. The
     * shared items list is replaced with them and UI state is posted through the handler, and the
     * adapter is built in onPostExecute.
     */
    public class VideoLoadTask extends AsyncTask<Void, Void, Void>
    {
        // Outer fragment, read by the runnables posted from doInBackground
        public final VideosFragment fragment = VideosFragment.this;

        /**
         * Three outcomes, each posted to handler: no status folder posts NoDirectoryRunnable, a
         * null or empty listing posts NoStatusRunnable, and otherwise the new list is posted and
         * then EmptyStateRunnable.
         */
        @Override
        public Void doInBackground(Void... voids)
        {
            if (StoragePaths.whatsappStatusDir.exists())
            {
                // listFiles returns null when the folder cannot be read, which the next check
                // treats like an empty folder.
                File[] files = StoragePaths.whatsappStatusDir.listFiles();

                if (files != null && files.length > 0)
                {
                    final List<Object> loaded = new ArrayList<>();
                    // File's natural order compares path names, so the grid lists files by name
                    // within the folder.
                    Arrays.sort(files);
                    for (File file : files)
                    {
                        final MediaItem item = new MediaItem(file, file.getName(), file.getAbsolutePath());
                        try {
                            // Videos get a MINI_KIND frame and other files a 350 by 350 crop of
                            // the decoded image; a failure on one file is logged and the loop
                            // moves on without a thumbnail from this step.
                            if (item.isVideo)
                                item.thumbnail = ThumbnailUtils.createVideoThumbnail(item.file.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);

                            else
                                item.thumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(item.file.getAbsolutePath()), 350, 350);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Only videos not marked hidden are kept, so a folder holding only images
                        // ends with an empty list, which EmptyStateRunnable reports.
                        if (item.isVideo && !item.isHidden)
                            loaded.add(item);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The list the adapter reads changes only on the main thread, replaced whole, so
                        // overlapping loads do not add the same files twice.
                        items.clear();
                        items.addAll(loaded);
                        // adapter is null before the first onPostExecute, which attaches one
                        // itself.
                        if (adapter != null) adapter.notifyDataSetChanged();
                    }
                });
                // Posted after the list update, so on the same handler it runs second and sees the
                // new items.
                handler.post(new EmptyStateRunnable(this));
                }
                else
                    handler.post(new NoStatusRunnable(this));
            }
            else {
                handler.post(new NoDirectoryRunnable(this));
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A new adapter is built over the same items list after every load and replaces the
            // previous one on the grid.
            adapter = new StatusAdapter(items, getContext(), VideosFragment.this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call starts a fresh task, whose result replaces items on the main thread.
     */
    public final void loadVideos()
    {
        // AsyncTask.execute runs tasks one after another on its serial executor, so overlapping
        // loads queue rather than run at once.
        new VideoLoadTask().execute();
    }

    /**
     * Creates missing parent folders and the target file, then copies source.size() bytes from
     * position 0 through file channels; try-with-resources closes both channels even when the copy
     * throws, and an IOException reaches the caller.
     */
    public final void copyFile(File sourceFile, File destFile) throws IOException
    {
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        try (FileChannel source = new FileInputStream(sourceFile).getChannel();
             FileChannel destination = new FileOutputStream(destFile).getChannel()) {
            destination.transferFrom(source, 0, source.size());
        }
    }

    /**
     * isStopped makes the posted runnables cancel the task instead of touching views.
     */
    @Override
    public void onPause() {
        isStopped = true;
        super.onPause();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        // Cleared again so runnables posted after resuming update views.
        isStopped = false;
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Also set here: a tab the pager never resumed is destroyed without a pause.
        isStopped = true;
        super.onDestroy();
    }

}
