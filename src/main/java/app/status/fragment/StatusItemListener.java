package app.status.fragment;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

import app.gesture.ItemClickListener;

/**
 * A tap toggles selection only while selection mode is active. A long press toggles it at any time
 * and so starts the mode. Rows of type b are never selectable.
 */
public class StatusItemListener implements ItemClickListener {

  public final StatusFragment fragment;

  @Override
  public void onItemClick(View view, int i) {
    if (fragment.actionMode != null
        && i > fragment.firstSelectablePosition
        && !(fragment.mediaItems.get(i) instanceof NativeAd)) {
      StatusFragment.toggleItemSelection(fragment, i);
    }
  }

  @Override
  public void onItemLongClick(View view, int i) {
    if (i > fragment.firstSelectablePosition
        && !(fragment.mediaItems.get(i) instanceof NativeAd)) {
      StatusFragment.toggleItemSelection(fragment, i);
    }
  }

  public StatusItemListener(final StatusFragment fragment) {
    this.fragment = fragment;
  }
}
