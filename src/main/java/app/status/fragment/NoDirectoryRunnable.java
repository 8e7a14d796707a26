/*
 * Posted when the status folder does not exist: it shows the empty text, stops the refresh spinner
 * and toasts one of two messages chosen by FileDownloader.isPackageInstalled for the package named
 * in the call, or cancels the task while the fragment is stopped.
 */
package app.status.fragment;

import android.view.View;
import android.widget.Toast;

import app.media.FileDownloader;

public class NoDirectoryRunnable implements Runnable {
    public final VideosFragment.VideoLoadTask task;

    public NoDirectoryRunnable(VideosFragment.VideoLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.fragment.isStopped) {
            task.fragment.emptyText.setVisibility(View.VISIBLE);
            task.fragment.emptyText.setText("No Status Available \n Check Out some Status & come back again...");

            if (task.fragment.swipeRefresh.isRefreshing())
                task.fragment.swipeRefresh.setRefreshing(false);

            if (FileDownloader.isPackageInstalled("com.whatsapp", task.fragment.requireContext())) {
                Toast.makeText(task.fragment.requireContext(), "Dir Does Not Exist", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(task.fragment.requireContext(), "WhatsApp is Not Install", Toast.LENGTH_SHORT).show();
            }
        } else {
            // isStopped is true in this branch, so cancel asks to interrupt the task.
            task.cancel(task.fragment.isStopped);
        }
    }
}
