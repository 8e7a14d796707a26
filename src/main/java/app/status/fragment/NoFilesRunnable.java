/*
 * Runs on the main thread when the media folder does not exist. It shows the no-files text and
 * stops the spinner, or cancels the task if the fragment was destroyed.
 */
package app.status.fragment;

import android.view.View;

public class NoFilesRunnable implements Runnable {

	public final DownloadAllFragment.LoadFilesTask task;

	@Override
	public void run() {

		if (task.fragment.destroyed) {
			task.cancel(task.fragment.destroyed); // Interrupt the task
		} else {
			task.fragment.emptyView.setVisibility(View.VISIBLE);
			task.fragment.emptyView.setText("No Any File Downloaded");
			if (task.fragment.refreshLayout.isRefreshing()) {
				task.fragment.refreshLayout.setRefreshing(false);
			}
		}
	}

	public NoFilesRunnable(DownloadAllFragment.LoadFilesTask task) {
		this.task = task;
	}
}
