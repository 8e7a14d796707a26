// Stand-in for the Google Mobile Ads SDK's BaseAdView: an empty view that loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private AdSize adSize;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** No ad is served, and nothing is called. */
    public void loadAd(AdRequest request) {
    }

    /**
     * Empty here; the SDK's destroy releases the ad view's resources.
     */
    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
