/*
 * Runs on the fragment's handler after a load that found files, showing or hiding the empty text
 * and stopping the refresh spinner, or cancelling the task while the fragment is stopped.
 */
package app.status.fragment;

import android.view.View;

public class EmptyStateRunnable implements Runnable {
    public final VideosFragment.VideoLoadTask task;

    public EmptyStateRunnable(VideosFragment.VideoLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.fragment.isStopped) {

            // Handler runs posts in order, so items already holds the new list here.
            if (task.fragment.items.isEmpty()) {
                task.fragment.emptyText.setVisibility(View.VISIBLE);

                task.fragment.emptyText.setText("No Status Available \n Check Out some Status & come back again...");

            } else
                task.fragment.emptyText.setVisibility(View.GONE);

            if (task.fragment.swipeRefresh.isRefreshing())
                task.fragment.swipeRefresh.setRefreshing(false);
        } else {
            task.cancel(task.fragment.isStopped);
        }
    }
}
