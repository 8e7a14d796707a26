// Stand-in for the Audience Network SDK's NativeBannerAd: serves no ad; every load reports
// "No fill" to the listener of its load config (the same load config type as NativeAd's).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeBannerAd implements Ad {
    public NativeBannerAd(Context context, String placementId) {
    }

    public NativeAd.LoadConfigBuilder buildLoadAdConfig() {
        return new NativeAd.LoadConfigBuilder();
    }

    /** Load: posts onError(this, "No fill") to the config's listener on the main looper. */
    public void loadAd(final NativeAd.LoadConfig config) {
        // Always posts a no-fill onError, never onAdLoaded, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(() -> config.listener.onError(this, new AdError(1001, "No fill")));
    }

    public void unregisterView() {
    }

    public void destroy() {
    }

    public String getAdvertiserName() {
        // The text getters return null here, unlike a loaded SDK ad.
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {
    }
}
