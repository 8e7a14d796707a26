/*
 * Shows the files of the StoragePaths.waBusinessPicsPath folder as a two- or three-column grid and
 * lets the user select tiles to share, repost or delete. onViewCreated wires the pager,
 * swipe-refresh and touch listeners, then starts LoadFilesTask. That task scans the folder off the
 * main thread, swaps the contents of items on the main thread through handler, and builds a new
 * GalleryAdapter over items. Selection lives in adapter.selectedPositions: toggleSelection opens
 * or ends the contextual action mode as the selection becomes non-empty or empty.
 * actionModeCallback runs the chosen menu action and then clears the selection.
 */
package app.priratec.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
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

import app.media.MediaItem;
import app.media.gallery.GalleryAdapter;
import app.storage.StoragePaths;
import app.gesture.RecyclerTouchListener;
import app.util.Strings;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadFragment extends Fragment {
    public static final int DEFAULT_POSITION;
    public Context context;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Shared list behind the adapter: LoadFilesTask replaces its contents, and deleteAction and
     * DeleteFileListener remove rows from it, each followed by an adapter notification. Entries
     * are typed Object because the click listener checks them for NativeAd.
     */
    public List<Object> items;
    public GalleryAdapter adapter;
    public TextView emptyText;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * runnables posted from doInBackground run on that thread.
     */
    public Handler handler = new Handler();
    /**
     * Set in onDestroy and cleared in onResume. The posted runnables check it before touching
     * views and cancel the task instead when it is true.
     */
    public boolean viewDestroyed = false;
    public ViewPager.OnPageChangeListener pageListener;
    /**
     * Contextual menu shown while tiles are selected; toggleSelection starts it and keeps its
     * title equal to the selection count.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            actionMode.getMenuInflater().inflate(R.menu.download_tab_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {

            // Returning false tells the framework the menu was not changed, since it is inflated
            // once in onCreateActionMode.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.s_menu_share:
                    shareAction();
                    break;
                case R.id.s_menu_repost:
                    repostAction();
                    break;

                case R.id.s_menu_delete:
                    deleteAction();
                    break;

                default:
                    // An unknown item returns before the selection is cleared, so the action mode
                    // stays open.
                    return false;
            }

            // The selection is cleared after every handled action, so each action must read
            // getSelectedItems before it returns.
            adapter.clearSelection();
            actionMode.finish();
            return true;

        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            // Nulling the field lets toggleSelection start a fresh mode on the next long press.
            // The selection is also cleared when the user closes the mode without choosing an
            // action.
            DownloadFragment.this.actionMode = null;
            adapter.clearSelection();

        }
    };
    public ActionMode actionMode;

    /**
     * Flips one position in the selection and keeps action mode in step with it. Example: with
     * positions 2 and 5 selected, toggling 5 leaves size 1 and the title reads "1 selected";
     * toggling 2 then leaves size 0 and the mode is finished.
     */
    public static void toggleSelection(DownloadFragment fragment, int position) {
        Log.i("on position", String.valueOf(position));

        boolean hasSelection;
        if (position > -1) {
            GalleryAdapter adapter = fragment.adapter;
            // SparseBooleanArray.get returns false for an absent key, so an unselected position
            // becomes true. A selected position is deleted rather than stored as false, which
            // keeps size() equal to the selected count.
            boolean selected = !adapter.selectedPositions.get(position);
            if (selected) {
                adapter.selectedPositions.put(position, selected);
            } else {
                adapter.selectedPositions.delete(position);
            }
            adapter.notifyDataSetChanged();
        }
        if (fragment.adapter.selectedPositions.size() > 0) {
            hasSelection = true;
        } else {
            hasSelection = false;
        }

        // A mode is started only when none exists, so repeated toggles reuse the same one.
        if (hasSelection && fragment.actionMode == null) {
            fragment.actionMode = fragment.getActivity().startActionMode(fragment.actionModeCallback);
        } else if (!hasSelection) {
            if (fragment.actionMode != null) {
                // finish() ends the mode, and onDestroyActionMode then resets actionMode to null.
                fragment.actionMode.finish();
            }
        }


        if (fragment.actionMode != null) {

            fragment.actionMode.setTitle(String.valueOf(fragment.adapter.selectedPositions.size()) + " selected");
        }
    }

    @Override
    public void onDestroyView() {
        // The pager outlives this view, so the listener added in onViewCreated goes with it.
        busActivity.viewPager.removeOnPageChangeListener(pageListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The flag is set before super.onDestroy, so runnables still queued on handler see it and
        // cancel the task instead of touching views.
        viewDestroyed = true;
        super.onDestroy();
        items.clear();
    }

    @Override
    public void onResume() {

        // Reset so the runnables update the views again once the fragment is resumed.
        viewDestroyed = false;
        super.onResume();

    }

    @Override
    public void onStop() {

        super.onStop();

    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three view references are stored here and used from onViewCreated on.
        View view = inflater.inflate(R.layout.fragment_bus_download, container, false);
        this.recyclerView = view.findViewById(R.id.RecyclerView_down);
        this.swipeRefresh = view.findViewById(R.id.re_d);
        this.emptyText = view.findViewById(R.id.textView_down);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        // A new items list is created for each view before the first load; the adapter built in
        // onPostExecute wraps this list.
        this.items = new ArrayList<>();
        // The listener is kept in pageListener so onDestroyView can remove the same instance.
        busActivity.viewPager.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scrolling the pager ends any selection, since the selected positions belong to
                // this grid.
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
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            // The list is cleared and the adapter notified before reloading, so no stale tiles stay
            // while the task runs. Action mode ends first because the positions it refers to are
            // about to change.
            @Override
            public void onRefresh() {
                if (actionMode != null) {
                    actionMode.finish();
                    adapter.clearSelection();
                }
                emptyText.setVisibility(View.GONE);
                items.clear();
                adapter.notifyDataSetChanged();
                new LoadFilesTask().execute();
            }
        });

        // setHasFixedSize tells RecyclerView that changes to its content do not change its own
        // size, so it can skip relaying itself out.
        this.recyclerView.setHasFixedSize(true);

        // Two columns by default, and only landscape switches to three. Example: a phone in
        // portrait gets 2 columns, and the same phone rotated gets 3.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

        switch (getContext().getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                layoutManager = new GridLayoutManager(getActivity(), 3);
                break;
            case Configuration.ORIENTATION_SQUARE:
                break;

            case Configuration.ORIENTATION_UNDEFINED:
                break;
        }

        this.recyclerView.setLayoutManager(layoutManager);
        // Added once per view: every load's new adapter is served by this same listener.
        this.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), this.recyclerView, new DownloadItemClickListener(this)));

        // adapter stays null until this task's onPostExecute runs.
        new LoadFilesTask().execute();
    }


    /**
     * Deletes every selected file that still exists and asks the media scanner to rescan each
     * path. It then removes the selected rows whose files are gone from items, highest position
     * first.
     */
    private void deleteAction() {
        int deletedCount = 0;
        // The selection is read before any removal, so the files deleted are those selected when
        // the action was chosen.
        ArrayList<MediaItem> selectedItems = adapter.getSelectedItems();
        int selectedCount = selectedItems.size();


        try {
            Log.i("function are running", "try");
            boolean isDeleted = false;

            for (MediaItem mediaItem : selectedItems) {

                String path = mediaItem.file.getAbsolutePath();
                File file = new File(path);
                if (file.exists()) {
                    // isDeleted is reassigned for each file, so it holds only that file's result.
                    isDeleted = file.delete();
                    // deletedCount counts only the files that delete() removed.
                    if (isDeleted) deletedCount++;
                    // A rescan is requested for every file that existed, whether or not its delete
                    // succeeded.
                    MediaScannerConnection.scanFile(getContext(),
                            new String[]{path, path}, new String[]{"image/*",
                                    "video/*"}, new MediaScannerConnection.MediaScannerConnectionClient() {

                                @Override
                                public void onMediaScannerConnected() {

                                }

                                @Override
                                public void onScanCompleted(String path,
                                                            Uri uri) {
                                    Log.d("Video path: ", path);
                                }
                            });

                }

            }

            SparseBooleanArray selection = adapter.selectedPositions;
            // SparseBooleanArray keeps its keys in ascending order, so counting down from size()
            // visits them from highest to lowest. Example: selected keys 1, 4 and 7 give positions
            // [7, 4, 1].
            int index = selection.size();
            ArrayList<Integer> positions = new ArrayList<>();
            // Collect selected positions from last to first so removals keep earlier indices valid
            while (--index >= 0) {
                // Only keys mapped to true count as selected.
                if (selection.valueAt(index)) {

                    positions.add(selection.keyAt(index));
                }
            }
            for (Integer position : positions) {
                Log.i("extra posion", String.valueOf(position.intValue()));
                // A row whose file is still on disk (its delete failed) stays listed.
                if (((MediaItem) items.get(position.intValue())).file.exists()) continue;
                // intValue() passes a primitive, so remove(int) removes by index; passing the
                // Integer would call remove(Object) and remove by value instead.
                items.remove(position.intValue());
                adapter.notifyItemRemoved(position.intValue());

                adapter.notifyItemRangeChanged(position.intValue(), items.size());

                adapter.notifyDataSetChanged();
            }
            // Example: 5 selected with 4 deleted gives deletedCount = 4 and failedCount = 1.
            int failedCount = selectedCount - deletedCount;
            // A file that was already missing counts as failed, since deletedCount grows only on a
            // successful delete. Example: 3 selected with one already gone gives 2 deleted and 1
            // failed.
            Toast.makeText(getContext(), deletedCount + " File are Successfully Deleted " + failedCount + " are Failed to Delete", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            // An exception skips the remaining removals and the summary Toast, but
            // onActionItemClicked still clears the selection and finishes the mode.
            e.printStackTrace();

        }


    }

    /**
     * Sends all selected files in one SEND_MULTIPLE intent built by Strings.createSendIntent from
     * the given action, subject, type and package strings, and starts it without a chooser.
     */
    private void repostAction() {
        Intent repostIntent = Strings.createSendIntent("android.intent.action.SEND_MULTIPLE", "android.intent.extra.SUBJECT", "Here are some files.", "*/*", "com.whatsapp.w4b");
        ArrayList uris = new ArrayList();
        ArrayList<MediaItem> selectedItems = adapter.getSelectedItems();

        // From API 24 on, files are passed as FileProvider content URIs under the authority
        // <package>.fileprovider, and getUriForFile throws if no provider is declared for that
        // authority. Earlier versions pass paths through Strings.addFileUri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            for (MediaItem mediaItem : selectedItems) {
                uris.add(FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", new File(mediaItem.file.getAbsolutePath())));
            }
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiver read those URIs.
            repostIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            for (MediaItem mediaItem : selectedItems) {
                Strings.addFileUri(mediaItem.file.getAbsolutePath(), uris);
            }
        }
        repostIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
        // resolveActivity returns null when no installed app handles the intent, and the Toast is
        // shown then instead of calling startActivity, which would throw
        // ActivityNotFoundException.
        if (repostIntent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(repostIntent);
        } else {
            Toast.makeText(getContext(), "No application found to open this file.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds URIs the same way as repostAction, but the intent has no target and is shown through
     * a chooser titled "Share Image using".
     */
    private void shareAction() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND_MULTIPLE");
        intent.putExtra("android.intent.extra.SUBJECT", "Here are some files.");
        intent.setType("*/*");

        ArrayList uris = new ArrayList();
        ArrayList<MediaItem> selectedItems = adapter.getSelectedItems();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            for (MediaItem mediaItem : selectedItems) {
                uris.add(FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", new File(mediaItem.file.getAbsolutePath())));
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            for (MediaItem mediaItem : selectedItems) {
                Strings.addFileUri(mediaItem.file.getAbsolutePath(), uris);
            }
        }
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);

        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "Share Image using"));
        } else {
            Toast.makeText(getContext(), "No application found to open this file.", Toast.LENGTH_LONG).show();
        }
    }

    static {
        DEFAULT_POSITION = 0;
    }

    /**
     * Lists the folder in the background, hands the files to items on the main thread, and reports
     * back through the handler with one of three runnables.
     */
    public class LoadFilesTask extends AsyncTask<Void, Void, Void> {
        /**
         * Exposed so the posted runnables reach the fragment through the task they are given.
         */
        final DownloadFragment fragment = DownloadFragment.this;

        /**
         * The adapter is rebuilt over items on every load; the touch listener added in
         * onViewCreated routes clicks to DownloadItemClickListener.
         */
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A new adapter is built on every load, so the earlier adapter and its
            // selectedPositions are dropped.
            DownloadFragment.this.adapter = new GalleryAdapter(DownloadFragment.this.items, DownloadFragment.this.getContext(), DownloadFragment.this);
            DownloadFragment.this.recyclerView.setAdapter(DownloadFragment.this.adapter);
            DownloadFragment.this.adapter.notifyDataSetChanged();
        }

        public void onPreExecute() {
            super.onPreExecute();
            // The spinner started here is turned off by whichever result runnable runs.
            DownloadFragment.this.swipeRefresh.setRefreshing(true);
        }

        public Void doInBackground(Void... voids) {

            String path = StoragePaths.waBusinessPicsPath;

            // A missing folder posts ShowMissingDirRunnable, and an empty folder, or a null result
            // from listFiles, posts ShowEmptyRunnable. Otherwise the loaded list is posted,
            // followed by UpdateListRunnable.
            if (new File(path).exists()) {
                File[] listFiles = new File(path).listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    // Arrays.sort on File orders by pathname, so tiles appear in name order and
                    // stay in the same order across refreshes.
                    Arrays.sort(listFiles);
                    final List<Object> loaded = new ArrayList<>();
                    for (File file : listFiles) {
                        MediaItem galleryItem = new MediaItem(file, file.getName(), file.getAbsolutePath());
                        try {
                            // Videos get a MINI_KIND frame, and images are decoded in full and
                            // then cut to 350x350 by extractThumbnail. A failure only leaves
                            // thumbnail without a value, so the file is still listed.
                            galleryItem.thumbnail = galleryItem.isVideo.booleanValue() ? ThumbnailUtils.createVideoThumbnail(galleryItem.file.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND) : ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(galleryItem.file.getAbsolutePath()), 350, 350);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Items flagged isHidden are left out of the grid.
                        if (!galleryItem.isHidden) {

                            loaded.add(galleryItem);
                        }
                    }
                    // Posted before UpdateListRunnable on the same handler, so items is already
                    // filled when that runnable checks isEmpty.
                    DownloadFragment.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The list the adapter reads changes only on the main thread, replaced whole, so
                            // overlapping loads do not add the same files twice.
                            DownloadFragment.this.items.clear();
                            DownloadFragment.this.items.addAll(loaded);
                            if (DownloadFragment.this.adapter != null) DownloadFragment.this.adapter.notifyDataSetChanged();
                        }
                    });
                    DownloadFragment.this.handler.post(new UpdateListRunnable(this));
                } else {
                    DownloadFragment.this.handler.post(new ShowEmptyRunnable(this));
                }
            } else {

                DownloadFragment.this.handler.post(new ShowMissingDirRunnable(this));
            }

            return null;

        }
    }

}
