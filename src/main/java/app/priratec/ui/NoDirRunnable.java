/*
 * Runs on the main thread after the thumbnail task posts it when the status folder is missing.
 * While the fragment is alive it shows the empty-state text, stops the refresh spinner and shows a
 * toast chosen by whether the package named below is installed. Otherwise it cancels the task.
 */
package app.priratec.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.media.FileDownloader;

public class NoDirRunnable implements Runnable
{

    public final PriraTecFragment.ThumbnailLoadTask task;

    public NoDirRunnable(PriraTecFragment.ThumbnailLoadTask thumbnailLoadTask)
    {
        task = thumbnailLoadTask;
    }

    @Override
    public void run()
    {
        if (!task.owner.isDestroyed)
        {
            task.owner.emptyText.setVisibility(View.VISIBLE);
            task.owner.emptyText.setText("No Status Available \n Check Out some Status & come back again...");
            if (task.owner.swipeRefresh.isRefreshing())
            {
                task.owner.swipeRefresh.setRefreshing(false);
            }
            Context context;
            String message;
            // If the package is installed, only the folder is reported missing; if not, the toast
            // reports the app itself as absent.
            if (FileDownloader.isPackageInstalled("com.whatsapp.w4b", task.owner.requireContext()))
            {
                context = task.owner.requireContext();
                message = "Dir Does Not Exist";
            }
            else
            {
                context = task.owner.requireContext();
                message = "WhatsApp Business is Not Install";
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();


        }
        else
        {
            // Once onDestroy has run, the task is cancelled with true, the flag's value on this branch.
            task.cancel(task.owner.isDestroyed);
        }
    }
}
