/*
 * Shows the files of one media folder as a selectable grid, with delete, share and repost actions
 * on the selection. LoadFilesTask reads and thumbnails the files off the main thread. It then
 * posts runnables that replace the shared items list and set the empty text and spinner, and
 * onPostExecute attaches a new GallerySaveAdapter to that same list. toggleSelection flips
 * positions in the adapter's selectedItems and starts or ends the action mode, whose callback acts
 * on that selection. onViewCreated must run before any load, because it creates items.
 */
package app.status.fragment;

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
import android.os.Looper;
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

import app.gesture.RecyclerTouchListener;
import app.media.AppConfig;
import app.media.MediaItem;
import app.media.status.GallerySaveAdapter;
import app.storage.StoragePaths;
import app.util.Strings;

import com.velnetra.whmedia.save.R;
import com.velnetra.whmedia.save.home;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadAllFragment extends androidx.fragment.app.Fragment {

    public static final int NO_POSITION = 0;
    public Context context;
    /**
     * Shared by reference with the adapter and with the posted runnables, and changed only on the
     * main thread; it stays null until onViewCreated.
     */
    public List<Object> items;
    public RecyclerView recyclerView;
    /**
     * Bound to the main looper, so work posted from doInBackground runs on the UI thread in the
     * order it was posted.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null while the contextual bar is shown; toggleSelection starts it and
     * onDestroyActionMode sets it back to null.
     */
    public ActionMode actionMode;
    /**
     * Set true by onDestroy() and false by onResume(). The posted runnables check it and cancel the task instead
     * of touching views.
     */
    public boolean destroyed = false;
    /**
     * Kept so onDestroyView can remove the same listener instance that was added to the pager.
     */
    public ViewPager.OnPageChangeListener pageListener;

    public SwipeRefreshLayout refreshLayout;
    public GallerySaveAdapter adapter;

    public TextView emptyView;


    /**
     * Each handled menu item clears the selection and finishes the mode afterwards. An unknown
     * item returns false and leaves both alone.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.download_tab_menu, menu);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The menu does not change after it is created, so false reports that nothing was
            // updated.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {


            switch (item.getItemId()) {
                case R.id.s_menu_delete:

                    // get selected items
                    ArrayList<MediaItem> selectedItems = adapter.getSelectedItems();
                    // size counts every selected item, including ones whose file was already gone.
                    final int size = selectedItems.size();
                    try {
                        int successCount = 0;
                        String path;
                        boolean deleted = false;
                        Log.i("function are running", "try");
                        for (MediaItem selectedItem : selectedItems) {
                            path = selectedItem.file.getAbsolutePath();
                            final File fileEnt = new File(path);
                            if (fileEnt.exists()) {
                                deleted = fileEnt.delete();
                                // Only files that delete() removed count. failureCount is therefore
                                // the number of selected files that were missing or not deleted.
                                if (deleted)
                                    successCount++;

                                final String[] toBeScanned = new String[]{path, path};
                                final String[] type = new String[]{"image/*", "video/*"};

                                // This runs for each existing file, whether or not delete()
                                // succeeded.
                                MediaScannerConnection.scanFile(getContext(), toBeScanned, type, new MediaScanListener(DownloadAllFragment.this));
                            }
                        }

                        int failureCount = size - successCount;
                        SparseBooleanArray selectedPositions = adapter.selectedItems;

                        ArrayList<Integer> selection = new ArrayList<>();

                        int len = selectedPositions.size();
                        // SparseBooleanArray keeps its keys ascending, so walking from the last
                        // index collects positions from highest to lowest. With rows 2 and 5
                        // selected, row 5 goes first; removing 2 first would shift the old row 5
                        // to index 4.
                        for (int i = --len; i >= 0; --i) {
                            if (selectedPositions.valueAt(i))
                                selection.add(selectedPositions.keyAt(i));
                        }

                        for (Integer selectedPosition : selection) {
                            Log.i("extra posion", String.valueOf(selectedPosition));
                            // position is an int, so remove() treats it as an index rather than as
                            // an object to find.
                            int position = selectedPosition;
                            // A row stays while its file is still there.
                            if (((MediaItem) items.get(position)).file.exists())
                                continue;
                            items.remove(position);
                            adapter.notifyItemRemoved(position);
                            adapter.notifyItemRangeChanged(position, items.size());
                            adapter.notifyDataSetChanged();
                        }


                        // Example: three selected, two deleted and one missing gives "2 File are
                        // Successfully Deleted 1 are Failed to Delete".
                        Toast.makeText(getContext(), successCount + " File are Successfully Deleted " + failureCount + " are Failed to Delete", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        // An exception ends the loop and skips the toast, but the selection is
                        // still cleared after the switch.
                        e.printStackTrace();
                    }
                    break;

                case R.id.s_menu_share:

                    shareFiles();
                    break;

                case R.id.s_menu_repost:


                    // Unlike shareFiles, this passes a target package string to
                    // Strings.createSendIntent and starts the intent directly, without a chooser.
                    Intent shareIntent = Strings.createSendIntent(Intent.ACTION_SEND_MULTIPLE, Intent.EXTRA_SUBJECT, "Here are some files.", "*/*", "com.whatsapp");


                    ArrayList<Uri> files = new ArrayList<>();

                    String path;

                    ArrayList<MediaItem> repostItems = adapter.getSelectedItems();


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        for (MediaItem selectedItem : repostItems) {
                            path = selectedItem.file.getAbsolutePath();
                            final File file = new File(path);
                            files.add(FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", file));


                        }
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {

                        for (MediaItem selectedItem : repostItems) {

                            Strings.addFileUri(selectedItem.file.getAbsolutePath(), files);

                        }
                    }
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                    // resolveActivity returns null when no installed app accepts the intent, and
                    // it is checked first because starting such an intent throws.
                    if (shareIntent.resolveActivity(getContext().getPackageManager()) != null) {
                        startActivityForResult(shareIntent, 1000);
                    } else
                        Toast.makeText(getContext(), "No application found to open this file.", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    return false;
            }


            adapter.clearSelection();
            mode.finish();
            return true;

        }


        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // finish() calls this from any path, so the next selection starts a fresh mode.
            actionMode = null;
            adapter.clearSelection();
        }
    };

    /**
     * Shares every selected file through the system chooser. It reads the selection but does not
     * clear it; onActionItemClicked does that after it returns.
     */
    private void shareFiles() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");

        shareIntent.setType("*/*");
        ArrayList<Uri> files = new ArrayList<>();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            for (MediaItem item : adapter.getSelectedItems()) {
                File file = new File(item.file.getAbsolutePath());
                files.add(FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", file));
            }
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            for (MediaItem item : adapter.getSelectedItems()) {
                Strings.addFileUri(item.file.getAbsolutePath(), files);
            }
        }


        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        if (shareIntent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(Intent.createChooser(shareIntent, "Share Image using"));
        } else {
            Toast.makeText(getContext(), "No application found to open this file.", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Reads the folder off the main thread and collects MediaItems that replace items on the main
     * thread. It posts one of three runnables for the outcome, then builds the adapter in
     * onPostExecute.
     */
    public class LoadFilesTask extends AsyncTask<Void, Void, Void> {

        final DownloadAllFragment fragment = DownloadAllFragment.this;

        @Override
        protected Void doInBackground(Void... params) {

            // Three outcomes are possible. A missing folder posts NoFilesRunnable, and a folder
            // with no listable files posts NoFilesToastRunnable. Otherwise the list replacement
            // and EmptyListRunnable are posted, in that order.
            if (StoragePaths.whatsappPicsDir.exists()) {
                File[] files = StoragePaths.whatsappPicsDir.listFiles();

                // listFiles() returns null when the directory cannot be read, and that case is
                // handled the same as an empty folder.
                if (files != null && files.length > 0) {
                    final List<Object> loaded = new ArrayList<>();
                    // File.compareTo orders by path name, so the grid follows file-name order
                    // within the folder.
                    Arrays.sort(files); // sort by file path
                    for (File file : files) {
                        final MediaItem item = new MediaItem(file, file.getName(), file.getAbsolutePath());

                        try {
                            // Videos get a MINI_KIND frame, and images are decoded whole and
                            // cropped to 350x350. If this throws, the thumbnail stays as the
                            // constructor left it, and the item is still listed.
                            item.thumbnail = item.isVideo
                                    ? ThumbnailUtils.createVideoThumbnail(item.file.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND)
                                    : ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(item.file.getAbsolutePath()), 350, 350);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (!item.isHidden) { // do not include hidden files.
                            loaded.add(item);
                        }
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The list the adapter reads changes only on the main thread, replaced whole, so
                            // overlapping loads do not add the same files twice.
                            items.clear();
                            items.addAll(loaded);
                            if (adapter != null) adapter.notifyDataSetChanged();
                        }
                    });

                    // It is posted after the replacement on the same queue, so its isEmpty() check
                    // sees the new list. A folder holding only hidden files therefore shows the
                    // empty text.
                    handler.post(new EmptyListRunnable(this));
                } else {
                    handler.post(new NoFilesToastRunnable(this));
                }
            } else {
                handler.post(new NoFilesRunnable(this));
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            adapter = new GallerySaveAdapter(items, getContext(), DownloadAllFragment.this);
            recyclerView.setAdapter(adapter);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the action mode in step with the selection: it starts on the first pick, finishes when
     * the last pick is undone, and otherwise shows the count. Example: picking rows 0 and 3 sets
     * the title to "2 selected".
     */
    public static void toggleSelection(DownloadAllFragment fragment, int position) {

        Log.i("on position", String.valueOf(position));
        if (position > RecyclerView.NO_POSITION) {
            // position is RecyclerView.NO_POSITION if the touched View was deleted

            GallerySaveAdapter adapter = fragment.adapter;
            // SparseBooleanArray.get returns false for an absent key, so an unpicked row becomes
            // selected. Unpicking deletes the key, so size() counts only selected rows.
            boolean selected = !adapter.selectedItems.get(position);
            if (selected) {
                adapter.selectedItems.put(position, selected);
            } else {
                adapter.selectedItems.delete(position);
            }
            adapter.notifyDataSetChanged();

        }

        boolean hasCheckedItems = fragment.adapter.selectedItems.size() > 0; // Check if any items are already selected or not

        if (hasCheckedItems && fragment.actionMode == null)
            // there are some selected items, start the actionMode
            fragment.actionMode = fragment.getActivity().
                    startActionMode(fragment.actionModeCallback);
        else if (!hasCheckedItems && fragment.actionMode != null)
            // there no selected items, finish the actionMode
            fragment.actionMode.finish();

        if (fragment.actionMode != null)
            fragment.actionMode.setTitle(String.valueOf(fragment.adapter.selectedItems.size()) + " selected");


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Empties the list that the adapter and any pending runnables still reference.
        items.clear();

    }

    @Override
    public void onResume() {
        super.onResume();
        destroyed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // This must exist before LoadFilesTask runs, because the task's result is copied into it.
        items = new ArrayList<>(); // initialize items

        // Any onPageScrolled() callback from the pager ends the action mode, so a selection does not carry over
        // while switching tabs.
        home.pager.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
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

        // onCreateView() disabled refreshing, and it is enabled here with the spinner showing for the first
        // load.
        refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(true);
        // A pull-to-refresh first ends any selection, because the reload builds a new adapter and
        // row positions may change.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (actionMode != null) {
                    actionMode.finish();
                    adapter.clearSelection();
                }

                emptyView.setVisibility(View.GONE);
                // The list is cleared before reloading, so no stale rows show while it runs.
                items.clear();
                adapter.notifyDataSetChanged();
                // Each refresh starts a new task, and that task's runnable turns the spinner off
                // again.
                new LoadFilesTask().execute();
            }
        });
        recyclerView.setHasFixedSize(true);
        // Two columns in portrait and three in landscape.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        }


        recyclerView.setLayoutManager(gridLayoutManager);

        // implement item click and long click over recycler view

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(),
                recyclerView, new DownloadItemClickListener(DownloadAllFragment.this)));

        // The first load; the spinner switched on above stays until one of the task's runnables
        // stops it.
        new LoadFilesTask().execute();
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in onViewCreated, so later pager scrolls no longer reach this
        // fragment.
        home.pager.removeOnPageChangeListener(pageListener);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object NativeAdvanceAd = AppConfig.enabledByDefault;
        View view;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_downloadall, container, false);
        recyclerView = view.findViewById(R.id.RecyclerView_down);
        refreshLayout = view.findViewById(R.id.re_d);
        // Enabled again in onViewCreated() once the listeners are set up.
        refreshLayout.setEnabled(false);
        emptyView = view.findViewById(R.id.textView_down);
        return view;
    }

}
