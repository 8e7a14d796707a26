/*
 * Deletes the file behind one grid row when a dialog button is clicked, and removes that row from
 * the fragment's list only if the delete succeeded. On success it also asks the media scanner to
 * recheck the path. Exceptions are printed, and the dialog is dismissed in every case.
 */
package app.status.fragment;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import app.media.MediaItem;

import java.io.File;

public class DeleteFileListener implements DialogInterface.OnClickListener {
	public final DownloadAllFragment fragment;
	public final MediaItem item;
	public final int position;

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Perform Delete file
		final String path = item.file.getAbsolutePath();
		final File fileEnt = new File(path);

		try {
			if (fileEnt.exists()) {
				boolean deleted = fileEnt.delete();

				// The entry leaves the list only when delete() returned true.
				if (deleted) {
					// The file is found through item, but the row is removed by position, so
					// position must still point at this item in fragment.items.
					fragment.items.remove(position);
					fragment.adapter.notifyItemRemoved(position);
					// Rebinds the rows after the removed one so they show their new positions.
					fragment.adapter.notifyItemRangeChanged(position, fragment.items.size());
					fragment.adapter.notifyDataSetChanged();

					Toast.makeText(fragment.getContext(), "File Deleted", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(fragment.getContext(), "Failed to Delete", Toast.LENGTH_SHORT).show();
				}

				if (deleted) {
					// The same path is paired once with each MIME type, so the scanner rechecks it
					// as an image and as a video.
					final String[] toBeScanned = new String[]{path, path};
					final String[] type = new String[]{"image/*", "video/*"};
					MediaScannerConnection.scanFile(
							fragment.getContext(),
							toBeScanned,
							type,
							new MediaScannerConnection.MediaScannerConnectionClient() {
								@Override
								public void onMediaScannerConnected() {
								}

								@Override
								public void onScanCompleted(String path, Uri uri) {
									Log.d("Video path: ", path);
								}
							});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Dismiss the dialog
		dialog.dismiss();
	}

	public DeleteFileListener(DownloadAllFragment fragment, MediaItem item, int position) {
		this.fragment = fragment;
		this.item = item;
		this.position = position;
	}
}
