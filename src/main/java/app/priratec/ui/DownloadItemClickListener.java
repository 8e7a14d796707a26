/*
 * Routes grid touches to DownloadFragment.toggleSelection. A long press toggles a tile and can
 * open action mode, while a plain tap toggles only once action mode is open. Position -1 and
 * NativeAd entries are ignored.
 */
package app.priratec.ui;

import android.view.View;

import app.gesture.ItemClickListener;
import com.google.android.gms.ads.nativead.NativeAd;

public class DownloadItemClickListener implements ItemClickListener {
    public final DownloadFragment fragment;

    @Override
    public void onItemClick(View view, int position) {

        DownloadFragment owner = fragment;
        // A tap toggles only while action mode is active. Items of type NativeAd are never
        // selectable.
        if (owner.actionMode != null && position > -1 && !(owner.items.get(position) instanceof NativeAd)) {
            DownloadFragment.toggleSelection(this.fragment, position);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        DownloadFragment owner = fragment;
        // A long press needs no open mode, so it is what starts a selection.
        if (position > -1 && !(owner.items.get(position) instanceof NativeAd)) {

            DownloadFragment.toggleSelection(fragment, position);
        }

    }

    public DownloadItemClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }
}
