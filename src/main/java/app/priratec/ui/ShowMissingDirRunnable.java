/*
 * Posted by LoadFilesTask when the storage folder does not exist. It shows the empty-state text,
 * stops the refresh spinner and shows a Toast, unless the view was destroyed, in which case it
 * cancels the task.
 */
package app.priratec.ui;

import android.view.View;
import android.widget.Toast;

public class ShowMissingDirRunnable implements Runnable {
    public final DownloadFragment.LoadFilesTask task;


    public void run() {
        if (!task.fragment.viewDestroyed) {
            task.fragment.emptyText.setVisibility(View.VISIBLE);
            task.fragment.emptyText.setText("No Any File Downloaded");
            if (task.fragment.swipeRefresh.isRefreshing())
                task.fragment.swipeRefresh.setRefreshing(false);
            Toast.makeText(task.fragment.requireContext(), "Dir Does Not Exist", Toast.LENGTH_SHORT).show();
        } else {
            task.cancel(task.fragment.viewDestroyed);
        }
    }

    public ShowMissingDirRunnable(DownloadFragment.LoadFilesTask loadFilesTask) {
        task = loadFilesTask;
    }


}
