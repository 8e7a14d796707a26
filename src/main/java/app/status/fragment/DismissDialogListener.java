/*
 * Closes the dialog it is attached to; the fragment argument is not stored.
 */
package app.status.fragment;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

	public DismissDialogListener(DownloadAllFragment fragment) {
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Dismiss the dialog
		dialog.dismiss();
	}
}
