package app.download.ui;

import android.view.View;
import android.widget.Toast;

/**
 * Posted when the folder exists but lists no files. It stops the spinner, shows the empty text and
 * shows a toast, only while the view is alive.
 */
public class NoFilesDownloadedRunnable implements Runnable {
    private final DownloadFragment.LoadDownloadsTask task;

    public void run() {
        boolean destroyed = task.fragment.destroyed;
        if (!destroyed) {
            if (this.task.fragment.refreshLayout.isRefreshing()) {
                this.task.fragment.refreshLayout.setRefreshing(false);
            }
            this.task.fragment.emptyText.setVisibility(View.VISIBLE);
            this.task.fragment.emptyText.setText("Ohh! No any Status are Downloaded");
            Toast.makeText(this.task.fragment.requireActivity(), "No Any File Downloaded", Toast.LENGTH_SHORT).show();

        }else {
            // destroyed is true in this branch, so the task is cancelled with interruption
            // allowed.
            task.cancel(destroyed);
        }
    }

    public NoFilesDownloadedRunnable(DownloadFragment.LoadDownloadsTask task) {
        this.task = task;
    }
}
