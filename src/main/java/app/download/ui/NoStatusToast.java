package app.download.ui;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NoStatusToast implements Runnable {
    public final StatusImagesFragment.LoadStatusTask task;

    /**
     * Runs when the directory exists but holds no files. It stops the spinner before the toast,
     * unless destroyed, when it cancels the task instead.
     */
    @Override
    public void run() {
        if (!task.fragment.destroyed) {
            SwipeRefreshLayout refreshLayout = task.fragment.refreshLayout;
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            Toast.makeText(task.fragment.requireContext(), "Ohh! No Status are available", Toast.LENGTH_LONG).show();
        } else {
            task.cancel(task.fragment.destroyed);
        }
    }

    public NoStatusToast(StatusImagesFragment.LoadStatusTask task) {
        this.task = task;
    }
}
