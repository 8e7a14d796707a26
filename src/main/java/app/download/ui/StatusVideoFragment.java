/*
 * Shows the video statuses from the StoragePaths status folder as a grid and lets the user copy
 * selected ones to the downloads folder, share them, or repost them to one package. loadMedia
 * starts a LoadMediaTask that scans and filters the folder off the main thread, then posts the new
 * list plus one of RefreshDoneRunnable, EmptyListRunnable or MissingAppRunnable through handler.
 * onPostExecute binds a fresh StatusVideoAdapter over mediaItems. VideoItemClickListener calls
 * toggleSelection, which opens or closes the action mode whose callback runs the menu actions.
 * isDestroyed tells the posted runnables whether they may touch views.
 */
package app.download.ui;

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
import app.media.adapter.StatusVideoAdapter;
import app.storage.StoragePaths;

import com.velnetra.whmedia.save.Activity.gbActivity;
import com.velnetra.whmedia.save.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatusVideoFragment extends androidx.fragment.app.Fragment {
	/**
	 * Shared with the adapter and the posted runnables; typed Object so entries other than
	 * MediaItem, such as the native ads VideoItemClickListener skips, can sit in it. It is
	 * assigned in onViewCreated and afterwards only cleared and refilled.
	 */
	public List<Object> mediaItems;
	/**
	 * Replaced by each LoadMediaTask in onPostExecute; toggleSelection and the action callback
	 * reach the selection through this field.
	 */
	public StatusVideoAdapter adapter;

	public RecyclerView recyclerView;
	public SwipeRefreshLayout swipeRefresh;
	public TextView emptyText;
	/**
	 * Created with the fragment, so it posts to the looper of the thread that built it;
	 * LoadMediaTask hands its results to view code through it.
	 */
	public Handler handler = new Handler();
	public ActionMode.Callback actionCallback;
	/**
	 * Non-null only while the selection mode is open; onDestroyActionMode sets it back to null.
	 */
	public ActionMode actionMode;
	/**
	 * Positions must exceed this to be selectable; at -1 every position from 0 up passes.
	 */
	public int headerCount = -1;

	public boolean isDestroyed = false;
	public ViewPager.OnPageChangeListener pageListener;

	public static final int DEFAULT_INDEX = 0;

	public StatusVideoFragment() {

		// Callback for the contextual bar opened by toggleSelection; each handled action works on
		// adapter.getSelectedItems() and ends by clearing the selection and finishing the mode.
		actionCallback = new ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				mode.getMenuInflater().inflate(R.menu.simple_tab_menu, menu);
				return true;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				// False tells the framework the menu was left unchanged.
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				Intent shareIntent;
				ArrayList<Uri> files;

				switch (item.getItemId()) {
					case R.id.i_download:
						ArrayList<MediaItem> selectedMedia = adapter.getSelectedItems();
						// Example: three selected, one already in the folder and one copy throwing
						// IOException gives downloadedCount 1, alreadyExistsCount 1 and
						// failedCount 1, and the toast reports all three.
						int downloadedCount = 0;
						int alreadyExistsCount = 0;
						int failedCount = 0;
						boolean anyCopied = false;
						File folder = new File(StoragePaths.gwaPicsPath);

						if (!folder.exists()) {
							folder.mkdirs();
						}
						try {
							for (MediaItem mediaItem : selectedMedia) {
								String fileName = mediaItem.name;
								// An existing file with the same name is counted in alreadyExistsCount
								// and never overwritten.
								File newFile = new File(folder + "" + File.separator + fileName);

								if (newFile.exists()) {
									alreadyExistsCount = alreadyExistsCount + 1;

								} else {
									try {
										copyFile(mediaItem.file, newFile);
										anyCopied = true;
									} catch (IOException e) {
										e.printStackTrace();
										// A partial copy would later count as already downloaded.
										newFile.delete();
										failedCount = failedCount + 1;
										continue;
									}

									// The scan broadcast lets media apps index the new copy.
									Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
									mediaScanIntent.setData(Uri.fromFile(newFile));
									requireActivity().sendBroadcast(mediaScanIntent);

									downloadedCount = downloadedCount + 1;
								}


							}

							// Empty unless some copy failed, so the failure clause appears only
							// when needed.
							String failedText = failedCount > 0 ? " and " + failedCount + " File are Failed to Download" : "";
							if (anyCopied) {
								Toast.makeText(getContext(), downloadedCount + " File are Downloaded Successfully and " + alreadyExistsCount + " File are Failed to Download Because Already Downloaded" + failedText, Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(getContext(), downloadedCount + " File are Downloaded Successfully and " + alreadyExistsCount + " File are Failed to Download Because Already Downloaded" + failedText, Toast.LENGTH_LONG).show();
							}

						} catch (Exception e) {
							// Any other exception ends the loop early and skips the toast; the
							// counts reached so far still drive the reload check below.
							e.printStackTrace();

						}

						// Reloads unless every selected file already existed; with two selected
						// and both present, 2 equals 2 and the list is left as is.
						if (selectedMedia.size() != alreadyExistsCount) {
							if (actionMode != null) {
								actionMode.finish();
								adapter.clearSelection();
							}
							// Cleared first so the grid shows no stale tiles while LoadMediaTask
							// reloads mediaItems.
							StatusVideoFragment.this.mediaItems.clear();
							loadMedia();

						}

						break;
					case R.id.i_share:
						shareIntent = new Intent();
						shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
						shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
						shareIntent.setType("video/*");
						files = new ArrayList<Uri>();
						// From API 24 the code shares FileProvider content URIs with a read grant
						// instead of file URIs; the authority string must match the provider
						// declared for this app.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							for (MediaItem mediaItem : adapter.getSelectedItems()) {

								files.add(FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", new File(mediaItem.file.getAbsolutePath())));
							}
							shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						} else {
							for (MediaItem mediaItem : adapter.getSelectedItems()) {
								files.add(Uri.fromFile(new File(mediaItem.file.getAbsolutePath())));
							}
						}


						shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);

						// resolveActivity returns null when nothing handles the intent, and then a
						// toast replaces the chooser.
						if (shareIntent.resolveActivity(getContext().getPackageManager()) != null) {
							startActivity(Intent.createChooser(shareIntent, "Share Video using"));
						} else {
							Toast.makeText(getContext(), "No application found to open this file.", Toast.LENGTH_LONG).show();
						}

						break;
					case R.id.i_repost:
						shareIntent = new Intent();
						shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
						shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
						shareIntent.setType("video/*");
						// setPackage limits the intent to one package, so if it is missing
						// resolveActivity gives null and the toast below is shown; no chooser is
						// offered.
						shareIntent.setPackage("com.gbwhatsapp");
						files = new ArrayList<>();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							for (MediaItem mediaItem : adapter.getSelectedItems()) {
								files.add(FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", new File(mediaItem.file.getAbsolutePath())));
							}
							shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						} else {
							for (MediaItem mediaItem : adapter.getSelectedItems()) {
								files.add(Uri.fromFile(new File(mediaItem.file.getAbsolutePath())));
							}
						}
						shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
						if (shareIntent.resolveActivity(getContext().getPackageManager()) != null) {
							startActivity(shareIntent);
						} else {
							Toast.makeText(getContext(), "No application found to open this file.", Toast.LENGTH_LONG).show();
						}
						break;
					default:
						// Unknown items are not consumed and leave both the selection and the mode
						// untouched.
						return false;
				}
				adapter.clearSelection();
				mode.finish();
				return true;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
				// Runs on every close, including finish calls from toggleSelection, the pager
				// listener and refresh, so the next selection opens a new mode.
				actionMode = null;
				adapter.clearSelection();
			}
		};
	}

	/**
	 * Scans the status folder on a background thread and sends view work to the main thread
	 * through handler and onPostExecute. An AsyncTask runs only once, so loadMedia builds a new
	 * one per call.
	 */
	public class LoadMediaTask extends AsyncTask<Void, Void, Void> {
		// outer fragment, read by the result runnables
		public final StatusVideoFragment fragment = StatusVideoFragment.this;

		@Override
		public Void doInBackground(Void... voids) {
			File directory = StoragePaths.gwaStatusDir;
			if (directory.exists()) {
				File[] files = directory.listFiles();
				if (files != null && files.length > 0) {
					// Files in one folder compare by pathname, so tiles come out sorted by file
					// name.
					Arrays.sort(files);
					final List<Object> loaded = new ArrayList<>();
					for (File file : files) {
						MediaItem item = new MediaItem(file, file.getName(), file.getAbsolutePath());
						// A thumbnail failure is only logged, so one bad file does not stop the
						// scan, and the item is still kept if it passes the filter below.
						try {
							createThumbnails(item);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Only visible videos are kept; a folder with files but none passing ends
						// with an empty list, which RefreshDoneRunnable reports.
						if (item.isVideo && !item.isHidden) {
							loaded.add(item);
						}
					}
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
					// Posted after the list swap on the same handler, so it runs second and sees
					// the new list.
					handler.post(new RefreshDoneRunnable(LoadMediaTask.this));
				} else {
					handler.post(new EmptyListRunnable(LoadMediaTask.this));
				}
			} else {
				handler.post(new MissingAppRunnable(LoadMediaTask.this));
			}
			return null;
		}


		@Override
		public void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			// Binds a new adapter over the same mediaItems list after each load, which also starts
			// with an empty selection.
			adapter = new StatusVideoAdapter(mediaItems, getContext(), StatusVideoFragment.this);
			recyclerView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Videos get a MINI_KIND frame thumbnail; any other file is decoded and center-cropped to 350
	 * by 350 pixels.
	 */
	private void createThumbnails(MediaItem item) {
		if (item.isVideo) {
			item.thumbnail = ThumbnailUtils.createVideoThumbnail(item.file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
		} else {
			item.thumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(item.file.getAbsolutePath()), 350, 350);
		}
	}

	/**
	 * Called on the first view setup, by onRefresh and after a download that copied something, the
	 * last two after clearing mediaItems.
	 */
	public final void loadMedia() {
		new LoadMediaTask().execute();
	}

	/**
	 * Flips one position's checked state and keeps the action mode in step with the count.
	 * Unchecked positions are deleted rather than stored false, so size() counts only checked
	 * ones: with 2 and 5 checked, tapping 5 again leaves size 1 and the title "1 selected".
	 */
	public static void toggleSelection(StatusVideoFragment fragment, int position) {
		Log.i("on position", String.valueOf(position));
		if (position > fragment.headerCount) {
			StatusVideoAdapter adapter = fragment.adapter;
			boolean checked = !adapter.selectedItems.get(position);
			if (checked) {
				adapter.selectedItems.put(position, checked);
			} else {
				adapter.selectedItems.delete(position);
			}
			adapter.notifyDataSetChanged();
		}
		boolean hasCheckedItems = fragment.adapter.selectedItems.size() > 0;
		// The first checked item opens the mode and removing the last finishes it; finish leads to
		// onDestroyActionMode, which nulls actionMode, so the title update below is skipped.
		if (hasCheckedItems && fragment.actionMode == null) {
			fragment.actionMode = fragment.requireActivity().startActionMode(fragment.actionCallback);
		} else if (!hasCheckedItems && fragment.actionMode != null) {
			fragment.actionMode.finish();
		}
		if (fragment.actionMode != null) {
			fragment.actionMode.setTitle(String.valueOf(fragment.adapter.selectedItems.size()) + " selected");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_g_b_a_video, container, false);

		swipeRefresh = view.findViewById(R.id.re_v);
		// Pull-to-refresh stays off until onViewCreated has made the list and set the refresh
		// listener.
		swipeRefresh.setEnabled(false);
		emptyText = view.findViewById(R.id.textView_video);
		recyclerView = view.findViewById(R.id.RecyclerView_video);

		return view;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Must exist before the first loadMedia, because the task fills it.
		mediaItems = new ArrayList<>();
		swipeRefresh.setEnabled(true);
		gbActivity.viewPager.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				// Any call of onPageScrolled on this listener ends the action mode and drops the selection.
				if (actionMode != null) {
					actionMode.finish();
					adapter.clearSelection();
				}
			}
		});
		// The spinner shows during the first load; whichever result runnable runs turns it off.
		swipeRefresh.setRefreshing(true);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (actionMode != null) {
					actionMode.finish();
					adapter.clearSelection();
				}
				emptyText.setVisibility(View.GONE);
				// Emptied before reloading, so no stale tiles stay while the task runs.
				mediaItems.clear();
				adapter.notifyDataSetChanged();
				loadMedia();
			}
		});

		recyclerView.setHasFixedSize(true);
		// Two columns in portrait, three in landscape, chosen once each time the view is created.
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

		if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			//used for Landscape mode

			layoutManager = new GridLayoutManager(getActivity(), 3);

		}

		recyclerView.setLayoutManager(layoutManager);
		// Added once per view: every load's new adapter is served by this same listener.
		recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new VideoItemClickListener(StatusVideoFragment.this)));
		loadMedia();
	}


	@Override
	public void onResume() {
		// Marks the fragment live on each resume, so posted result runnables update views instead
		// of cancelling the task.
		isDestroyed = false;
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// The pager outlives this view, so the listener added in onViewCreated goes with it.
		gbActivity.viewPager.removeOnPageChangeListener(pageListener);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Once set, RefreshDoneRunnable, EmptyListRunnable and MissingAppRunnable cancel the task
		// instead of updating views.
		isDestroyed = true;
		mediaItems.clear();
		super.onDestroy();
	}





	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Copies source into destination through file channels after creating the parent folders and
	 * the file; any IOException reaches the caller, and both callers delete the partial file.
	 */
	public final void copyFile(File source, File destination) throws IOException {
		if (!destination.getParentFile().exists())
		destination.getParentFile().mkdirs();

		if (!destination.exists()) {
			destination.createNewFile();
		}

		// Both channels are closed on success and on failure.
		try (FileChannel src = new FileInputStream(source).getChannel();
			 FileChannel dst = new FileOutputStream(destination).getChannel()) {
			// Writes src.size() bytes from position 0; opening the FileOutputStream has already
			// truncated any earlier contents.
			dst.transferFrom(src, 0, src.size());
		}
	}


	/**
	 * Single-file form of the download action: same target folder and no-overwrite rule, but each
	 * outcome gets its own toast and nothing is reloaded.
	 */
	public void downloadItem(MediaItem mediaItem) throws IOException {

		String fileName = mediaItem.name;
		File folder = new File(StoragePaths.gwaPicsPath);

		if (!folder.exists()) {
			folder.mkdirs();
		}
		File newFile = new File(folder + File.separator + fileName);


		if (newFile.exists()) {

			Toast.makeText(getContext(), "File Already Downloaded", Toast.LENGTH_LONG).show();

		} else {
			try {
				copyFile(mediaItem.file, newFile);

			} catch (IOException e) {
				e.printStackTrace();
				// A partial copy would later count as already downloaded.
				newFile.delete();
				Toast.makeText(getContext(), "Download Failed", Toast.LENGTH_LONG).show();
				return;
			}

			Toast.makeText(getContext(), "Download Complete", Toast.LENGTH_LONG).show();

			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			mediaScanIntent.setData(Uri.fromFile(newFile));
			requireActivity().sendBroadcast(mediaScanIntent);

		}
	}
}
