/*
 * Settles the fragment's screen after a scan. owner.statuses decides between the empty message and
 * the list, and if the fragment is gone the task is cancelled instead.
 */
package app.priratec.ui;

import android.view.View;

/**
 * Runs after a scan that found files. It shows the empty text when no video was kept, hides it
 * otherwise, and stops the spinner.
 */
public class VideosLoadedRunnable implements Runnable
{

    /**
     * The scan task; owner is the fragment whose views and statuses are read.
     */
    public final PriraTecFragment.ThumbnailLoadTask task;

    public VideosLoadedRunnable(PriraTecFragment.ThumbnailLoadTask thumbnailLoadTask)
    {
        task = thumbnailLoadTask;
    }

    @Override
    public void run()
    {
        if (!task.owner.isDestroyed)
        {
            // Any entry in statuses hides the message; unlike the empty-folder case, no toast is
            // shown.
            if (task.owner.statuses.isEmpty())
            {
                task.owner.emptyText.setVisibility(View.VISIBLE);
                task.owner.emptyText.setText("No Status Available \n Check Out some Status & come back again...");

            }
            else
            {
                task.owner.emptyText.setVisibility(View.GONE);
            }

            //stop spinner if refreshing
            if (task.owner.swipeRefresh.isRefreshing())
            {
                task.owner.swipeRefresh.setRefreshing(false);

            }
        }
        else
        {
            // After onDestroy, the views are left alone and the task is cancelled with true, the
            // flag's value on this branch.
            task.cancel(task.owner.isDestroyed);
        }
    }
}
