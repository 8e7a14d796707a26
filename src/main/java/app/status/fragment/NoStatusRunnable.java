package app.status.fragment;

import android.view.View;
import android.widget.Toast;

/**
 * Posted when the folder exists but its listing is null or empty. This one does not check
 * isStopped before touching views.
 */
public class NoStatusRunnable implements Runnable {
    public final VideosFragment.VideoLoadTask task;

    public NoStatusRunnable(VideosFragment.VideoLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.fragment.swipeRefresh.isRefreshing())
            task.fragment.swipeRefresh.setRefreshing(false);
        task.fragment.emptyText.setVisibility(View.VISIBLE);
        task.fragment.emptyText.setText("Ohh! No Status are available");
        Toast.makeText(task.fragment.requireContext(), "Ohh! No Status are available", Toast.LENGTH_LONG).show();
    }
}
