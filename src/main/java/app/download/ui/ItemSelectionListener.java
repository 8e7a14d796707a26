package app.download.ui;

import android.view.View;

import app.gesture.ItemClickListener;

/**
 * A plain tap toggles selection only while an action mode is active. A long press can start one.
 * Instances of e.d.b.b.a.c0.b are never selected.
 */
public class ItemSelectionListener implements ItemClickListener {
    public final StatusImagesFragment fragment;

    @Override
    public void onItemClick(final View view, final int i) {
        if (fragment.actionMode != null && i > fragment.selectableFrom && !(fragment.items.get(i) instanceof e.d.b.b.a.c0.b)) {
            StatusImagesFragment.toggleItemSelection(fragment, i);
        }
    }

    @Override
    public void onItemLongClick(final View view, final int i) {
        if (i > fragment.selectableFrom && !(fragment.items.get(i) instanceof e.d.b.b.a.c0.b)) {
            StatusImagesFragment.toggleItemSelection(fragment, i);
        }
    }

    public ItemSelectionListener(StatusImagesFragment fragment) {
        this.fragment = fragment;
    }
}
