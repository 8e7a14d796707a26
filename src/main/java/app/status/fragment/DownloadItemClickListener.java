/*
 * Routes taps and long presses on grid rows to DownloadAllFragment.toggleSelection. The fragment's
 * actionMode and items decide whether a row is toggled.
 */
package app.status.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * A tap toggles selection only while the action mode is active. A long press can start it. Items
 * that are instances of b are never selected.
 */
public class DownloadItemClickListener implements app.gesture.ItemClickListener {
	public final DownloadAllFragment fragment;

	@Override
	public void onItemClick(View view, int position) {
		// position > NO_POSITION (-1) admits 0 and up, and NativeAd entries are excluded, so only
		// media rows are toggled.
		if (fragment.actionMode != null && (position > RecyclerView.NO_POSITION) &&
				!(fragment.items.get(position) instanceof NativeAd)) {
			DownloadAllFragment.toggleSelection(fragment, position);
		}
	}

	@Override
	public void onItemLongClick(View view, int position) {
		// Unlike a tap, a long press has no actionMode check, so it toggles whether or not the
		// mode is already active.
		if (position > RecyclerView.NO_POSITION &&
				!(fragment.items.get(position) instanceof NativeAd)) {
			DownloadAllFragment.toggleSelection(fragment, position);
		}
	}

	public DownloadItemClickListener(DownloadAllFragment fragment) {
		this.fragment = fragment;
	}
}
