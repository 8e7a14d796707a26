package app.launch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;


import com.velnetra.whmedia.save.R;

import androidx.appcompat.app.AlertDialog;

/**
 * Lazily created single shared instance; only the dialog from the latest showProgress is kept, so
 * showProgress first dismisses one that is still shown.
 */
public class ProgressDialogHelper {
    public static ProgressDialogHelper instance;
    public AlertDialog dialog;

    public void showProgress(Context context) {
        dismissProgress();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.progresss_dialog_layout, null,
                false);
        builder.setCancelable(false);
        builder.setView(view);
        this.dialog = builder.create();
        this.dialog.show();
    }

    public static ProgressDialogHelper getInstance() {
        if (instance == null) {
            instance = new ProgressDialogHelper();
        }
        return instance;
    }

    public void dismissProgress() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            // Clearing the reference makes repeated dismiss calls do nothing.
            this.dialog = null;
        }
    }
}
