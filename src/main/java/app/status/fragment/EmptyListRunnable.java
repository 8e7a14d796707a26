/*
 * Runs on the main thread after a load has replaced the list. It shows the empty text when no
 * items remain, otherwise hides it, and stops the spinner. If the fragment was destroyed, it
 * cancels the task instead.
 */
package app.status.fragment;

import android.view.View;

public class EmptyListRunnable implements Runnable {

	public final DownloadAllFragment.LoadFilesTask task;

	@Override
	public void run() {

		if (task.fragment.destroyed) {
			task.cancel(task.fragment.destroyed); // Interrupt the task
		} else {
			if (task.fragment.items.isEmpty()) {
				task.fragment.emptyView.setVisibility(View.VISIBLE);
				task.fragment.emptyView.setText("Ohh! No any \n Status are Downloadeded");
			} else {
				task.fragment.emptyView.setVisibility(View.GONE);
			}

			if (task.fragment.refreshLayout.isRefreshing()) {
				task.fragment.refreshLayout.setRefreshing(false);
			}
		}
	}

	public EmptyListRunnable(DownloadAllFragment.LoadFilesTask task) {
		this.task = task;
	}

}
