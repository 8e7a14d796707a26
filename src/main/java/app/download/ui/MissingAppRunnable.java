/*
 * Posted by LoadMediaTask when the status folder does not exist. Unless the fragment was
 * destroyed, it shows the no-status text, stops the spinner and toasts a reason picked by whether
 * a fixed package is installed. For a destroyed fragment it only cancels the task.
 */
package app.download.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.media.FileDownloader;

public class MissingAppRunnable implements Runnable {
    public final StatusVideoFragment.LoadMediaTask task;

    public MissingAppRunnable(StatusVideoFragment.LoadMediaTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.fragment.isDestroyed) {
            task.fragment.emptyText.setVisibility(View.VISIBLE);
            task.fragment.emptyText.setText("No Status Available \n Check Out some Status & come back again...");
            if (task.fragment.swipeRefresh.isRefreshing()) {
                task.fragment.swipeRefresh.setRefreshing(false);
            }
            Context context;
            String message;
            // An installed package means only the folder is absent; otherwise the app that would
            // create the folder is missing, and the toast says so.
            if (FileDownloader.isPackageInstalled("com.gbwhatsapp", task.fragment.requireContext())) {
                context = task.fragment.requireContext();
                message = "Dir Does Not Exist";
            } else {
                context = task.fragment.requireContext();
                message = "GB WhatsApp is Not Install";
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when destroyed, so the cancel argument is always true here.
        task.cancel(task.fragment.isDestroyed);
    }
}
