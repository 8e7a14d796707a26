/*
 * Covers the empty-folder outcome of a thumbnail scan. It reaches the fragment's views and
 * destroyed flag through task.owner.
 */
package app.priratec.ui;

import android.view.View;
import android.widget.Toast;

/**
 * Posted when listing the status directory gives null or no files. Unless the fragment is
 * destroyed, it stops the spinner, then shows the empty text and a toast.
 */
public class VideosEmptyFolderRunnable implements Runnable
{

    /**
     * The scan task; owner is the fragment whose views this runnable updates.
     */
    public final PriraTecFragment.ThumbnailLoadTask task;

    public VideosEmptyFolderRunnable(PriraTecFragment.ThumbnailLoadTask thumbnailLoadTask)
    {
        task = thumbnailLoadTask;
    }

    @Override
    public void run()
    {
        if (!task.owner.isDestroyed)
        {
            if (task.owner.swipeRefresh.isRefreshing())
            {
                task.owner.swipeRefresh.setRefreshing(false);
            }
            task.owner.emptyText.setVisibility(View.VISIBLE);
            // The empty text and the toast carry the same message.
            task.owner.emptyText.setText("Ohh! No Status are available");
            // requireContext throws IllegalStateException if the fragment is detached when this
            // runs.
            Toast.makeText(task.owner.requireContext(), "Ohh! No Status are available", Toast.LENGTH_LONG).show();
        }
        else
        {
            // After onDestroy, the views are left alone and the task is cancelled with true, the
            // flag's value on this branch.
            task.cancel(task.owner.isDestroyed);
        }
    }
}
