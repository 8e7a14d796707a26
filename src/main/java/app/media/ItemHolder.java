package app.media;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Only the context is set here; adView stays null until assigned.
 */
public class ItemHolder {
    public LinearLayout adView;
    public Context context;

    public ItemHolder(Context context) {
        this.context = context;
    }

}
