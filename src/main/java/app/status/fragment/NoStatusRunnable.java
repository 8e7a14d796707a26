package app.status.fragment;

import android.view.View;
import android.widget.Toast;

/**
 * Posted when the folder exists but its listing is null or empty. While the fragment is stopped,
 * it cancels the task instead of touching views.
 */
public class NoStatusRunnable implements Runnable {
    public final VideosFragment.VideoLoadTask task;

    public NoStatusRunnable(VideosFragment.VideoLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.fragment.isStopped) {
            if (task.fragment.swipeRefresh.isRefreshing())
                task.fragment.swipeRefresh.setRefreshing(false);
            task.fragment.emptyText.setVisibility(View.VISIBLE);
            task.fragment.emptyText.setText("Ohh! No Status are available");
            Toast.makeText(task.fragment.requireContext(), "Ohh! No Status are available", Toast.LENGTH_LONG).show();
        } else {
            task.cancel(task.fragment.isStopped);
        }
    }
}
