/*
 * Runs after LoadMediaTask's list swap, because both are posted in that order to the same handler
 * and so it reads the reloaded mediaItems. It toggles the no-status text by emptiness and stops
 * the spinner; a destroyed fragment gets the task cancelled instead.
 */
package app.download.ui;

import android.view.View;

public class RefreshDoneRunnable implements Runnable {
    public final StatusVideoFragment.LoadMediaTask task;

    public RefreshDoneRunnable(StatusVideoFragment.LoadMediaTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.fragment.isDestroyed) {
            // Empty here also covers a folder whose files were all hidden or not videos, since
            // doInBackground filters those out.
            if (task.fragment.mediaItems.isEmpty()) {
                task.fragment.emptyText.setVisibility(View.VISIBLE);
                task.fragment.emptyText.setText("No Status Available \n Check Out some Status & come back again...");
            } else {
                task.fragment.emptyText.setVisibility(View.GONE);
            }
            if (task.fragment.swipeRefresh.isRefreshing()) {
                task.fragment.swipeRefresh.setRefreshing(false);
                return;
            }
            return;
        }
        // Reached only when destroyed, so the cancel argument is always true here.
        task.cancel(task.fragment.isDestroyed);
    }
}
