// Stand-in for the Audience Network SDK's AdOptionsView (the AdChoices icon): an empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        // Ignores the ad and layout, so no AdChoices icon is drawn, unlike the SDK.
        super(context);
    }

    public AdOptionsView(Context context, NativeBannerAd nativeBannerAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
