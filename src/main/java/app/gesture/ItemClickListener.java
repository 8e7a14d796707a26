/*
 * Callback for a tapped or long-pressed list item and its adapter position.
 */
package app.gesture;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int position);

    void onItemLongClick(View v, int position);
}
