/*
 * Runs when the status folder is not found. Unless the fragment is destroyed, it shows the empty
 * message, stops the spinner and toasts one of two reasons, depending on whether the package
 * checked below is installed. Otherwise it cancels the load task.
 */
package app.download.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.media.FileDownloader;

public class ImagesMissingFolderRunnable implements Runnable {
    public final StatusImagesFragment.LoadStatusTask task;

    @Override
    public void run() {
        if (!task.fragment.destroyed) {
            task.fragment.emptyText.setVisibility(View.VISIBLE);
            task.fragment.emptyText.setText("No Status Available \n Check Out some Status & come back again...");

            SwipeRefreshLayout refreshLayout = task.fragment.refreshLayout;
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            Context context;
            String msg;
            // With the package installed, the folder itself is reported missing; without it, the
            // package is reported absent. requireContext throws IllegalStateException if the
            // fragment is detached when this runs.
            if (FileDownloader.isPackageInstalled("com.gbwhatsapp", task.fragment.requireContext())) {
                context = task.fragment.requireContext();
                msg = "Dir Does Not Exist";
            } else {
                context = task.fragment.requireContext();
                msg = "GB WhatsApp is Not Install";
            }
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            // Cancels with true, since destroyed is true on this branch.
            task.cancel(task.fragment.destroyed);
        }
    }


    public ImagesMissingFolderRunnable(StatusImagesFragment.LoadStatusTask task) {
        this.task = task;
    }
}
