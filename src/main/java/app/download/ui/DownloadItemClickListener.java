package app.download.ui;

import android.view.View;

import app.gesture.ItemClickListener;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * A tap toggles selection only while an action mode is active. A long press always toggles, which
 * also starts the mode. Positions holding an NativeAd are never toggled.
 */
public class DownloadItemClickListener implements ItemClickListener {
    private final DownloadFragment fragment;

    @Override
    public void onItemClick(View view, int position) {
        if (fragment.actionMode != null && position > -1 && !(fragment.items.get(position) instanceof NativeAd)) {
            DownloadFragment.toggleItemSelection(this.fragment, position);
        }
    }
    @Override
    public void onItemLongClick(View view, int position) {
        if (position > -1 && !(fragment.items.get(position) instanceof NativeAd)) {
            DownloadFragment.toggleItemSelection(this.fragment, position);
        }
    }
    public DownloadItemClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }
}
