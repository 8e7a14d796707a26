/*
 * Routes grid taps and long presses to VideosFragment.toggleSelection: a long press can start a
 * selection, while a plain tap only toggles once the contextual action mode is open.
 */
package app.status.fragment;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import app.gesture.ItemClickListener;

public class VideoItemClickListener implements ItemClickListener {

    public final VideosFragment fragment;

    public VideoItemClickListener(VideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position is checked before items.get, and NativeAd entries are never selectable.
        if ((fragment.actionMode != null)&&(position>fragment.firstSelectablePosition) && !(fragment.items.get(position) instanceof NativeAd)) {
            VideosFragment.toggleSelection(fragment,position);

        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        if ((position>fragment.firstSelectablePosition) && !(fragment.items.get(position) instanceof NativeAd)) {
            VideosFragment.toggleSelection(fragment,position);
        }
    }
}
