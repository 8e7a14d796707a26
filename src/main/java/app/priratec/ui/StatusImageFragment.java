/*
 * Shows the status images found in one storage folder as a grid with pull-to-refresh,
 * multi-selection, and repost, share and download actions. loadImages starts a LoadImagesTask that
 * reads the folder off the main thread and posts its outcome to the handler: a runnable that
 * replaces items with the loaded images followed by EmptyStateRunnable, or NoStatusRunnable, or
 * WhatsAppCheckRunnable. onPostExecute then sets a new StatusAdapter over items. Touches reach
 * toggleSelection through ImageClickListener, which opens, retitles or ends the action mode whose
 * callback acts on the adapter's selected items. The destroyed flag, set in onDestroy and reset in
 * onResume, tells the posted runnables to cancel the task instead of touching views.
 */
package app.priratec.ui;

import android.content.Intent;
import android.content.res.Configuration;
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

import com.velnetra.whmedia.save.Activity.busActivity;
import com.velnetra.whmedia.save.R;

import app.gesture.RecyclerTouchListener;
import app.media.MediaItem;
import app.media.gallery.StatusAdapter;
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

public class StatusImageFragment extends androidx.fragment.app.Fragment {

    public static final int DEFAULT_OFFSET = 0;

    public RecyclerView recyclerView;
    public StatusAdapter adapter;
    /**
     * Shared by the posted runnables and by every adapter built in onPostExecute; within one view
     * it is only cleared and refilled in place, never reassigned, so an adapter always reads the
     * current contents.
     */
    public List<Object> items;
    public TextView emptyText;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Bound to the looper of the thread that creates the fragment, so runnables posted from
     * doInBackground run there, where the views may be changed.
     */
    public Handler handler = new Handler();
    /**
     * Clicks and toggles require pos > headerCount; at -1 that admits every position from 0
     * upward.
     */
    public int headerCount = -1;
    /**
     * Set in onDestroy so EmptyStateRunnable, NoStatusRunnable and WhatsAppCheckRunnable leave the
     * views alone and cancel the task instead.
     */
    public boolean destroyed = false;
    public ViewPager.OnPageChangeListener pageListener;
    /**
     * Set by toggleSelection when the first item is selected and reset to null by
     * onDestroyActionMode, so it is non-null only while the selection bar is open.
     */
    public ActionMode actionMode;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View v = layoutInflater.inflate(R.layout.fragment_bus_image, viewGroup, false);
        recyclerView = v.findViewById(R.id.RecyclerView_images);
        swipeRefresh = v.findViewById(R.id.re_i);
        emptyText = v.findViewById(R.id.textView_image);

        // Kept off until onViewCreated sets the refresh listener, so an early pull cannot start a
        // refresh.
        swipeRefresh.setEnabled(false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {

        // A fresh list for each new view; the task and the adapter both work on this instance.
        items = new ArrayList<Object>();

        // Each onPageScrolled call ends and clears an open selection, so none outlives a page
        // scroll.
        busActivity.viewPager.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (actionMode != null) {
                    actionMode.finish();
                    adapter.clearSelections();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        swipeRefresh.setEnabled(true);
        // Shows the spinner for the first load; the runnable posted at the end of the task turns
        // it off.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied before reloading, so no stale tiles stay while the task runs.
                if (actionMode != null) {
                    actionMode.finish();
                    adapter.clearSelections();
                }
                emptyText.setVisibility(View.GONE);
                items.clear();
                adapter.notifyDataSetChanged();

                loadImages();
            }
        });

        recyclerView.setHasFixedSize(true);
        Configuration configuration = getContext().getResources().getConfiguration();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        // Three columns in landscape and two otherwise, chosen once when the view is created.
        recyclerView.setLayoutManager(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ? new GridLayoutManager(getActivity(), 3) : gridLayoutManager);
        // Added once per view: every load's new adapter is served by this same listener.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new ImageClickListener(StatusImageFragment.this)));
        loadImages();
    }

    @Override
    public void onDestroyView() {
        // The pager outlives this view, so the listener added in onViewCreated goes with it.
        busActivity.viewPager.removeOnPageChangeListener(pageListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Read by the posted runnables, which may still arrive after this point.
        destroyed = true;
        items.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Reset so that runnables from loads started after a resume update the views again.
        destroyed = false;
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A fresh task is needed on each call, since an AsyncTask instance can be executed only once;
     * overlapping calls therefore run separate tasks.
     */
    public final void loadImages() {
        new LoadImagesTask().execute();
    }

    public static void toggleSelection(StatusImageFragment fragment, int pos) {
        Log.i("on position", String.valueOf(pos));
        if (pos > fragment.headerCount) {
            StatusAdapter adapter = fragment.adapter;
            // Deselecting deletes the key instead of storing false, so size() below counts only
            // the selected positions.
            boolean selected = !adapter.selectedItems.get(pos);
            if (selected) {
                adapter.selectedItems.put(pos, selected);
            } else {
                adapter.selectedItems.delete(pos);
            }
            adapter.notifyDataSetChanged();
        }

        // Example: selecting positions 2 and 5 gives size 2 and the title "2 selected";
        // deselecting both brings size to 0 and finishes the mode, whose callback sets actionMode
        // back to null and clears the adapter's selections.
        boolean isChecked = fragment.adapter.selectedItems.size() > 0;
        if (isChecked && fragment.actionMode == null) {
            // start ActionMode CAB
            fragment.actionMode = fragment.getActivity().startActionMode(fragment.actionCallback);
        } else if (!isChecked && fragment.actionMode != null) {
            // finish action mode when no items are selected
            fragment.actionMode.finish();
        }

        if (fragment.actionMode != null) {
            // set action mode's title as selected items count
            fragment.actionMode.setTitle(String.valueOf(fragment.adapter.selectedItems.size()) + " selected");
        }
    }

    /**
     * Copies one item into the download folder under its own name, or shows a toast and copies
     * nothing if a file of that name is already there. After a successful copy it broadcasts a
     * media-scan request for the new file so that gallery apps list it.
     */
    public void downloadFile(MediaItem mediaItem) throws IOException {

        String fileName = mediaItem.name;

        File downloadDir = new File(StoragePaths.waBusinessPicsPath);

        if(!downloadDir.exists()) {
            downloadDir.mkdirs();
        }

        // The target path is the download folder, a separator and the item's name, so two items
        // with the same name map to the same file.
        File outputFile = new File(Strings.joinPath(new StringBuilder().append(downloadDir), File.separator, fileName));

        if(outputFile.exists()) {
            Toast.makeText(getContext(),"File Already Downloaded",Toast.LENGTH_LONG).show();
        }
        else {

            try {
                copyFile(mediaItem.file,outputFile);
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy would later count as already downloaded.
                outputFile.delete();
                Toast.makeText(getContext(),"Download Failed",Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(getContext(),"Download Complete",Toast.LENGTH_LONG).show();

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(outputFile));
            requireActivity().sendBroadcast(intent);
        }

    }

    /**
     * Copies src to dst in one channel transfer of src's full size from offset 0, creating dst's
     * parent folders first; opening dst for output replaces any earlier contents.
     */
    public final void copyFile(File src, File dst) throws IOException {

        if(!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();

        if(!dst.exists()) {
            dst.createNewFile();
        }

        // Both channels are closed on success and on failure.
        try (FileChannel inChannel = new FileInputStream(src).getChannel();
             FileChannel outChannel = new FileOutputStream(dst).getChannel()) {
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        }
    }

    /**
     * Reads the folder in doInBackground and only posts results from there; the list and view
     * changes all happen on the main thread, in the posted runnables and in onPostExecute.
     */
    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {

        // the fragment this task loads into, read by the posted runnables
        final StatusImageFragment owner = StatusImageFragment.this;

        @Override
        protected Void doInBackground(Void... voids) {

            File dir = StoragePaths.waBusinessStatusDir;
            // Three outcomes: a missing folder goes to WhatsAppCheckRunnable, an empty or
            // unreadable one to NoStatusRunnable, and a folder with files to the list update plus
            // EmptyStateRunnable.
            if(dir.exists()) {
                File[] statusFiles = dir.listFiles();

                // listFiles returns null when the folder cannot be listed; that case and an empty
                // folder are handled alike.
                if (statusFiles != null && statusFiles.length > 0) {

                    // File comparison orders by path name, which fixes the order of the grid
                    // tiles.
                    Arrays.sort(statusFiles);
                    final List<Object> loaded = new ArrayList<>();
                    for (File file : statusFiles) {
                        MediaItem mediaItem = new MediaItem(file, file.getName(), file.getAbsolutePath());

                        try {
                            // Videos get a mini-kind frame, and images are decoded in full and
                            // then scaled to 350 by 350 pixels.
                            mediaItem.thumbnail = mediaItem.isVideo
                                    ? ThumbnailUtils.createVideoThumbnail(mediaItem.file.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND)
                                    : ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(mediaItem.file.getAbsolutePath()), 350, 350);
                        } catch (Exception ex) {
                            // A failed thumbnail is only logged and leaves the item without one,
                            // so a single unreadable file does not stop the loop.
                            ex.printStackTrace();
                        }

                        // Only items that are neither videos nor hidden reach the grid; if every
                        // file is filtered out, EmptyStateRunnable still shows the empty message.
                        if (!mediaItem.isVideo && !mediaItem.isHidden) {
                            loaded.add(mediaItem);

                        }
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The list the adapter reads changes only on the main thread, replaced whole, so
                            // overlapping loads do not add the same files twice.
                            items.clear();
                            items.addAll(loaded);
                            // On the first load the adapter is still null, so only the list is
                            // filled; onPostExecute then builds an adapter over this same list.
                            if (adapter != null) adapter.notifyDataSetChanged();
                        }
                    });
                    // Posted after the list update, and the handler runs posts in order, so the
                    // empty check sees the new contents.
                    handler.post(new EmptyStateRunnable(this));

                } else {
                    handler.post(new NoStatusRunnable(this));
                }
            }
            else {

                handler.post(new WhatsAppCheckRunnable(this));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            super.onPostExecute(aVoid);

            // A new adapter over items is built and attached after every load, replacing the one
            // from the previous load.
            adapter = new StatusAdapter(items, getContext(), StatusImageFragment.this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

        /**
         * Drives the selection bar: its menu comes from simple_tab_menu, and each of the three
         * actions works on adapter.getSelectedItems(), then clears the selection and ends the
         * mode.
         */
        public ActionMode.Callback actionCallback = new ActionMode.Callback() {
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.i_repost:

                        // Works like the share case below, but the intent comes from
                        // Strings.createSendIntent with an added package string as its last
                        // argument.
                        Intent intent = Strings.createSendIntent(Intent.ACTION_SEND_MULTIPLE, Intent.EXTRA_SUBJECT, "Here are some files.", "image/*","com.whatsapp.w4b");

                        ArrayList<Uri> uris = new ArrayList<>();
                        ArrayList<MediaItem> selectedItems = adapter.getSelectedItems();

                        // From Android N, file URIs may not be passed to other apps, so content
                        // URIs from the app's FileProvider are sent with a read grant; older
                        // versions use plain file URIs.
                        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.N) {
                            for (MediaItem mediaItem : selectedItems) {
                                uris.add(FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", new File(mediaItem.file.getAbsolutePath())));

                            }
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            for (MediaItem mediaItem : selectedItems) {
                                Strings.addFileUri(mediaItem.file.getAbsolutePath(), uris);
                            }

                        }
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        // resolveActivity returns null when no installed app accepts the intent;
                        // the toast is shown then instead of an empty chooser.
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {

                            startActivity(Intent.createChooser(intent, "Share Image using"));

                        } else {

                            Toast.makeText(getContext(), "No application found to open this file.", Toast.LENGTH_LONG).show();
                        }

                        adapter.clearSelections();
                        mode.finish();

                        return true;

                    case R.id.i_share:

                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                        shareIntent.setType("image/*");

                        ArrayList<Uri> files = new ArrayList<>();
                        ArrayList<MediaItem> selectedMediaItems = adapter.getSelectedItems();

                        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.N) {
                            for (MediaItem mediaItem : selectedMediaItems) {
                                files.add(FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", new File(mediaItem.file.getAbsolutePath())));

                            }
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            for (MediaItem mediaItem : selectedMediaItems) {
                                Strings.addFileUri(mediaItem.file.getAbsolutePath(), files);
                            }
                        }
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                        if (shareIntent.resolveActivity(getContext().getPackageManager()) != null) {

                            startActivity(Intent.createChooser(shareIntent, "Share Image using"));

                        } else {

                            Toast.makeText(getContext(), "No application found to open this file.", Toast.LENGTH_LONG).show();
                        }

                        adapter.clearSelections();
                        mode.finish();

                        return true;

                    case R.id.i_download:
                        ArrayList<MediaItem> selectedMedia = adapter.getSelectedItems();

                        // Created here as well, since copyFile builds only the parent folders of
                        // each target.
                        File downloadDir = new File(StoragePaths.waBusinessPicsPath);
                        if(!downloadDir.exists()) {
                            downloadDir.mkdirs();
                        }

                        try {

                            int alreadyDownloadFile = 0;
                            int failedCount = 0;

                            boolean anyCopied = false;
                            for (MediaItem mediaItem : selectedMedia) {

                                // The copy keeps the source's name, so an existing file of that
                                // name counts as already downloaded and is not copied again.
                                File copiedFile = new File(downloadDir + File.separator + mediaItem.name);

                                if(copiedFile.exists()) {

                                    alreadyDownloadFile = alreadyDownloadFile + 1;
                                }
                                else {
                                    try {
                                        copyFile(mediaItem.file, copiedFile);
                                        anyCopied = true;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // A partial copy would later count as already downloaded.
                                        copiedFile.delete();
                                        // The loop continues, so one failed copy does not stop the
                                        // remaining items, and no scan request is sent for it.
                                        failedCount = failedCount + 1;
                                        continue;
                                    }

                                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    mediaScanIntent.setData(Uri.fromFile(copiedFile));
                                    requireActivity().sendBroadcast(mediaScanIntent);
                                }
                            }

                            // The count of successes is what is left after subtracting files
                            // already present and failed copies.
                            String failedText = failedCount > 0 ? " and " + failedCount + " File are Failed to Download" : "";
                            if(anyCopied) {
                                // Example: 5 selected, 2 already present, 1 failed copy: the toast
                                // reports 2, 2 and 1.
                                Toast.makeText(getContext(),String.valueOf((selectedMedia.size() - alreadyDownloadFile - failedCount))+" File are Download Successfully and "+String.valueOf(alreadyDownloadFile)+" File are Failed to Download Because Already Downloaded"+failedText,Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Toast.makeText(getContext(),String.valueOf((selectedMedia.size() - alreadyDownloadFile - failedCount))+" File are Download Successfully and "+String.valueOf(alreadyDownloadFile)+" File are Failed to Download Because Already Downloaded"+failedText,Toast.LENGTH_SHORT).show();
                            }

                            // Reloads unless every selected item was already present, that is,
                            // whenever something was copied or a copy failed.
                            if(selectedMedia.size() != alreadyDownloadFile) {
                                if(actionMode != null) {
                                    actionMode.finish();
                                    adapter.clearSelections();
                                }
                                // Cleared so no stale tiles stay while the task reloads it.
                                items.clear();
                                loadImages();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Reached after the catch block too, so the selection ends even if the
                        // loop throws.
                        adapter.clearSelections();
                        mode.finish();

                        return true;

                    default:
                        return false;

                }
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(R.menu.simple_tab_menu, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework the menu was left unchanged.
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Runs however the mode ends, whether by an action, by the back key or by finish
                // in toggleSelection, so the next selection starts a new mode.
                actionMode = null;
                adapter.clearSelections();
            }
        };
    }
