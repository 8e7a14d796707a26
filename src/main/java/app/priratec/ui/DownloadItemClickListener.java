package app.priratec.ui;

import android.view.View;

import app.gesture.ItemClickListener;

public class DownloadItemClickListener implements ItemClickListener {
    public final DownloadFragment fragment;

    @Override
    public void onItemClick(View view, int position) {

        DownloadFragment owner = fragment;
        // A tap toggles only while action mode is active. Items of type e.d.b.b.a.c0.b are never
        // selectable.
        if (owner.actionMode != null && position > -1 && !(owner.items.get(position) instanceof e.d.b.b.a.c0.b)) {
            DownloadFragment.toggleSelection(this.fragment, position);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        DownloadFragment owner = fragment;
        // A long press toggles at any time, which starts action mode on the first selection.
        if (position > -1 && !(owner.items.get(position) instanceof e.d.b.b.a.c0.b)) {

            DownloadFragment.toggleSelection(fragment, position);
        }

    }

    public DownloadItemClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }
}
