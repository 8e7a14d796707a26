// Stand-in for the Google Mobile Ads SDK's NativeAd (obfuscated name e.d.b.b.a.c0.b) and its
// OnNativeAdLoadedListener (c0.b.c_2): no native ad is ever created.
package e.d.b.b.a.c0;

import android.graphics.drawable.Drawable;

public abstract class b {
    /** The assets app.ads3.NativeAdLoader fills in; null where the ad has none. */
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Drawable getIcon();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();

    /** Destroy. */
    public void a() {
    }

    public interface c_2 {
    }
}
