/*
 * Shows status images in a grid and lets the user select some of them to repost, share or copy
 * into a download folder. loadStatuses() starts a LoadStatusTask, which scans the status directory
 * off the main thread and builds a MediaItem with a thumbnail for each file. It then posts a
 * runnable that replaces the shared items list, plus one of three result runnables, and finally
 * attaches a new StatusAdapter over that same list. Taps reach toggleItemSelection, which edits
 * the adapter's selectedItems and starts or finishes the action mode; actionModeCallback then acts
 * on adapter.getSelectedItems(). The fields items, adapter, actionMode and destroyed are shared by
 * the fragment, the task, the runnables and the listeners, so onViewCreated must create items
 * before the first load.
 */
package app.download.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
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

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.gesture.RecyclerTouchListener;
import app.media.MediaItem;
import app.media.adapter.StatusAdapter;
import app.storage.StoragePaths;
import app.util.Strings;

import com.velnetra.whmedia.save.Activity.gbActivity;
import com.velnetra.whmedia.save.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class StatusImagesFragment extends androidx.fragment.app.Fragment {

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment; the task uses it to get its results back onto that thread.
     */
    public Handler uiHandler = new Handler();
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public TextView emptyText;
    public List<Object> items;
    public StatusAdapter adapter;
    public ActionMode actionMode;
    /**
     * Only indices strictly greater than this are selectable; at -1 every index from 0 up
     * qualifies.
     */
    public int selectableFrom = -1;
    /**
     * Set in onDestroy() and cleared in onResume(). While it is true, the posted runnables skip all UI work and
     * cancel the load task.
     */
    public boolean destroyed = false;
    /**
     * Kept in a field so onDestroyView can remove the exact listener instance that onViewCreated
     * added.
     */
    public ViewPager.OnPageChangeListener pageListener;


    /**
     * Active only while actionMode is non-null; each menu action reads the current selection from
     * the adapter and ends the mode afterwards.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.simple_tab_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu needs no update after creation.
            return false;
        }


        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.i_repost: {
                    // Repost builds its intent through the Strings helper and starts it directly,
                    // without a chooser, unlike the share action below.
                    Intent intent = Strings.createSendIntent("android.intent.action.SEND_MULTIPLE", "android.intent.extra.SUBJECT", "Here are some files.", "image/*", "com.gbwhatsapp");
                    ArrayList uris = new ArrayList();
                    ArrayList<MediaItem> selectedItems = StatusImagesFragment.this.adapter.getSelectedItems();
                    Iterator<MediaItem> iterator;
                    MediaItem item;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        for (iterator = selectedItems.iterator(); iterator.hasNext(); ) {
                            item = iterator.next();
                            uris.add(FileProvider.getUriForFile(StatusImagesFragment.this.getContext(), StatusImagesFragment.this.getContext().getPackageName() + ".fileprovider", new File(item.file.getAbsolutePath())));
                        }

                        // Without FLAG_GRANT_READ_URI_PERMISSION, the receiving app
                        // cannot open the content URIs.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        // The update clause runs after the body has assigned item, so each
                        // selected file is added exactly once, as a file URI on older releases.
                        for (iterator = selectedItems.iterator(); iterator.hasNext(); Strings.addFileUri(item.file.getAbsolutePath(), uris)) {
                            item = iterator.next();
                        }
                    }

                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                    // resolveActivity returns null when no installed app can handle the intent;
                    // checking first avoids an ActivityNotFoundException from startActivity.
                    if (intent.resolveActivity(StatusImagesFragment.this.getContext().getPackageManager()) != null) {
                        StatusImagesFragment.this.startActivity(intent);
                    } else {
                        Toast.makeText(StatusImagesFragment.this.getContext(), "No application found to open this file.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case R.id.i_share: {
                    Intent imageShareIntent = new Intent();
                    imageShareIntent.setAction("android.intent.action.SEND_MULTIPLE");
                    imageShareIntent.putExtra("android.intent.extra.SUBJECT", "Here are some files.");
                    imageShareIntent.setType("image/*");
                    ArrayList shareUris = new ArrayList();
                    ArrayList<MediaItem> selectedMediaItems = StatusImagesFragment.this.adapter.getSelectedItems();
                    Iterator<MediaItem> mediaIt;
                    MediaItem mediaItem;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Same pattern as the repost loop: the update clause adds the URI of the
                        // item the body has just read.
                        for (mediaIt = selectedMediaItems.iterator(); mediaIt.hasNext(); shareUris.add(FileProvider.getUriForFile(StatusImagesFragment.this.getContext(), StatusImagesFragment.this.getContext().getPackageName() + ".fileprovider", new File(mediaItem.file.getAbsolutePath())))) {
                            mediaItem = mediaIt.next();
                        }

                        imageShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        for (mediaIt = selectedMediaItems.iterator(); mediaIt.hasNext(); Strings.addFileUri(mediaItem.file.getAbsolutePath(), shareUris)) {
                            mediaItem = mediaIt.next();
                        }
                    }

                    imageShareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", shareUris);
                    if (imageShareIntent.resolveActivity(StatusImagesFragment.this.getContext().getPackageManager()) != null) {
                        // createChooser lets the user pick any app that accepts multiple images.
                        StatusImagesFragment.this.startActivity(Intent.createChooser(imageShareIntent, "Share Image using"));
                    } else {
                        Toast.makeText(StatusImagesFragment.this.getContext(), "No application found to open this file.", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                case R.id.i_download: {
                    StatusAdapter adapterInstance = StatusImagesFragment.this.adapter;
                    ArrayList<MediaItem> selectedMedia = adapterInstance.getSelectedItems();
                    // Copies go to StoragePaths.gwaPicsPath; mkdirs creates any missing parents,
                    // and if it fails, each copy below fails and is counted.
                    File downloadDir = new File(StoragePaths.gwaPicsPath);
                    if (!downloadDir.exists()) {
                        downloadDir.mkdirs();
                    }

                    try {
                        int alreadyExistsCount = 0;
                        int failedCount = 0;
                        boolean anyCopied = false;
                        Iterator<MediaItem> it = selectedMedia.iterator();

                        while (it.hasNext()) {
                            MediaItem mediaObj = it.next();
                            // The destination keeps the item's own name, so a file counts as
                            // already downloaded by name alone, whatever its content.
                            File copiedFile = new File(downloadDir + File.separator + mediaObj.name);
                            if (copiedFile.exists()) {
                                alreadyExistsCount++;
                            } else {
                                try {
                                    StatusImagesFragment.this.copyFile(mediaObj.file, copiedFile);
                                    anyCopied = true;
                                } catch (IOException ioException) {
                                    ioException.printStackTrace();
                                    // A partial copy would later count as already downloaded.
                                    copiedFile.delete();
                                    failedCount++;
                                    continue;
                                }

                                // The media scanner broadcast lets the gallery index each new
                                // copy; failed copies skip it through the continue above.
                                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                mediaScanIntent.setData(Uri.fromFile(copiedFile));
                                StatusImagesFragment.this.requireActivity().sendBroadcast(mediaScanIntent);
                            }
                        }

                        // Example: with 5 selected, 2 already present and 1 failed copy, the toast
                        // reports 2, 2 and 1.
                        int totalItems = selectedMedia.size() - alreadyExistsCount - failedCount;
                        String failedText = failedCount > 0 ? " and " + failedCount + " File are Failed to Download" : "";
                        if (anyCopied) {
                            Toast.makeText(StatusImagesFragment.this.getContext(), totalItems + " File are Download Successfully and " + alreadyExistsCount + " File are Failed to Download Because Already Downloaded" + failedText, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(StatusImagesFragment.this.getContext(), totalItems + " File are Download Successfully and " + alreadyExistsCount + " File are Failed to Download Because Already Downloaded" + failedText, Toast.LENGTH_SHORT).show();
                        }

                        // A reload happens unless every selected file was already present.
                        // Example: 3 selected and all 3 present gives 3 == 3, so nothing reloads;
                        // 3 selected with 1 failure gives 3 != 0, so the list is rebuilt.
                        if (selectedMedia.size() != alreadyExistsCount) {
                            if (StatusImagesFragment.this.actionMode != null) {
                                StatusImagesFragment.this.actionMode.finish();
                                adapterInstance.clearSelection();
                            }

                            // Clearing first matters because the next load replaces the list
                            // contents and builds a new adapter over it in onPostExecute.
                            StatusImagesFragment.this.items.clear();
                            StatusImagesFragment.this.loadStatuses();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    // Unknown menu items return false so the framework can handle them; selection
                    // and mode stay as they were.
                    return false;
            }
            // Every handled action ends with an empty selection and a closed mode, even if an
            // action already finished the mode itself.
            StatusImagesFragment.this.adapter.clearSelection();
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Cleared here because the mode can end from this callback, a page scroll, a refresh
            // or the last deselection; toggleItemSelection starts a new mode only while this is
            // null.
            actionMode = null;
            adapter.clearSelection();
        }
    };


    /**
     * Copies the whole source through FileChannel.transferFrom. Any IOException, such as a missing
     * source, reaches the caller; both callers delete the target after a failure and call this
     * only when the target does not exist yet.
     */
    public final void copyFile(File from, File to) throws IOException {
        if (!to.getParentFile().exists()) {
            to.getParentFile().mkdirs();
        }

        if (!to.exists()) {
            to.createNewFile();
        }
        // Closing the streams also closes their channels, on success and on failure.
        try (FileInputStream fis = new FileInputStream(from); FileOutputStream fos = new FileOutputStream(to)) {
            FileChannel src = fis.getChannel(), dest = fos.getChannel();
            // Transfers src.size() bytes from position 0, so the copy gets the length the source
            // has when the copy starts.
            dest.transferFrom(src, 0, src.size());
        }
    }

    /**
     * Each call starts a new task, and that task replaces the contents of items on the main thread.
     */
    public final void loadStatuses() {
        // AsyncTask.execute uses the default serial executor, so calls made while a load is
        // running queue up behind it rather than running in parallel.
        new LoadStatusTask().execute();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only finds the views; the list, listeners, layout manager and first load are set up in
        // onViewCreated.
        View rootView = inflater.inflate(R.layout.fragment_g_b_aimage, container, false);
        this.recyclerView = rootView.findViewById(R.id.RecyclerView_images);

        this.refreshLayout = rootView.findViewById(R.id.re_i);
        this.emptyText = rootView.findViewById(R.id.textView_image);
        // Swipe stays disabled until onViewCreated attaches the refresh listener and enables it.
        this.refreshLayout.setEnabled(false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle argumentBundle) {
        // The list must exist before the first load, because the task, onDestroy() and the listeners all
        // use it.
        this.items = new ArrayList<>(0);
        // The viewPager is static on gbActivity and outlives this view. Any page scroll ends
        // selection, so a selection never carries over while the user swipes between pages.
        gbActivity.viewPager.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (StatusImagesFragment.this.actionMode != null) {
                    StatusImagesFragment.this.actionMode.finish();
                    StatusImagesFragment.this.adapter.clearSelection();
                }

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The spinner shows during the first load; the posted result runnables stop it, as
        // NoStatusToast does.
        refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (StatusImagesFragment.this.actionMode != null) {
                    StatusImagesFragment.this.actionMode.finish();
                    StatusImagesFragment.this.adapter.clearSelection();
                }

                // The list is cleared and the adapter notified before the reload,
                // so stale tiles do not stay on screen while the task runs.
                StatusImagesFragment.this.emptyText.setVisibility(View.GONE);
                StatusImagesFragment.this.items.clear();
                StatusImagesFragment.this.adapter.notifyDataSetChanged();
                StatusImagesFragment.this.loadStatuses();
            }
        });

        // Fixed size tells the RecyclerView that adapter changes do not resize the view itself, so
        // it can skip relayout of the parent.
        recyclerView.setHasFixedSize(true);
        // Two columns by default, three in landscape.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(), 2);

        // Example: a landscape start replaces the 2-column manager with a 3-column one; rotating
        // later creates a new view, which repeats this check.
        if (this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager = new GridLayoutManager(this.getActivity(), 3);
        }

        recyclerView.setLayoutManager(gridLayoutManager);
        // Added once per view: every load's new adapter is served by this same listener.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new ItemSelectionListener(StatusImagesFragment.this)));

        // The first load starts here, after items exists and the touch listener is attached.
        loadStatuses();

    }

    @Override
    public void onDestroyView() {
        // The pager outlives this view, so the listener added in onViewCreated goes with it.
        gbActivity.viewPager.removeOnPageChangeListener(pageListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Set before the list is cleared, so a result runnable that runs later sees destroyed and
        // cancels the task instead of touching views.
        destroyed = true;
        // Clearing the list and setting destroyed makes any in-flight load drop its UI updates.
        items.clear();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        // Resets the flag for a fragment instance that resumes again after onDestroy had set it.
        destroyed = false;
        super.onResume();
    }

    /**
     * Single-item download with one toast per outcome. IOException is declared, but copy failures
     * are caught here and reported as "Download Failed" after the partial file is deleted.
     */
    public void downloadItem(MediaItem mediaItem) throws IOException {
        String fileName = mediaItem.name;
        File downloadDir = new File(StoragePaths.gwaPicsPath);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        File outputFile = new File(Strings.joinPath(new StringBuilder().append(downloadDir), File.separator, fileName));
        // An existing file with the same name counts as done; nothing is overwritten.
        if (outputFile.exists()) {
            Toast.makeText(getContext(), "File Already Downloaded", Toast.LENGTH_LONG).show();
        } else {
            try {
                copyFile(mediaItem.file, outputFile);
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy would later count as already downloaded.
                outputFile.delete();
                Toast.makeText(getContext(), "Download Failed", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(getContext(), "Download Complete", Toast.LENGTH_LONG).show();
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(outputFile));
            requireActivity().sendBroadcast(intent);
        }

    }

    /**
     * Flips selection for one index, then makes the action mode match the selection count: it
     * starts on the first selection, gets a new title while items stay selected, and ends when
     * none remain.
     */
    public static void toggleItemSelection(StatusImagesFragment fragment, int index) {
        // Logs every tapped index under the tag "on position", including ones below the selectable
        // range.
        Log.i("on position", String.valueOf(index));

        boolean hasSelection = true;
        // Indices at or below selectableFrom change nothing, but the mode checks below still run.
        if (index > fragment.selectableFrom) {
            StatusAdapter adapter = fragment.adapter;
            // Entries are deleted instead of set to false, so selectedItems.size() can serve as
            // the selected count.
            boolean selected = !adapter.selectedItems.get(index);
            if (selected) {
                adapter.selectedItems.put(index, selected);
            } else {
                adapter.selectedItems.delete(index);
            }
            // Redraws the whole grid so each tile can show its selection state.
            adapter.notifyDataSetChanged();
        }
        if (fragment.adapter.selectedItems.size() <= 0) {
            hasSelection = false;
        }
        // Example: tapping index 0 on an empty selection gives size 1, which starts the mode with
        // title "1 selected"; tapping index 2 keeps the mode and sets "2 selected".
        if (hasSelection && fragment.actionMode == null) {
            fragment.actionMode = fragment.getActivity().startActionMode(fragment.actionModeCallback);
        } else if (!hasSelection) {
            if (fragment.actionMode != null) {
                // Once finish() reaches onDestroyActionMode, actionMode is null again, so the
                // title update below is skipped.
                fragment.actionMode.finish();
            }
        }

        if (fragment.actionMode != null) {
            fragment.actionMode.setTitle(String.valueOf(fragment.adapter.selectedItems.size()) + " selected");
        }
    }

    /**
     * Scans the status directory off the UI thread. It posts one of three runnables:
     * ImagesLoadedRunnable when files are found, NoStatusToast when the directory is empty,
     * ImagesMissingFolderRunnable when the directory is missing.
     */
    public class LoadStatusTask extends AsyncTask<Void, Void, Void> {
        // Outer fragment, read by the runnables this task posts to the UI thread
        public final StatusImagesFragment fragment = StatusImagesFragment.this;

        @Override
        public Void doInBackground(Void... args) {
            // The directory comes from StoragePaths; this task only reads from it.
            File statusDir = StoragePaths.gwaStatusDir;

            if (statusDir.exists()) {
                // listFiles returns null on an I/O error or when the path is not a directory; the
                // null check below treats that the same as an empty directory.
                File[] statusFiles = statusDir.listFiles();

                if (statusFiles != null && statusFiles.length > 0) {
                    // File ordering compares pathnames, so in one directory the grid follows
                    // file-name order.
                    Arrays.sort(statusFiles);
                    final List<Object> loaded = new ArrayList<>();
                    for (File f : statusFiles) {
                        // The MediaItem constructor sets isVideo and isHidden, which decide both
                        // the thumbnail path and the filter below.
                        MediaItem item = new MediaItem(f, f.getName(), f.getAbsolutePath());

                        try {


                            Bitmap bitmap;
                            // Videos use thumbnail kind MINI_KIND. Images are decoded at full
                            // size, then center-cropped to 350x350.
                            if (item.isVideo) {
                                bitmap = ThumbnailUtils.createVideoThumbnail(item.file.getAbsolutePath(),
                                        MediaStore.Video.Thumbnails.MINI_KIND);
                            } else {
                                bitmap = BitmapFactory.decodeFile(item.file.getAbsolutePath());
                                // extractThumbnail scales and center-crops to fill 350x350, so the
                                // aspect ratio is kept and the edges are trimmed.
                                bitmap = ThumbnailUtils.extractThumbnail(bitmap, 350, 350);
                            }

                            // If decoding throws, the exception is logged and the item keeps no
                            // thumbnail, but the filter below can still add it.
                            item.thumbnail = bitmap;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }



                        // Only add non-video, non-hidden items
                        if (!item.isVideo && !item.isHidden) {
                            loaded.add(item);
                        }
                    }

                    // Both runnables go to the same handler in order, so the list is filled before
                    // ImagesLoadedRunnable runs.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The list the adapter reads changes only on the main thread, replaced whole, so
                            // overlapping loads do not add the same files twice.
                            items.clear();
                            items.addAll(loaded);
                            // The null check covers the first load, when no adapter has been built
                            // yet.
                            if (adapter != null) adapter.notifyDataSetChanged();
                        }
                    });
                    // Update UI with loaded items
                    uiHandler.post(new ImagesLoadedRunnable(this));
                } else {
                    // No status files found
                    uiHandler.post(new NoStatusToast(this));
                }
            } else {
                // Status directory doesn't exist
                uiHandler.post(new ImagesMissingFolderRunnable(this));
            }

            // Results travel through the posted runnables and the shared items list, so the task
            // itself returns nothing.
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A new adapter is built on every load over the same items list; selection state lives
            // in the adapter, so each reload starts with nothing selected.
            fragment.adapter = new StatusAdapter(fragment.items, fragment.getContext(), fragment);
            // The adapter field is the fragment's, the same one just assigned through
            // fragment.adapter.
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
