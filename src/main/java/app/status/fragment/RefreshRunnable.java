package app.status.fragment;

import android.view.View;

/**
 * Posted to the main thread after loading. When the fragment is destroyed it cancels the task without
 * touching views. Otherwise it shows or hides the empty message and stops the refresh spinner.
 */
public class RefreshRunnable implements Runnable {

  public final StatusFragment.LoadMediaTask task;

  @Override
  public void run() {
    if (task.fragment.isDestroyed) {
      task.cancel(task.fragment.isDestroyed);
    } else {
      if (task.fragment.mediaItems.isEmpty()) {
        task.fragment.emptyText.setVisibility(View.VISIBLE);
        task.fragment.emptyText.setText("No Status Available \n Check Out some Status & come back again...");
      } else {
        task.fragment.emptyText.setVisibility(View.GONE);
      }
      if (task.fragment.swipeRefresh.isRefreshing()) {
        task.fragment.swipeRefresh.setRefreshing(false);
      }
    }
  }

  public RefreshRunnable(final StatusFragment.LoadMediaTask task) {
    this.task = task;
  }
}
