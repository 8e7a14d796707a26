/*
 * Maps grid taps to selection: a long press toggles an item at any time, which can start the
 * contextual mode, while a plain tap toggles only when that mode is already active. Native ad rows
 * and positions at or below firstSelectablePosition are ignored by both.
 */
package app.status.fragment;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

import app.gesture.ItemClickListener;

public class StatusItemListener implements ItemClickListener {

  public final StatusFragment fragment;

  @Override
  public void onItemClick(View view, int position) {
    if (fragment.actionMode != null
        && position > fragment.firstSelectablePosition
        && !(fragment.mediaItems.get(position) instanceof NativeAd)) {
      StatusFragment.toggleItemSelection(fragment, position);
    }
  }

  @Override
  public void onItemLongClick(View view, int position) {
    if (position > fragment.firstSelectablePosition
        && !(fragment.mediaItems.get(position) instanceof NativeAd)) {
      StatusFragment.toggleItemSelection(fragment, position);
    }
  }

  public StatusItemListener(final StatusFragment fragment) {
    this.fragment = fragment;
  }
}
