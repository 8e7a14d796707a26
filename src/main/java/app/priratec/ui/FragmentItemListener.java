/*
 * Routes grid touch events into the fragment's selection. A long press on any row that is not an
 * ad toggles it, and this can open the contextual action mode. A plain tap toggles a row only once
 * that mode is already open.
 */
package app.priratec.ui;

import android.view.View;

import app.gesture.ItemClickListener;
import com.google.android.gms.ads.nativead.NativeAd;

public class FragmentItemListener implements ItemClickListener
{

    public final PriraTecFragment fragment;

    public FragmentItemListener(PriraTecFragment priraTecFragment)
    {
        fragment = priraTecFragment;
    }

    @Override
    public void onItemClick(View view, int i)
    {
        //ignore clicks on header
        if (fragment.actionMode != null && i > fragment.headerCount && !(fragment.statuses.get(i) instanceof NativeAd))
        {
            fragment.toggleSelection(fragment, i);
        }
    }

    @Override
    public void onItemLongClick(View view, int position)
    {
        // headerCount starts at -1, so every position from 0 up passes this first test.
        if (position > fragment.headerCount && !(fragment.statuses.get(position) instanceof NativeAd))
        {
            fragment.toggleSelection(fragment, position);
        }

    }
}
