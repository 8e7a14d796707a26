package app.launch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertController;

import com.velnetra.whmedia.save.R;

import d.b.c.k;

/**
 * Lazily created single shared instance; only the dialog from the latest showProgress is kept.
 */
public class ProgressDialogHelper {
    public static ProgressDialogHelper instance;
    public k dialog;

    public void showProgress(Context context) {
        k.a builder = new k.a(context);
        View view = LayoutInflater.from(context).inflate(R.layout.progresss_dialog_layout, null,
                false);
        builder.a.k = false;
        builder.a.p = view;
        this.dialog = builder.a();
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
