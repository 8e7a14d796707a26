package app.status.fragment;

import android.view.View;
import android.widget.Toast;

import app.media.FileDownloader;

public class NoStatusAvailableRunnable implements Runnable {
    public final StatusFragment.LoadMediaTask task;

    public NoStatusAvailableRunnable(StatusFragment.LoadMediaTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // This runs on the handler's thread after a load. When the fragment is destroyed, views and
        // toasts are skipped and the task is cancelled instead.
        if (!task.fragment.isDestroyed) {

            task.fragment.emptyText.setVisibility(View.VISIBLE);
            task.fragment.emptyText.setText("No Status Available \n Check Out some Status & come back again...");
            if (task.fragment.swipeRefresh.isRefreshing())
                task.fragment.swipeRefresh.setRefreshing(false);

            // The toast tells a missing status folder apart from the "com.whatsapp" package not
            // being installed.
            if (FileDownloader.isPackageInstalled("com.whatsapp", task.fragment.requireContext())) {
                Toast.makeText(task.fragment.requireContext(), "Dir Does Not Exist", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(task.fragment.requireContext(), "WhatsApp is Not Install", Toast.LENGTH_SHORT).show();
            }
        } else {
            task.cancel(task.fragment.isDestroyed);
        }
    }
}
