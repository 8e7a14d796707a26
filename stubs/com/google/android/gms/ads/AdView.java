// Stand-in for the Google Mobile Ads SDK's AdView: an empty banner view that never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Load: no ad is served, and nothing is called. */
    public void loadAd(AdRequest request) {
    }

    /** Destroy (obfuscated name a). */
    public void a() {
    }

    /** Pause (obfuscated name c). */
    public void c() {
    }

    /** Resume (obfuscated name d). */
    public void d() {
    }
}
