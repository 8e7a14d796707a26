/*
 * Dialog button handler that deletes one media file from disk and, on success, drops its row from
 * the fragment's list and refreshes the grid. The constructor captures the fragment, the item and
 * the item's adapter position. onClick uses all three once and then dismisses the dialog in every
 * case.
 */
package app.download.ui;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import app.media.MediaItem;

import java.io.File;

public class DeleteFileListener implements DialogInterface.OnClickListener {
    private final DownloadFragment fragment;
    private final MediaItem item;
    private final int position;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The path string is kept because the media scan below reuses it after the file is gone.
        final String path = this.item.file.getAbsolutePath();
        File file = new File(path);
        try {
            // A file already missing from disk changes nothing: no toast, no list change, only the
            // dismiss at the end.
            if (file.exists()){
                boolean isDeleted = file.delete();
                // The entry is removed only when delete() succeeded.
                if (isDeleted) {
                    // position must still be this item's index in fragment.items; an out-of-range
                    // value throws IndexOutOfBoundsException, which the catch below absorbs.
                    this.fragment.items.remove(this.position);
                    this.fragment.adapter.notifyItemRemoved(this.position);
                    this.fragment.adapter.notifyItemRangeChanged(this.position, this.fragment.items.size());
                    this.fragment.adapter.notifyDataSetChanged();
                    Toast.makeText(this.fragment.getContext(),"File Deleted",Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(this.fragment.getContext(),"Failed to Delete",Toast.LENGTH_SHORT).show();
                // The scan runs only after a successful delete, asking the media scanner to look
                // at the removed path again.
                if (isDeleted)
                    MediaScannerConnection.scanFile(this.fragment.getContext(),
                            new String[] { path,path }, new String[]{"image/*", "video/*"},
                            new MediaScannerConnection.MediaScannerConnectionClient(){
                                public void onMediaScannerConnected() {

                                }
                                public void onScanCompleted(final String path, final Uri uri) {
                                    Log.d("Video path: ", path);

                                }
                            });
            }

        }catch (Exception e){
            // Any exception, for example from an invalid position, is only printed, and the dialog
            // is still dismissed below.
            e.printStackTrace();
        }
        dialogInterface.dismiss();
    }
    public DeleteFileListener(DownloadFragment fragment, MediaItem item, int position) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }
}
