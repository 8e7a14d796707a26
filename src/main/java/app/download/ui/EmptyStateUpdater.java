package app.download.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

/**
 * Runs on the main thread after a load that found files. It shows the empty text when every file
 * was hidden and stops the spinner.
 */
public class EmptyStateUpdater implements Runnable {
    private final DownloadFragment.LoadDownloadsTask task;

    public void run() {
        DownloadFragment fragment = task.fragment;
        boolean destroyed = fragment.destroyed;
        if (!destroyed) {
            List<Object> items = this.task.fragment.items;
            if (items.isEmpty()) {
               this.task.fragment.emptyText.setVisibility(View.VISIBLE);
               this.task.fragment.emptyText.setText("Ohh! No any \n Status are Downloaded");
            }
            else
                this.task.fragment.emptyText.setVisibility(View.GONE);
            SwipeRefreshLayout swipeRefreshLayout =this.task.fragment.refreshLayout;
            boolean refreshing = swipeRefreshLayout.isRefreshing();
            if (refreshing) {
                SwipeRefreshLayout swipeRefreshLayout2 =this.task.fragment.refreshLayout;
                swipeRefreshLayout2.setRefreshing(false);
            }
        }else {
            // destroyed is true in this branch, so this is cancel(true).
            task.cancel(destroyed);
        }
    }

    public EmptyStateUpdater(DownloadFragment.LoadDownloadsTask task) {
        this.task = task;
    }
}
