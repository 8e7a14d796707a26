package app.status.fragment;

import android.view.View;
import android.widget.Toast;

/**
 * Posted when the folder exists but lists no files or cannot be listed. It shows the empty text
 * and a toast, or cancels the task if the fragment is destroyed.
 */
public class NoFilesToastRunnable implements Runnable {

	public final DownloadAllFragment.LoadFilesTask task;

	@Override
	public void run() {
		if (task.fragment.destroyed) {
			task.cancel(task.fragment.destroyed); // Interrupt the task
		} else {
			if (task.fragment.refreshLayout.isRefreshing()) {
				task.fragment.refreshLayout.setRefreshing(false);
			}
			task.fragment.emptyView.setVisibility(View.VISIBLE);
			task.fragment.emptyView.setText("Ohh! No any Status are Downloaded");
			Toast.makeText(task.fragment.requireContext(), "No Any File Downloaded", Toast.LENGTH_SHORT).show();
		}
	}

	public NoFilesToastRunnable(DownloadAllFragment.LoadFilesTask task) {
		this.task = task;
	}
}
