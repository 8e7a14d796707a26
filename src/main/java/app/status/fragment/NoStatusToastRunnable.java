package app.status.fragment;

import android.widget.Toast;

public class NoStatusToastRunnable implements Runnable {
    public final StatusFragment.LoadMediaTask task;

    public NoStatusToastRunnable(StatusFragment.LoadMediaTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Like its siblings, it leaves the views alone and cancels the task once the fragment is
        // destroyed.
        if (!task.fragment.isDestroyed) {
            if (task.fragment.swipeRefresh.isRefreshing())
                task.fragment.swipeRefresh.setRefreshing(false);
            Toast.makeText(task.fragment.requireContext(), "Ohh! No Status are available", Toast.LENGTH_LONG).show();
        } else {
            task.cancel(task.fragment.isDestroyed);
        }
    }
}
