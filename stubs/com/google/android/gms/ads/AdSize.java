// Stand-in for the Google Mobile Ads SDK's AdSize: only keeps the requested width.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int widthDp;

    private AdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    /** Adaptive anchored banner size for the given width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // Keeps the width only; the SDK also works out a height for the device.
        return new AdSize(widthDp);
    }
}
