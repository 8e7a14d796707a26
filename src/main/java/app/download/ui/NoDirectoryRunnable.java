/*
 * Main-thread handler for a load whose folder does not exist. It shows the empty text, stops the
 * spinner and shows a toast.
 */
package app.download.ui;

import android.view.View;
import android.widget.Toast;

public class NoDirectoryRunnable implements Runnable {
    private final DownloadFragment.LoadDownloadsTask task;

    public void run() {
        boolean destroyed = task.fragment.destroyed;
        if (!destroyed) {
            this.task.fragment.emptyText.setVisibility(View.VISIBLE);
            this.task.fragment.emptyText.setText("No Any File Downloaded");
            if (this.task.fragment.refreshLayout.isRefreshing()) {
                this.task.fragment.refreshLayout.setRefreshing(false);
            }
            // requireActivity() throws IllegalStateException when the fragment is not attached to
            // an activity.
            Toast.makeText(this.task.fragment.requireActivity(), "Dir Does Not Exist", Toast.LENGTH_SHORT).show();

        }else {
            // destroyed is true on this branch, so cancel(true) is requested instead of touching
            // views.
            task.cancel(destroyed);
        }
    }

    public NoDirectoryRunnable(DownloadFragment.LoadDownloadsTask task) {
        this.task = task;
    }
}
