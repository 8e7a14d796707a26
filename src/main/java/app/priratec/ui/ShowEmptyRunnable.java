package app.priratec.ui;

import android.view.View;
import android.widget.Toast;

/**
 * Posted when the folder exists but lists no files, or when listFiles returns null. If the view is
 * already destroyed, the UI is left alone and the task is cancelled instead.
 */
public class ShowEmptyRunnable implements Runnable {

    public final DownloadFragment.LoadFilesTask task;

    @Override
    public void run() {
        if (!task.fragment.viewDestroyed) {
            if (task.fragment.swipeRefresh.isRefreshing())
                task.fragment.swipeRefresh.setRefreshing(false);
            task.fragment.emptyText.setVisibility(View.VISIBLE);
            task.fragment.emptyText.setText("Ohh! No any Status are Downloaded");
            Toast.makeText(task.fragment.requireContext(), "No Any File Downloaded", Toast.LENGTH_SHORT).show();
        } else {
            task.cancel(task.fragment.viewDestroyed);
        }

    }


    public ShowEmptyRunnable(DownloadFragment.LoadFilesTask loadFilesTask) {
        task = loadFilesTask;
    }
}
