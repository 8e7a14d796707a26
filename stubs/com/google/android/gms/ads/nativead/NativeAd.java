// Stand-in for the Google Mobile Ads SDK's NativeAd and its
// OnNativeAdLoadedListener: no native ad is ever created.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    /** The assets app.ads3.NativeAdLoader fills in; null where the ad has none. */
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();

    public void destroy() {
    }

    /**
     * Declares no method, unlike the SDK's, which has onNativeAdLoaded(NativeAd).
     */
    public interface OnNativeAdLoadedListener {
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
