/*
 * Closes a dialog without further action; the fragment passed to the constructor is not kept.
 */
package app.priratec.ui;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(DownloadFragment fragment) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
