/*
 * Runs after a non-empty folder was loaded. It is posted right behind the runnable that fills
 * items, so it sees the new list, toggles the empty text on items.isEmpty() and stops the spinner.
 */
package app.priratec.ui;

import android.view.View;

public class UpdateListRunnable implements Runnable {
    public final DownloadFragment.LoadFilesTask task;


    @Override
    public void run() {
        if (!task.fragment.viewDestroyed) {
            // items can be empty here when every file in the folder was flagged hidden.
            if (task.fragment.items.isEmpty()) {
                task.fragment.emptyText.setVisibility(View.VISIBLE);
                task.fragment.emptyText.setText("Ohh! No any \n Status are Downloaded");
            } else {
                task.fragment.emptyText.setVisibility(View.GONE);
            }
            if (task.fragment.swipeRefresh.isRefreshing())
                task.fragment.swipeRefresh.setRefreshing(false);
        } else {
            task.cancel(task.fragment.viewDestroyed);
        }
    }


    public UpdateListRunnable(DownloadFragment.LoadFilesTask loadFilesTask) {

        this.task = loadFilesTask;
    }
}
