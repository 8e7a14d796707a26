package app.priratec.ui;

import android.view.View;

import app.gesture.ItemClickListener;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * A tap toggles only while a selection bar is open; a long press toggles at any time and so can
 * open one. Items of type NativeAd never toggle.
 */
public class ImageClickListener implements ItemClickListener {

    public final StatusImageFragment fragment;

    @Override
    public void onItemClick(View view, int pos) {
        if (fragment.actionMode != null && pos > fragment.headerCount) {
            if (!(fragment.items.get(pos) instanceof NativeAd)) {
                StatusImageFragment.toggleSelection(fragment,pos);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int pos) {
        if (pos > fragment.headerCount && !(fragment.items.get(pos) instanceof NativeAd)) {
            StatusImageFragment.toggleSelection(fragment,pos);
        }
    }

    public ImageClickListener(StatusImageFragment fragment) {
        this.fragment = fragment;
    }

}
