/*
 * Dialog button handler that only dismisses the dialog; the fragment passed to its constructor is
 * not kept.
 */
package app.download.ui;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener(DownloadFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
