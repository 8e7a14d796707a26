package app.download.ui;

import android.view.View;

import app.gesture.ItemClickListener;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * A plain tap toggles selection only while an action mode is active. A long press can start one.
 * Instances of NativeAd are never selected.
 */
public class ItemSelectionListener implements ItemClickListener {
    public final StatusImagesFragment fragment;

    @Override
    public void onItemClick(final View view, final int i) {
        if (fragment.actionMode != null && i > fragment.selectableFrom && !(fragment.items.get(i) instanceof NativeAd)) {
            StatusImagesFragment.toggleItemSelection(fragment, i);
        }
    }

    @Override
    public void onItemLongClick(final View view, final int i) {
        if (i > fragment.selectableFrom && !(fragment.items.get(i) instanceof NativeAd)) {
            StatusImagesFragment.toggleItemSelection(fragment, i);
        }
    }

    public ItemSelectionListener(StatusImagesFragment fragment) {
        this.fragment = fragment;
    }
}
