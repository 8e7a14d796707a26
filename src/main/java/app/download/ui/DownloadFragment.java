/*
 * Fragment that lists the files in StoragePaths.gwaPicsPath as a two- or three-column grid and
 * lets the user multi-select them to send to one fixed package, share through a chooser, or
 * delete. LoadDownloadsTask reads the folder and builds thumbnails on a background thread, posts
 * the new list to the main thread through handler, then binds a fresh GalleryAdapter over the
 * shared items list. Selection lives in adapter.selectedItems, keyed by grid position;
 * toggleItemSelection edits it and starts, retitles or finishes the ActionMode whose callback runs
 * the menu actions. The destroyed flag lets posted runnables skip UI work after onDestroyView.
 */
package app.download.ui;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.gesture.RecyclerTouchListener;
import app.media.MediaItem;
import app.media.adapter.GalleryAdapter;
import app.storage.StoragePaths;

import com.velnetra.whmedia.save.Activity.gbActivity;
import com.velnetra.whmedia.save.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadFragment extends Fragment {
    /**
     * The one list shared with GalleryAdapter and the click and delete listeners. It is created in
     * onViewCreated, so it is null before the first view, and it is cleared in onDestroyView.
     */
    public List<Object>items;
    public RecyclerView recyclerView;
    public GalleryAdapter adapter;
    /**
     * Non-null while the contextual bar is shown; set in toggleItemSelection and reset to null in
     * onDestroyActionMode.
     */
    public ActionMode actionMode;
    public Context context;
    /**
     * Used as a lower bound on the file count: a folder listing must have more than 0 entries to
     * be loaded.
     */
    public static final int BASE_INDEX = 0;

    public SwipeRefreshLayout refreshLayout;
    /**
     * The no-argument constructor binds to the looper of the thread that creates the fragment,
     * normally the main thread; the loader's posted runnables rely on that to touch views.
     */
    public Handler handler=new Handler();
    public TextView emptyText;
    /**
     * Set in onDestroyView and cleared in onResume. The posted runnables check it and cancel the
     * task instead of touching views.
     */
    public boolean destroyed = false;
    /**
     * Kept so onDestroyView can remove the exact listener instance that was added.
     */
    public ViewPager.OnPageChangeListener pageListener;

    /**
     * Flips the selection of position, then syncs the ActionMode with the selection count. A
     * negative position skips the flip but still syncs. Example: with 2 and 5 selected, toggling 5
     * deletes it, so the title becomes "1 selected"; toggling 2 next empties the set and finishes
     * the mode.
     */
    public static void toggleItemSelection(DownloadFragment fragment, int position) {
        Log.i("on position",String.valueOf(position));
        boolean valueOfSelected = position > -1;
        if (valueOfSelected) {
            final GalleryAdapter adapter = fragment.adapter;
            // get returns false for an absent key, so an unselected position gives selected =
            // true.
            boolean selected = !adapter.selectedItems.get(position);
            if (selected) {
                adapter.selectedItems.put(position, selected);
            } else {
                // Deleting the key instead of storing false keeps size() equal to the number of
                // selected positions, which the count and title below depend on.
                adapter.selectedItems.delete(position);
            }
            adapter.notifyDataSetChanged();
        }
        valueOfSelected = fragment.adapter.selectedItems.size() > 0;
        if (valueOfSelected && fragment.actionMode == null) {
            // getActivity() must be non-null here, so this path needs the fragment to be attached.
            fragment.actionMode = fragment.getActivity().startActionMode(fragment.actionCallback);
        } else if (!valueOfSelected) {
            if (fragment.actionMode != null) {
                // finish() leads to onDestroyActionMode, which resets actionMode to null and
                // clears the selection.
                fragment.actionMode.finish();
            }
        }
        if (fragment.actionMode != null) {
            fragment.actionMode.setTitle(String.valueOf(fragment.adapter.selectedItems.size()) + " selected");
        }

    }
    /**
     * Drives the contextual bar: it inflates the menu on create, handles the send, share and
     * delete items, and clears the selection whenever the mode is destroyed.
     */
    public ActionMode.Callback actionCallback = new ActionMode.Callback() {
        // Each handled item ends by clearing the selection and finishing the mode; an unknown id
        // returns false and leaves both as they are.
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int deletedCount=0;
            boolean isDeleted=false;
            int failedCount =0;
            switch (item.getItemId()) {
                // Sends every selected file in one ACTION_SEND_MULTIPLE intent, limited to the
                // single package set below.
                case R.id.s_menu_repost:
                    ArrayList<Uri> imageUris = new ArrayList<>();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                    intent.setType("*/*");
                    // Limits the send to com.gbwhatsapp. If it is not installed,
                    // resolveActivity returns null and only the toast is shown.
                    intent.setPackage("com.gbwhatsapp");
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                        for(MediaItem mediaItem:adapter.getSelectedItems()){
                            File file = new File(mediaItem.file.getAbsolutePath());
                            // The authority, the package name plus ".fileprovider", must match the
                            // provider the app declares, and the file must lie under a path that
                            // provider exposes, or getUriForFile throws IllegalArgumentException.
                            Uri imgUri= FileProvider.getUriForFile(requireActivity()	, requireActivity().getPackageName()+".fileprovider",file);
                            imageUris.add(imgUri);
                        }

                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    else{
                        for(MediaItem mediaItem:adapter.getSelectedItems()) {
                            imageUris.add(Uri.fromFile(new File(mediaItem.file.getAbsolutePath())));
                        }
                    }

                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    // resolveActivity returns null when no installed activity matches the intent.
                    if (intent.resolveActivity(getContext().getPackageManager())==null) {
                        Toast.makeText(getContext(), "No application found to open this file.", Toast.LENGTH_SHORT).show();

                    } else {
                        startActivity(intent);
                    }
                    break;

                // Builds the same URI list as the send case, but any app may receive it, picked
                // through a chooser.
                case R.id.s_menu_share:
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Here are some files.");
                    shareIntent.setType("*/*");
                    ArrayList<Uri> uris = new ArrayList<>();
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                        for(MediaItem mediaItem:adapter.getSelectedItems()){
                            File file = new File(mediaItem.file.getAbsolutePath());
                            Uri imgUri= FileProvider.getUriForFile(requireActivity()	, requireActivity().getPackageName()+".fileprovider",file);
                            uris.add(imgUri);
                        }

                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    else{
                        for(MediaItem mediaItem:adapter.getSelectedItems()) {
                            uris.add(Uri.fromFile(new File(mediaItem.file.getAbsolutePath())));
                        }
                    }

                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,uris);
                    // The check runs on the bare intent because a chooser intent itself would
                    // always resolve.
                    if (shareIntent.resolveActivity(getContext().getPackageManager())==null)
                        Toast.makeText(getContext(),"No application found to open this file.",Toast.LENGTH_LONG).show();
                    else
                        startActivity(Intent.createChooser(shareIntent,"Share Video using"));
                    break;
                case R.id.s_menu_delete:
                    // Files are deleted from this MediaItem list, while the row removal below
                    // works from the positions in adapter.selectedItems.
                    ArrayList<MediaItem> selectedItems = adapter.getSelectedItems();
                    int total_files_selected = selectedItems.size();
                    try {
                        Log.i("function are running","try");
                        for (MediaItem mediaItem: selectedItems){
                            final String path=mediaItem.file.getAbsolutePath();
                            File file = new File(path);
                            // A file already missing is not counted as deleted, so it adds to
                            // failedCount, yet its row is still removed below because exists() is
                            // false.
                            if (file.exists()){
                                // deletedCount counts only the files that delete() removed.
                                isDeleted = file.delete();
                                if (isDeleted) deletedCount++;
                                // The scan is requested for every file that existed, whether or
                                // not delete() succeeded.
                                MediaScannerConnection.scanFile(getContext(),
                                        new String[] { path,path }, new String[]{"image/*", "video/*"},
                                        new MediaScannerConnection.MediaScannerConnectionClient(){
                                            public void onMediaScannerConnected() {

                                            }
                                            public void onScanCompleted(final String path, final Uri uri) {

                                            }
                                        });

                            }
                        }
                        SparseBooleanArray selection = adapter.selectedItems;
                        // Keys are kept in ascending order, and the pre-decrement visits size()-1
                        // down to 0. Example: keys 1, 4 and 7 give positions 7, 4, 1, so removing
                        // 7 first leaves indexes 1 and 4 unchanged.
                        int index= selection.size();
                        ArrayList<Integer>positions=new ArrayList<>();
                        // collected from the highest position down, so removals keep the rest valid
                        while (--index>=0){
                            if (selection.valueAt(index))
                                positions.add(selection.keyAt(index));
                        }
                        for (int pos:positions){
                            Log.i("extra posion",String.valueOf(pos));
                            // Keeping pos as an int selects List.remove(int), which removes by
                            // index. An Integer argument would select remove(Object).
                            // A row whose file is still on disk (its delete failed) stays listed.
                            if (((MediaItem) items.get(pos)).file.exists()) continue;
                            items.remove(pos);
                            // After the targeted notifications, notifyDataSetChanged makes the
                            // whole grid rebind.
                            adapter.notifyItemRemoved(pos);
                            adapter.notifyItemRangeChanged(pos, items.size());
                            adapter.notifyDataSetChanged();

                        }
                        // Example: 5 selected and 4 deleted give "4 File are Successfully
                        // Deleted 1 are Failed to Delete".
                        failedCount =total_files_selected-deletedCount;
                        String deleted_msg =deletedCount+" File are Successfully Deleted "+ failedCount +" are Failed to Delete";
                        Toast.makeText(getContext(),deleted_msg,Toast.LENGTH_LONG).show();
                    }
                    catch (Exception e){
                        // An exception, for example from items.get on a position outside the list,
                        // stops the loop and skips the toast. The selection is still cleared and
                        // the mode finished after the switch.
                        e.printStackTrace();
                    }
                    break;
                default:
                    return false;
            }
            // Reached by all three handled cases, including after a caught exception.
            adapter.clearSelection();
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Nulling actionMode lets toggleItemSelection start a new mode on the next long press.
            actionMode = null;
            adapter.clearSelection();
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning true lets the mode be created.
            mode.getMenuInflater().inflate(R.menu.download_tab_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed.
            return false;
        }
    };

    @Override
    public void onDestroyView() {
        // The flag is set before anything else, so runnables still queued from a running
        // LoadDownloadsTask cancel it rather than touch this view's widgets.
        destroyed = true;
        // The adapter reads this same list instance, so it is emptied along with the view.
        items.clear();
        // The pager outlives this view, so the listener added in onViewCreated goes with it.
        gbActivity.viewPager.removeOnPageChangeListener(pageListener);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Cleared here, so once a fragment whose view was destroyed and recreated resumes, load
        // results are shown again.
        destroyed = false;
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Order matters: items must exist before any listener or load uses it, and the layout manager
     * and touch listener are set before the first load binds an adapter.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A fresh list for each view; the adapter bound later wraps this same instance.
        items = new ArrayList<>();


        // Registered on the activity's static pager; scrolling to another page ends any open
        // selection.
        gbActivity.viewPager.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                // onPageScrolled fires many times during one swipe; the null check finishes an
                // open mode only once.
                if (actionMode!=null){
                    actionMode.finish();
                    adapter.clearSelection();
                }
            }
            @Override
            public void onPageSelected(final int position) {

            }
            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
        // Pull-to-refresh ends any selection first, because the positions in selectedItems would
        // not match the reloaded list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (actionMode!=null){
                    actionMode.finish();
                    adapter.clearSelection();
                }
                emptyText.setVisibility(View.GONE);
                // Cleared so the grid shows no stale files while the task reloads the list.
                items.clear();
                adapter.notifyDataSetChanged();
                // A new task each time, because an AsyncTask instance can be executed only once.
                new LoadDownloadsTask().execute();
            }
        });
        recyclerView.setHasFixedSize(true);
        // Two columns unless the landscape check below replaces the manager.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

        // Landscape gets 3 columns. Every other
        // orientation gets 2.
        if ((getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            layoutManager = new GridLayoutManager(getActivity(), 3);
        }


        recyclerView.setLayoutManager(layoutManager);
        // Added once per view: every load's new adapter is served by this same listener.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new DownloadItemClickListener(this)));
        // First load for this view; later loads come only from pull-to-refresh.
        new LoadDownloadsTask().execute();

    }
    @Override
    public void onAttach(Context context) {
        this.context=context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only the views are looked up here. onViewCreated attaches listeners and the layout
        // manager and needs these fields set.
        View rootView = inflater.inflate(R.layout.fragment_g_b_a_download, container, false);
        this.recyclerView =  rootView.findViewById(R.id.RecyclerView_down);
        refreshLayout=rootView.findViewById(R.id.re_d);
        emptyText=rootView.findViewById(R.id.textView_down);
        return rootView;
    }
    /**
     * onPreExecute shows the spinner. doInBackground builds MediaItems with thumbnails off the
     * main thread and hands them to fragment.items on the main thread. onPostExecute binds a new
     * adapter.
     */
    public class LoadDownloadsTask extends AsyncTask<Void, Void, Void> {
        // lets the runnables posted from this task reach the fragment
        public final DownloadFragment fragment = DownloadFragment.this;

        /**
         * adapter is null until the first load finishes, and the runnable in doInBackground checks
         * for that. Each load binds a new GalleryAdapter over the shared items list.
         */
        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            final GalleryAdapter adapter = new GalleryAdapter(fragment.items,fragment.getContext(),fragment);
            fragment.adapter = adapter;
            fragment.recyclerView.setAdapter(adapter);
            fragment.adapter.notifyDataSetChanged();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread. It reads only the file system and hands every UI change to
            // the fragment's handler.
            File src = new File(StoragePaths.gwaPicsPath);
            if (src.exists()) {
                File directory = new File(StoragePaths.gwaPicsPath);
                File[] fileArray = directory.listFiles();
                // listFiles() returns null when the path is not a directory or cannot be read. A
                // null listing and an empty one both lead to NoFilesDownloadedRunnable.
                if (fileArray != null && fileArray.length > BASE_INDEX) {
                    // File's natural order compares full pathnames, and all entries share this
                    // folder, so the grid is ordered by file name.
                    Arrays.sort(fileArray);
                    final List<Object> loaded = new ArrayList<>();
                    for (File file : fileArray) {
                        MediaItem item = new MediaItem(file, file.getName(), file.getAbsolutePath());
                        // If a thumbnail fails, the item is still kept without one being set here;
                        // the exception is only printed.
                        try {
                            if (item.isVideo) {
                                item.thumbnail = ThumbnailUtils.createVideoThumbnail(item.file.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                            } else {
                                // Decodes the full image, then scales and center-crops it to 350
                                // by 350 pixels.
                                item.thumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(item.file.getAbsolutePath()),350,350);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Hidden items still get a thumbnail built but are left out of the list.
                        if (!item.isHidden) {
                            loaded.add(item);
                        }
                    }
                    // Posted before EmptyStateUpdater on the same handler, so the list is already
                    // filled when the empty check runs.
                    fragment.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The list the adapter reads changes only on the main thread, replaced whole, so
                            // overlapping loads do not add the same files twice.
                            fragment.items.clear();
                            fragment.items.addAll(loaded);
                            if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
                        }
                    });
                    fragment.handler.post(new EmptyStateUpdater(this));
                }else {
                    // The folder exists but has no entries.
                    fragment.handler.post(new NoFilesDownloadedRunnable(this));
                }


            }else {
                // handler is the fragment's own field, the same object as fragment.handler.
                handler.post(new NoDirectoryRunnable(this));
            }
            return null;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the background work starts. Whichever of the three
            // posted runnables runs stops it again, unless the view was destroyed.
            refreshLayout.setRefreshing(true);
        }
    }

}
