/*
 * Receives the media scanner's completion callback and writes the scanned path to the debug log
 * under the tag "Video path: ". The uri is ignored.
 */
package app.status.fragment;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Only logs each scanned path. The fragment argument is not kept.
 */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

	public MediaScanListener(DownloadAllFragment fragment) {
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		Log.d("Video path: ", path);
	}
}
