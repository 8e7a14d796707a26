package app.priratec.ui;

import android.view.View;

public class EmptyStateRunnable implements Runnable {

    public final StatusImageFragment.LoadImagesTask task;

    public EmptyStateRunnable(StatusImageFragment.LoadImagesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The fragment may have been destroyed since this was posted. In that case the views are
        // untouched and the task is cancelled; destroyed is true there, so cancel gets true.
        if (!task.owner.destroyed) {

            if (task.owner.items.isEmpty()) {
                task.owner.emptyText.setVisibility(View.VISIBLE);
                task.owner.emptyText.setText("No Status Available \n Check Out some Status & come back again...");
            }
            else {
                task.owner.emptyText.setVisibility(View.GONE);
            }

            if (task.owner.swipeRefresh.isRefreshing()) {
                task.owner.swipeRefresh.setRefreshing(false);
            }
        } else {
            task.cancel(task.owner.destroyed);
        }
    }
}
