/*
 * Posted by LoadMediaTask when the status folder exists but lists no files. On the main thread it
 * stops the refresh spinner and shows the no-status text and a long toast. If the fragment was
 * destroyed, it cancels the task instead and leaves the views alone.
 */
package app.download.ui;

import android.view.View;
import android.widget.Toast;

public class EmptyListRunnable implements Runnable {
    public final StatusVideoFragment.LoadMediaTask task;

    public EmptyListRunnable(StatusVideoFragment.LoadMediaTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.fragment.isDestroyed) {
            if (task.fragment.swipeRefresh.isRefreshing()) {
                task.fragment.swipeRefresh.setRefreshing(false);
            }
            task.fragment.emptyText.setVisibility(View.VISIBLE);
            task.fragment.emptyText.setText("Ohh! No Status are available");
            Toast.makeText(task.fragment.requireContext(), "Ohh! No Status are available", Toast.LENGTH_LONG).show();
            return;
        }
        // Reached only when destroyed, so the cancel argument is always true here.
        task.cancel(task.fragment.isDestroyed);
    }
}
