/*
 * Main-thread follow-up to a load whose folder had files. It shows the empty message if the
 * filtered list ended up empty, hides it otherwise, and stops the refresh spinner.
 */
package app.download.ui;

import android.view.View;

public class EmptyStateUpdater implements Runnable {
    private final DownloadFragment.LoadDownloadsTask task;

    public void run() {
        boolean destroyed = task.fragment.destroyed;
        if (!destroyed) {
            // The list can be empty here when every file in the folder was hidden.
            if (this.task.fragment.items.isEmpty()) {
               this.task.fragment.emptyText.setVisibility(View.VISIBLE);
               this.task.fragment.emptyText.setText("Ohh! No any \n Status are Downloaded");
            }
            else
                this.task.fragment.emptyText.setVisibility(View.GONE);
            if (this.task.fragment.refreshLayout.isRefreshing()) {
                this.task.fragment.refreshLayout.setRefreshing(false);
            }
        }else {
            // destroyed is true on this branch, so cancel(true) is requested instead of touching
            // views.
            task.cancel(destroyed);
        }
    }

    public EmptyStateUpdater(DownloadFragment.LoadDownloadsTask task) {
        this.task = task;
    }
}
