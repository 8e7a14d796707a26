/*
 * Turns grid touches reported by RecyclerTouchListener into StatusVideoFragment.toggleSelection
 * calls. A long press starts or changes a selection, while a plain tap changes it only once the
 * action mode is open. Entries holding a native ad are never selectable.
 */
package app.download.ui;

import android.view.View;
import com.google.android.gms.ads.nativead.NativeAd;

public class VideoItemClickListener implements app.gesture.ItemClickListener {
    public final StatusVideoFragment fragment;

    public VideoItemClickListener(StatusVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (fragment.actionMode != null
                && position > fragment.headerCount
                && !(fragment.mediaItems.get(position) instanceof NativeAd)) {
            StatusVideoFragment.toggleSelection(fragment, position);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Unlike a tap, a long press needs no open action mode, so it is what opens the first one.
        if (position > fragment.headerCount
                && !(fragment.mediaItems.get(position) instanceof NativeAd)
        ) {
            StatusVideoFragment.toggleSelection(fragment, position);
        }
    }
}
