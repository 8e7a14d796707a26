/*
 * Runs on the main thread when a load finds the status folder present but empty or unreadable.
 * Unless the fragment is destroyed, it stops the refresh spinner, shows the empty message and a
 * long toast; otherwise it only cancels the task. requireContext throws if the fragment is
 * detached.
 */
package app.priratec.ui;

import android.view.View;
import android.widget.Toast;

public class NoStatusRunnable implements Runnable {

    public final StatusImageFragment.LoadImagesTask task;

    public NoStatusRunnable(StatusImageFragment.LoadImagesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Once destroyed, the views are left alone and the task is cancelled, as in the sibling
        // runnables.
        if (!task.owner.destroyed) {
            if (task.owner.swipeRefresh.isRefreshing()) {
                task.owner.swipeRefresh.setRefreshing(false);
            }
            task.owner.emptyText.setVisibility(View.VISIBLE);

            task.owner.emptyText.setText("No Status Available \n Check Out some Status & come back again...");
            Toast.makeText(task.owner.requireContext(), "Ohh! No Status are available", Toast.LENGTH_LONG).show();
        } else {
            task.cancel(task.owner.destroyed);
        }
    }
}
