/*
 * Shows the video files found in the status folder as a selectable grid and lets the user copy,
 * repost or share the selected ones. onViewCreated creates the statuses list, wires the pager,
 * refresh and touch listeners, and calls loadVideos. ThumbnailLoadTask then reads the folder on a
 * background thread, builds items with thumbnails and hands the results back through handler,
 * after which onPostExecute installs a new adapter over statuses. Taps reach toggleSelection
 * through FragmentItemListener, which opens the action mode whose callback performs the file
 * actions. Posted runnables check isDestroyed before touching views.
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

import app.gesture.RecyclerTouchListener;
import app.media.MediaItem;
import app.media.gallery.VideoStatusAdapter;
import app.storage.StoragePaths;

import com.velnetra.whmedia.save.Activity.busActivity;
import com.velnetra.whmedia.save.R;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PriraTecFragment extends Fragment
{

    public TextView emptyText;
    public VideoStatusAdapter adapter;
    public RecyclerView recyclerView;
    public static final int BASE_INDEX = 0;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Non-null only while the contextual selection mode is open. toggleSelection sets it, and
     * onDestroyActionMode sets it back to null.
     */
    public ActionMode actionMode;

    /**
     * Backing list for the adapter. The background task replaces its contents on the main thread.
     * It is created in onViewCreated before the first loadVideos call.
     */
    public List<Object> statuses;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. The
     * runnables the background task posts run on that thread, which is where views may be touched.
     */
    public Handler handler = new Handler();
    /**
     * Positions must be greater than this to be selectable. At -1, position 0 and every later
     * position qualify.
     */
    public int headerCount = -1;


    /**
     * onDestroy sets this and onResume clears it. Posted runnables check it before touching views.
     */
    public boolean isDestroyed = false;
    /**
     * Kept so onDestroyView can remove exactly the instance that onViewCreated added to the shared
     * pager.
     */
    public ViewPager.OnPageChangeListener pageListener;
    /**
     * Handles the contextual bar opened by toggleSelection. Each handled item ends with the
     * selection cleared and the mode finished, which runs onDestroyActionMode.
     */
    public ActionMode.Callback actionCallback = new ActionMode.Callback()
    {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu)
        {

            mode.getMenuInflater().inflate(R.menu.simple_tab_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu)
        {

            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item)
        {

            Intent shareIntent;
            switch (item.getItemId())
            {
                case R.id.i_download:
                    // Download copies every selected item into waBusinessPicsPath, skipping names
                    // already present and counting copy failures. It then reports the counts in
                    // one toast.
                    ArrayList<MediaItem> selectedItems = adapter.getSelectedItems();
                    int countAlreadyDownloaded = 0;
                    int failedCount = 0;
                    File destinationDir = new File(StoragePaths.waBusinessPicsPath);
                    if (!destinationDir.exists())
                    {
                        destinationDir.mkdirs();
                    }


                    try
                    {

                        boolean anyCopied = false;
                        for (MediaItem mediaItem : selectedItems)
                        {
                            String fileName = mediaItem.name;
                            File destinationFile = new File(destinationDir + File.separator + fileName);
                            // Only the name is compared. An existing file with the same name
                            // counts as already downloaded, whatever its contents.
                            if (destinationFile.exists())
                            {
                                countAlreadyDownloaded++;
                            }
                            else
                            {

                                try
                                {
                                    // A copy failure is logged, its partial file removed and
                                    // counted, and the loop carries on with the next item.
                                    copyFile(mediaItem.file, destinationFile);
                                    anyCopied = true;
                                }
                                catch (IOException e)
                                {
                                    e.printStackTrace();
                                    destinationFile.delete();
                                    failedCount++;
                                    continue;
                                }

                                // The media-scanner broadcast makes the new copy visible to apps
                                // that read the media store.
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                mediaScanIntent.setData(Uri.fromFile(destinationFile));
                                requireActivity().sendBroadcast(mediaScanIntent);

                            }

                        }
                        // Example: 5 selected with 2 already present and 1 failed copy gives 2
                        // reported as downloaded.
                        int downloadedCount = selectedItems.size() - countAlreadyDownloaded - failedCount;
                        String failedText = failedCount > 0 ? " and " + failedCount + " File are Failed to Download" : "";
                        if (anyCopied == true)
                        {
                            Toast.makeText(getContext(), downloadedCount + " File are Downloaded Successfully and " + countAlreadyDownloaded + " File are Failed to Download Because Already Downloaded" + failedText, Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(getContext(), downloadedCount + " File are Downloaded Successfully and " + countAlreadyDownloaded + " File are Failed to Download Because Already Downloaded" + failedText, Toast.LENGTH_LONG).show();
                        }


                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // A reload follows unless every selected item was already present. For
                    // example, 3 selected with 3 already present skips it, and the mode is still
                    // closed below.
                    if (selectedItems.size() != countAlreadyDownloaded)
                    {
                        if (actionMode != null)
                        {
                            actionMode.finish();
                            adapter.clearSelections();
                        }
                        // Cleared first, so no stale tiles stay while the task reloads this list.
                        statuses.clear();
                        loadVideos();
                    }
                    break;
                // Repost sends all selected files in one ACTION_SEND_MULTIPLE intent aimed only at
                // the package set below.
                case R.id.i_repost:
                    shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                    shareIntent.setType("video/*");
                    // With the package set, resolveActivity returns null when that package cannot
                    // take the intent, and the toast below is shown instead of starting an
                    // activity.
                    shareIntent.setPackage("com.whatsapp.w4b");

                    ArrayList<Uri> files = new ArrayList<Uri>();

                    ArrayList<MediaItem> repostItems = adapter.getSelectedItems();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    {
                        for (MediaItem mediaItem : repostItems)
                        {
                            files.add(FileProvider.getUriForFile(requireContext(), requireContext()
                                    .getPackageName() + ".fileprovider", new File(mediaItem.file.getAbsolutePath())));
                        }
                        // Lets the receiving app read the content URIs without holding storage
                        // permission itself.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    else
                    {
                        for (MediaItem mediaItem : repostItems)
                        {
                            files.add(Uri.fromFile(new File(mediaItem.file.getAbsolutePath())));
                        }
                    }
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);


                    if (shareIntent.resolveActivity(getContext().getPackageManager()) != null)
                    {
                        startActivity(shareIntent);
                    }
                    else
                    {
                        Toast.makeText(getContext(),
                                "No application found to open this file.",
                                Toast.LENGTH_LONG).show();
                    }

                    break;


                // Share builds the same multi-file intent without a target package and shows a
                // chooser so the user picks the app.
                case R.id.i_share:
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                    intent.setType("video/*");

                    ArrayList<Uri> shareUris = new ArrayList<Uri>();

                    ArrayList<MediaItem> shareItems = adapter.getSelectedItems();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    {
                        for (MediaItem mediaItem : shareItems)
                        {
                            shareUris.add(FileProvider.getUriForFile(requireContext(), requireContext()
                                    .getPackageName() + ".fileprovider", new File(mediaItem.file.getAbsolutePath())));
                        }
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    else
                    {
                        for (MediaItem mediaItem : shareItems)
                        {
                            shareUris.add(Uri.fromFile(new File(mediaItem.file.getAbsolutePath())));
                        }
                    }
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);


                    if (intent.resolveActivity(getContext().getPackageManager()) != null)
                    {
                        startActivity(Intent.createChooser(intent, "Share Video using"));
                    }
                    else
                    {
                        Toast.makeText(getContext(),
                                "No application found to open this file.",
                                Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    // Unknown items return false before the clearing below, so the selection and
                    // the mode stay as they were.
                    return false;
            }
            adapter.clearSelections();
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode)
        {
            actionMode = null;
            adapter.clearSelections();
        }
    };

    /**
     * Static and passed the fragment explicitly, so the touch listener can call it. A true entry
     * is stored on select and the entry is deleted on deselect, so selectedItems.size() counts
     * only selected positions. The action mode opens on the first selection, finishes when the
     * count drops to 0, and otherwise has its title updated with the count.
     */
    public static void toggleSelection(PriraTecFragment priraTecFragment, int position)
    {
        Log.i("on position", String.valueOf(position));
        if (position > priraTecFragment.headerCount)
        {
            VideoStatusAdapter adapter = priraTecFragment.adapter;
            boolean selected = !adapter.selectedItems.get(position);
            if (selected)
            {
                adapter.selectedItems.put( position, selected);
            }
            else
            {
                adapter.selectedItems.delete(position);
            }
            // Redraws every tile so the checked state of the toggled position shows.
            adapter.notifyDataSetChanged();
        }
        // For example, deselecting the last item gives size 0, so the mode finishes and
        // onDestroyActionMode sets actionMode to null.
        boolean hasCheckedItems = priraTecFragment.adapter.selectedItems.size() > 0;

        if (hasCheckedItems && priraTecFragment.actionMode == null)
        {
            // there are some selected items, start the actionMode
            priraTecFragment.actionMode = priraTecFragment.requireActivity().startActionMode(priraTecFragment.actionCallback);
        }
        else if (!hasCheckedItems && priraTecFragment.actionMode != null)
        {
            // there no selected items, finish the actionMode
            priraTecFragment.actionMode.finish();
        }


        // Checked again because finish above may already have set actionMode to null through
        // onDestroyActionMode.
        if (priraTecFragment.actionMode != null)
        {
            // set action mode title on item selection
            priraTecFragment.actionMode.setTitle(String.valueOf(priraTecFragment.adapter
                    .selectedItems.size()) + " selected");
        }
    }

    /**
     * Copies one item into the same folder as the bulk download, using the same name-only
     * duplicate test and media scan. Failures are reported by toast and the method returns, so the
     * IOException in its signature is not rethrown from the copy.
     */
    public void downloadItem(MediaItem status) throws IOException
    {

        String fileName = status.name;


        File destinationDir = new File(StoragePaths.waBusinessPicsPath);
        if (!destinationDir.exists()) destinationDir.mkdirs();

        File destinationFile = new File(destinationDir + File.separator + fileName);


        // The name-only check means a second download of the same item only shows a toast.
        if (destinationFile.exists())
        {
            Toast.makeText(getContext(), "File Already Downloaded", Toast.LENGTH_LONG).show();
        }
        else
        {
            try
            {
                copyFile(status.file, destinationFile);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // A partial copy would later count as already downloaded.
                destinationFile.delete();
                Toast.makeText(getContext(), "Download Failed", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(getContext(), "Download Complete", Toast.LENGTH_LONG).show();
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.fromFile(destinationFile));
            requireActivity().sendBroadcast(mediaScanIntent);
        }

    }

    /**
     * The pager is a static field on the activity, so it is reached without this fragment's view.
     */
    @Override
    public void onDestroyView()
    {
        // The pager outlives this view, so the listener added in onViewCreated goes with it.
        busActivity.viewPager.removeOnPageChangeListener(pageListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        // Set before clearing, so runnables still queued on handler see it and skip their view
        // work.
        isDestroyed = true;
        // Empties the list the adapter reads, so a later draw finds no stale items.
        statuses.clear();
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        // Cleared here so loads that finish after the fragment returns to the foreground update
        // views again.
        isDestroyed = false;
        super.onResume();
    }


    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * Inner task bound to this fragment. It does file reading and thumbnail decoding off the main
     * thread and routes every change to statuses and views through handler or onPostExecute.
     */
    public class ThumbnailLoadTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * Exposed so NoDirRunnable can reach the fragment's views and flag.
         */
        public final PriraTecFragment owner;

        public ThumbnailLoadTask()
        {
            owner = PriraTecFragment.this;
        }

        @Override
        public Void doInBackground(Void... voids)
        {
            File[] files;
            File dir = StoragePaths.waBusinessStatusDir;
            if (dir.exists())
            {
                // listFiles returns null on an I/O error, which the check below treats like an
                // empty folder.
                files = dir.listFiles();
            }
            else
            {
                // Returns early after posting the missing-folder runnable. onPostExecute still
                // runs afterwards and sets an adapter over the current list.
                handler.post(new NoDirRunnable(this));
                return null;
            }
            if (files != null && files.length > 0)
            {
                // File ordering compares abstract pathnames, so items in one folder appear sorted
                // by name.
                Arrays.sort(files);
                final List<Object> loaded = new ArrayList<>();
                for (File file : files)
                {


                    MediaItem status = new MediaItem(file, file.getName(), file.getAbsolutePath());

                    try
                    {
                        // Videos get a MINI_KIND frame thumbnail, and other files are decoded and
                        // cropped to 350x350. A file that fails to decode is logged and still goes
                        // through the filter below with no thumbnail set here.
                        status.thumbnail = (status.isVideo) ? ThumbnailUtils.createVideoThumbnail(status.file.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND) : ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(status.file.getAbsolutePath()), 350, 350);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Only videos not marked hidden reach the grid. Other files are read and given
                    // thumbnails but left out.
                    if (status.isVideo && !status.isHidden)
                    {

                        loaded.add(status);
                    }


                }
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The list the adapter reads changes only on the main thread, replaced whole, so
                        // overlapping loads do not add the same files twice.
                        statuses.clear();
                        statuses.addAll(loaded);
                        if (adapter != null) adapter.notifyDataSetChanged();
                    }
                });
                // Posted after the list replacement on the same handler, so it runs once the new
                // contents are in place.
                handler.post(new VideosLoadedRunnable(this));
            }
            else
            {

                // An empty or unreadable folder takes this branch instead of touching statuses.
                handler.post(new VideosEmptyFolderRunnable(this));
            }
            return null;
        }

        /**
         * Runs on the main thread. Every load builds a new adapter over the same statuses list, so
         * contents replaced through handler show through whichever adapter is current.
         */
        @Override
        public void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            adapter = new VideoStatusAdapter(statuses, getContext() , PriraTecFragment.this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Creates missing parent folders and an empty target, then copies in one channel transfer from
     * offset 0 for the source's full length. Any IOException goes to the caller, which deletes the
     * target.
     */
    public final void copyFile(File src, File dst) throws IOException
    {
        if (!dst.getParentFile().exists()) dst.getParentFile().mkdirs();
        if (!dst.exists()) dst.createNewFile();

        // Both channels are closed on success and on failure.
        try (FileChannel inChannel = new FileInputStream(src).getChannel();
             FileChannel outChannel = new FileOutputStream(dst).getChannel())
        {
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        }

    }

    public final void loadVideos()
    {
        // Each call starts a new task. Refresh, the bulk download and onViewCreated all start
        // loads this way.
        new ThumbnailLoadTask().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_priratec, container, false);

        // Views are looked up here and kept in fields for the listeners, the task and
        // NoDirRunnable.
        swipeRefresh = view.findViewById(R.id.re_v);
        // Refresh stays off until onViewCreated has created statuses and set the refresh listener.
        swipeRefresh.setEnabled(false);
        emptyText = view.findViewById(R.id.textView_video);
        recyclerView = view.findViewById(R.id.RecyclerView_video);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Created here rather than in onCreateView, so a recreated view starts with an empty list.
        statuses = new ArrayList<>();

        swipeRefresh.setEnabled(true);
        // The listener is stored in pageListener as it is added, so onDestroyView can remove it.
        busActivity.viewPager.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                // Any scroll between pages closes the selection, so actions never apply to items
                // picked on another tab.
                if (actionMode != null)
                {
                    actionMode.finish();
                    adapter.clearSelections();
                }
            }

            @Override
            public void onPageSelected(int position)
            {

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }

        });
        // The spinner shows during the first load. NoDirRunnable turns it off when the folder is
        // missing.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Closes the selection and empties the list before reloading, so no stale tiles
                // stay while the task runs.
                if (actionMode != null)
                {
                    actionMode.finish();
                    adapter.clearSelections();
                }
                emptyText.setVisibility(View.GONE);
                statuses.clear();
                adapter.notifyDataSetChanged();

                loadVideos();
            }
        });

        // The grid's size does not depend on its contents, so RecyclerView can skip re-measuring
        // when items change.
        recyclerView.setHasFixedSize(true);


        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

        // Landscape gives three columns and portrait two. This replaces the two-column manager
        // built just above.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            layoutManager = new GridLayoutManager(getActivity(), 3);
        }
        else
        {
            layoutManager = new GridLayoutManager(getActivity(), 2);
        }

        recyclerView.setLayoutManager(layoutManager);
        // Added once per view: every load's new adapter is served by this same listener.
        recyclerView.addOnItemTouchListener(new app.gesture.RecyclerTouchListener(getContext(), recyclerView, new FragmentItemListener(PriraTecFragment.this)));
        // The first load starts only after the list, listeners and layout manager exist, since the
        // task's results need all three.
        loadVideos();
    }
}
