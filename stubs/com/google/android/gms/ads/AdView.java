// Stand-in for the Google Mobile Ads SDK's AdView: an empty banner view that never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
