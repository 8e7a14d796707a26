/*
 * Settles the images fragment's screen after the status scan has produced a list. It shows or
 * hides the empty message based on the filtered items and stops the pull-to-refresh spinner,
 * unless the fragment is already destroyed.
 */
package app.download.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ImagesLoadedRunnable implements Runnable {
    /**
     * Gives access to the fragment's views and destroyed flag through task.fragment.
     */
    public final StatusImagesFragment.LoadStatusTask task;

    @Override
    public void run() {
        // When destroyed, the views are left untouched and the task is cancelled. cancel receives
        // true here, because destroyed is true.
        if (!task.fragment.destroyed) {
            if (task.fragment.items.isEmpty()) {
                // The message shows when no items are left after filtering out
                // videos and hidden files.
                task.fragment.emptyText.setVisibility(View.VISIBLE);
                task.fragment.emptyText.setText("No Status Available \n Check Out some Status & come back again...");
            } else {
                task.fragment.emptyText.setVisibility(View.GONE);
            }
            SwipeRefreshLayout refreshLayout = task.fragment.refreshLayout;
            // Both branches return, so the cancel call below runs only when the fragment is
            // destroyed.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
                return;
            }
            return;
        }
        task.cancel(task.fragment.destroyed);
    }

    public ImagesLoadedRunnable(StatusImagesFragment.LoadStatusTask task) {
        this.task = task;
    }
}
