/*
 * Lists the image files of a status folder in a grid, lets the user pick items by long press, and
 * then saves, reposts or shares them. LoadMediaTask reads, sorts and thumbnails the folder off the
 * main thread, then posts runnables to handler that replace mediaItems and update the empty text
 * and spinner; onPostExecute then builds a fresh adapter over that same list. Selection lives in
 * the adapter's selectedItems, and toggleItemSelection starts, retitles or finishes the shared
 * actionMode from it. mediaItems is first created in onViewCreated, so loads and listeners depend
 * on that having run.
 */
package app.status.fragment;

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

import com.velnetra.whmedia.save.R;
import com.velnetra.whmedia.save.home;

import app.media.AppConfig;
import app.media.MediaItem;
import app.media.status.StatusSaveAdapter;
import app.storage.StoragePaths;
import app.gesture.RecyclerTouchListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatusFragment extends androidx.fragment.app.Fragment {

  public SwipeRefreshLayout swipeRefresh;
  /**
   * Bound to the looper of the thread that constructs the fragment; the background task posts all
   * of its list and view updates through it.
   */
  public Handler handler = new Handler();
  public ActionMode actionMode;
  public TextView emptyText;
  public StatusSaveAdapter adapter;
  public List<Object> mediaItems;
  public RecyclerView recyclerView;
  /**
   * Only positions strictly greater than this can be toggled; at -1 every position qualifies.
   */
  public int firstSelectablePosition = -1;
  /**
   * Set in onDestroy and cleared in onResume; RefreshRunnable reads it to decide between
   * cancelling the task and touching views.
   */
  public boolean isDestroyed = false;
  /**
   * Held so that onDestroyView can remove this exact instance from the pager.
   */
  public ViewPager.OnPageChangeListener pageListener;
  /**
   * Every handled menu action falls through to the shared tail, which clears the selection and
   * finishes the mode.
   */
  public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      switch (item.getItemId()) {
        case R.id.i_download:
          // The selection is read before anything below clears it.
          final ArrayList<MediaItem> selectedItems = StatusFragment.this.adapter.getSelectedItems();
          final File destinationDir = new File(StoragePaths.whatsappPicsPath);
          if (!destinationDir.exists()) {
            destinationDir.mkdirs();
          }
          try {
            int alreadyCount = 0;
            int anyCopied = 0;
            int failedCount = 0;
            // Items whose name already exists in the target folder are skipped and counted in alreadyCount.
            // For example, 5 selected with 2 already present gives "3 ... and 2 ...". Copies that
            // fail are removed, counted in failedCount and reported after these.
            for (MediaItem selectedItem : selectedItems) {
              String name = selectedItem.name;
              // The destination keeps the source name unchanged, so an existing file of that name
              // counts as already downloaded.
              File file = new File(destinationDir + File.separator + name);
              if (!file.exists()) {
                try {
                  copyFile(selectedItem.file, file);
                  anyCopied = 1;
                } catch (IOException e) {
                  e.printStackTrace();
                  // Removing the partial file stops a later attempt from treating a broken copy as
                  // already downloaded.
                  file.delete();
                  failedCount++;
                  continue;
                }
                // The media scanner is told only about files that copied without error.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                StatusFragment.this.requireActivity().sendBroadcast(intent);
              } else {
                alreadyCount++;
              }
            }
            // With 6 selected, 2 already present and 1 failed copy, the message reports 6 - 2 - 1
            // = 3 successful.
            if (anyCopied != 0) {
              Toast.makeText(StatusFragment.this.getContext(), (selectedItems
                                                           .size() - alreadyCount - failedCount) + " File are Download Successfully and "+alreadyCount+" File are Failed to Download Because Already Downloaded" + (failedCount > 0 ? " and " + failedCount + " File are Failed to Download" : ""), Toast.LENGTH_SHORT).show();
            } else {
              Toast.makeText(StatusFragment.this.getContext(), (selectedItems
                                                           .size() - alreadyCount - failedCount) + " File are Download Successfully and "+alreadyCount+" File are Failed to Download Because Already Downloaded" + (failedCount > 0 ? " and " + failedCount + " File are Failed to Download" : ""), Toast.LENGTH_SHORT).show();
            }
            // The list is reloaded only when at least one item was not skipped.
            if (selectedItems.size() != alreadyCount) {
              // Finishing the mode runs onDestroyActionMode, which nulls actionMode and clears the
              // adapter selection.
              if (actionMode != null) {
                actionMode.finish();
                adapter.clearSelection();
              }
              // Empties the list at once; the reload posted by loadMedia fills it again.
              mediaItems.clear();
              loadMedia();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
        case R.id.i_repost:
          // Same multi-file send as share, but limited to one fixed target package and sent
          // without a chooser.
          final Intent intent = new Intent();
          intent.setAction(Intent.ACTION_SEND_MULTIPLE);
          intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
          intent.setType("image/*");
          intent.setPackage("com.whatsapp");
          ArrayList<Uri> uris = new ArrayList<>();
          final ArrayList<MediaItem> repostItems = StatusFragment.this.adapter.getSelectedItems();
          // From API 24, apps targeting it raise FileUriExposedException when passing file URIs to
          // other apps, so content URIs with a read grant are used there.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            for (final MediaItem mediaItem : repostItems) {
              final File file = new File(mediaItem.file.getAbsolutePath());
              // The authority must match a FileProvider declared in the manifest, and
              // getUriForFile throws IllegalArgumentException for files outside its configured
              // paths.
              final Uri contentUri = FileProvider.getUriForFile(StatusFragment.this.getContext(), StatusFragment.this.getContext()
                                                                                              .getPackageName() +
                                                                                              ".fileprovider",
                                                                               file);
              uris.add(contentUri);
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          } else {
            for (final MediaItem mediaItem : repostItems) {
              uris.add(Uri.fromFile(new File(mediaItem.file.getAbsolutePath())));
            }
          }
          intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
          // A null result means no installed activity handles the intent, and a toast is shown
          // instead of letting startActivity throw ActivityNotFoundException.
          if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(intent);
          } else {
            Toast.makeText(StatusFragment.this.getContext(), "No application found to open this file.", Toast.LENGTH_SHORT).show();
          }
          break;
        case R.id.i_share:
          final Intent shareIntent = new Intent();
          shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
          shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
          shareIntent.setType("image/*");
          ArrayList<Uri> imageUris = new ArrayList<>();
          final ArrayList<MediaItem> shareItems = StatusFragment.this.adapter.getSelectedItems();
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            for (MediaItem mediaItem : shareItems) {
              final File file = new File(mediaItem.file.getAbsolutePath());
              final Uri contentUri = FileProvider.getUriForFile(StatusFragment.this.getContext(), StatusFragment.this.getContext()
                                                                                              .getPackageName() +
                                                                                              ".fileprovider",
                                                                               file);
              imageUris.add(contentUri);
            }
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          } else {
            for (MediaItem mediaItem : shareItems) {
              imageUris.add(Uri.fromFile(new File(mediaItem.file.getAbsolutePath())));
            }
          }
          shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
          if (shareIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // A chooser is shown so the user picks the receiving app.
            startActivity(Intent.createChooser(shareIntent, "Share Image using"));
          } else {
            Toast.makeText(StatusFragment.this.getContext(), "No application found to open this file.", Toast.LENGTH_SHORT).show();
          }
          break;
        default:
          // Unknown items return without clearing, so the mode and the selection stay.
          return false;
      }
      StatusFragment.this.adapter.clearSelection();
      mode.finish();
      return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
      actionMode.getMenuInflater().inflate(R.menu.simple_tab_menu, menu);
      return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
      // Returning false tells the framework the menu was not changed.
      return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
      // Clearing the reference lets the next selection start a new mode.
      StatusFragment.this.actionMode = null;
      StatusFragment.this.adapter.clearSelection();
    }
  };

  /**
   * Flips one position in the adapter's sparse boolean array: a true value is stored and a false
   * one deleted, so size() is the selected count. Selecting 3 and 5 titles the mode "2 selected";
   * toggling 5 again deletes it and the title becomes "1 selected"; when none remain the mode is
   * finished.
   */
  public static void toggleItemSelection(StatusFragment fragment, int position) {
    Log.i("on position", String.valueOf(position));
    boolean hasSelection = false;
    if (position > fragment.firstSelectablePosition) {
      boolean isSelected = !fragment.adapter.selectedItems.get(position);
      if (isSelected) {
        fragment.adapter.selectedItems.put(position, isSelected);
      } else {
        fragment.adapter.selectedItems.delete(position);
      }
      fragment.adapter.notifyDataSetChanged();
    }
    hasSelection = fragment.adapter.selectedItems.size() > 0;
    // A mode is started only for the first selection, so later toggles reuse the same mode.
    if (hasSelection && fragment.actionMode == null) {
      fragment.actionMode = fragment.getActivity().startActionMode(fragment.actionModeCallback);
    } else if (!hasSelection) {
      if (fragment.actionMode != null) {
        fragment.actionMode.finish();
      }
    }
    if (fragment.actionMode != null) {
      fragment.actionMode.setTitle(( String.valueOf(fragment.adapter.selectedItems.size())
                                    + " selected"));
    }
  }

  /**
   * Saves one item to the same folder as the download action and reports the result in a toast. A
   * failed copy deletes the partial file and returns before the media scan broadcast.
   */
  public void downloadItem(MediaItem item) throws IOException {
    String name = item.name;
    File dir = new File(StoragePaths.whatsappPicsPath);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    File file = new File(dir + File.separator + name);
    if (file.exists()) {
      Toast.makeText(getContext(), "File Already Downloaded", Toast.LENGTH_LONG).show();
    } else {
      try {
        copyFile(item.file, file);
      } catch (IOException e) {
        e.printStackTrace();
        file.delete();
        Toast.makeText(getContext(), "Download Failed", Toast.LENGTH_LONG).show();
        return;
      }
      Toast.makeText(getContext(), "Download Complete", Toast.LENGTH_LONG).show();
      Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      intent.setData(Uri.fromFile(file));
      requireActivity().sendBroadcast(intent);
    }
  }

  @Override
  public void onDestroy() {
    // The flag is set before clearing so that runnables still queued from a load see it and skip
    // their view work.
    this.isDestroyed = true;
    mediaItems.clear();
    super.onDestroy();
  }

  @Override
  public void onResume() {
    // Resetting the flag lets later loads update views again.
    this.isDestroyed = false;
    super.onResume();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * Creates any missing parent folders and the destination file, then copies the whole source
   * through file channels. FileOutputStream truncates an existing destination, and
   * try-with-resources closes both channels even when the transfer throws. A zero-length source
   * yields an empty copy.
   */
  public final void copyFile(File sourceFile, File destFile)
      throws IOException {
    if (!destFile.getParentFile().exists()) {
      destFile.getParentFile().mkdirs();
    }

    if (!destFile.exists()) {
      destFile.createNewFile();
    }

    try (FileChannel source = new FileInputStream(sourceFile).getChannel();
         FileChannel destination = new FileOutputStream(destFile).getChannel()) {
      destination.transferFrom(source, 0, source.size());
    }
  }

  /**
   * Each call starts a separate task whose result replaces mediaItems on the main thread.
   */
  public final void loadMedia() {
    new LoadMediaTask().execute();
  }

  /**
   * Scans the status folder in doInBackground and hands every view change to the main thread
   * through handler.
   */
  public class LoadMediaTask extends AsyncTask<Void, Void, Void> {

    // the outer fragment, read by the runnables posted from this task
    final StatusFragment fragment = StatusFragment.this;

    @Override
    public Void doInBackground(Void... voids) {
      Log.d("MyTag", "doInBackground: Thread name: " + Thread.currentThread().getName());
      // A missing folder posts NoStatusAvailableRunnable; an empty folder, or listFiles returning
      // null, posts NoStatusToastRunnable instead.
      final File statusDir = StoragePaths.whatsappStatusDir;
      Runnable runnable;
      if (statusDir.exists()) {
        final File[] files = statusDir.listFiles();
        if (files != null && files.length > 0) {
          final List<Object> loaded = new ArrayList<>();
          // File ordering compares abstract path names, so items appear in lexicographic name
          // order.
          Arrays.sort(files);
          for (final File file : files) {
            MediaItem item = new MediaItem(file, file.getName(), file.getAbsolutePath());
            try {
                // Videos get a MINI_KIND frame, and images are decoded and scaled to 350 by 350;
                // any exception leaves the thumbnail unset and the item is still considered.
                item.thumbnail = item.isVideo.booleanValue() ? ThumbnailUtils.createVideoThumbnail(item.file.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND) : ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(item.file.getAbsolutePath()), 350, 350);
            } catch (Exception e) {
              e.printStackTrace();
            }
            // Only visible non-video files reach the list.
            if (!item.isVideo && !item.isHidden) {
              loaded.add(item);
            }
          }
          // Posted before RefreshRunnable on the same handler, so the list is replaced before the
          // empty check reads it.
          handler.post(new Runnable() {
            @Override
            public void run() {
              // The list the adapter reads changes only on the main thread, replaced whole, so
              // overlapping loads do not add the same files twice.
              mediaItems.clear();
              mediaItems.addAll(loaded);
              if (adapter != null) adapter.notifyDataSetChanged();
            }
          });
          runnable = new RefreshRunnable(this);
        } else {
          runnable = new NoStatusToastRunnable(this);
        }
      } else {
        runnable = new NoStatusAvailableRunnable(this);
      }
      handler.post(runnable);
      return null;
    }

    @Override
    public void onPostExecute(Void results) {
      super.onPostExecute(results);
      // Each finished load builds a new adapter over the same mediaItems list, which resets the
      // selection the previous adapter held.
      adapter = new StatusSaveAdapter(mediaItems, StatusFragment.this.getContext(), StatusFragment.this);
      recyclerView.setAdapter(adapter);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View result = inflater.inflate(R.layout.fragment_images, container, false);
    recyclerView = result.findViewById(R.id.RecyclerView_images);
    Object config = AppConfig.enabledByDefault;
    swipeRefresh = result.findViewById(R.id.re_i);
    emptyText = result.findViewById(R.id.textView_image);
    // Kept disabled until onViewCreated sets up the refresh listener.
    swipeRefresh.setEnabled(false);
    return result;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
      GridLayoutManager layoutManager;
    // Created here rather than earlier, so onDestroy and the listeners rely on onViewCreated
    // having run.
    mediaItems = new ArrayList<>();
      // Any page scroll ends the contextual mode, so a selection never carries across pages.
      home.pager.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
          public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

              if(actionMode!=null){
                  actionMode.finish();
                  adapter.clearSelection();
              }
          }

          public void onPageSelected(int position) {

          }

          public void onPageScrollStateChanged(int state) {
          }
      });
    swipeRefresh.setEnabled(true);
    // The spinner stays on until RefreshRunnable turns it off after the first load.
    swipeRefresh.setRefreshing(true);
    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      public void onRefresh() {
        if (actionMode != null) {
          actionMode.finish();
          adapter.clearSelection();
        }
        emptyText.setVisibility(View.GONE);
        // Clearing and notifying before reloading removes stale rows while the load runs.
        mediaItems.clear();
        adapter.notifyDataSetChanged();
        loadMedia();
      }
    });

    recyclerView.setHasFixedSize(true);
        // Two columns in portrait, three in landscape.
        layoutManager = new GridLayoutManager(getActivity(), 2);
    if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager = new GridLayoutManager(getActivity(), 3);
    }
    recyclerView.setLayoutManager(layoutManager);
    // Item taps and long presses are forwarded to StatusItemListener.
    recyclerView.addOnItemTouchListener(new RecyclerTouchListener(StatusFragment.this.getContext(), recyclerView, new StatusItemListener(
        StatusFragment.this)));
    loadMedia();
  }

  @Override
  public void onDestroyView() {
    // The pager outlives this view, so the listener must be removed here to stop it acting on a
    // destroyed view.
    home.pager.removeOnPageChangeListener(pageListener);
    super.onDestroyView();
  }
}
