/*
 * Handles the confirm button of a single-file delete dialog by deleting the file behind one
 * MediaItem. On success it removes that item's row at the stored index from the owning
 * DownloadFragment's items, refreshes its adapter and asks the media scanner to rescan the path. A
 * Toast reports success or failure. The dialog is dismissed in every case, including when an
 * exception is caught.
 */
package app.priratec.ui;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import app.media.MediaItem;

import java.io.File;

public class DeleteFileListener implements DialogInterface.OnClickListener {
    public final MediaItem item;
    public final int index;
    /**
     * The index is captured when the listener is built and must still match the item's position in
     * owner.items when the button is pressed, since the row is removed by that index alone.
     */
    public final DownloadFragment owner;

    public void onClick(DialogInterface dialog, int which) {
        String path = this.item.file.getAbsolutePath();
        File file = new File(path);
        try {
            if (file.exists()) {
                boolean isDeleted = file.delete();
                // The row is removed and the media rescanned only when delete() succeeded; a
                // failed delete is reported. A missing file leaves the list untouched.
                if (isDeleted) {
                    // index is a primitive int, so remove(int) removes by position rather than by
                    // value.
                    this.owner.items.remove(index);
                    this.owner.adapter.notifyItemRemoved(index);

                    this.owner.adapter.notifyItemRangeChanged(index, this.owner.items.size());
                    owner.adapter.notifyDataSetChanged();

                    Toast.makeText(this.owner.getContext(), "File Deleted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.owner.getContext(), "Failed to Delete", Toast.LENGTH_SHORT).show();
                }
                if (isDeleted) {

                    MediaScannerConnection.scanFile(this.owner.getContext(),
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
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after a failed delete, a missing file or a caught exception too, so the dialog
        // always closes.
        dialog.dismiss();
    }

    public DeleteFileListener(DownloadFragment owner, MediaItem mediaItem, int index) {
        this.owner = owner;
        this.item = mediaItem;
        this.index = index;
    }
}
