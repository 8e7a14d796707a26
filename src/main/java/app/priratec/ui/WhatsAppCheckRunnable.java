/*
 * Runs on the main thread when a load finds that the status folder does not exist. Unless the
 * fragment is destroyed, it shows the empty message, stops the spinner and shows a toast that
 * depends on whether the app with the checked package name is installed; otherwise it only cancels
 * the task.
 */
package app.priratec.ui;

import android.view.View;
import android.widget.Toast;

import app.media.FileDownloader;

public class WhatsAppCheckRunnable implements Runnable {

    public final StatusImageFragment.LoadImagesTask task;

    public WhatsAppCheckRunnable(StatusImageFragment.LoadImagesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.owner.destroyed) {
            task.owner.emptyText.setVisibility(View.VISIBLE);
            task.owner.emptyText.setText("No Status Available \n Check Out some Status & come back again...");
            if (task.owner.swipeRefresh.isRefreshing()) {
                task.owner.swipeRefresh.setRefreshing(false);
            }
            // An installed app whose folder is still missing gets one message, and an app that is
            // not installed gets the other.
            if(FileDownloader.isPackageInstalled("com.whatsapp.w4b",task.owner.requireContext())) {
                Toast.makeText(task.owner.requireContext(), "Dir Does Not Exist", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(task.owner.requireContext(), "WhatsApp Business is Not Install", Toast.LENGTH_SHORT).show();
            }


        } else {
            task.cancel(task.owner.destroyed);
        }
    }
}
