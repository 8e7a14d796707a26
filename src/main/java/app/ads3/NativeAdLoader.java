/*
 * Binds a native ad into an already inflated ad view. load looks up each asset view by id and
 * registers it with the ad view. It then fills the texts through showText and handles the icon and
 * rating in their own branches, and binds the ad last.
 */
package app.ads3;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.velnetra.whmedia.save.R;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Fills a NativeAdView (layout new_anoother_unifiensd_native_ads) from a native ad. The asset
 * views are registered here too, so a view inflated outside NativeAdViewHolder is filled the same
 * way; an asset the ad lacks hides its view.
 */
public class NativeAdLoader {
    public final Context context;

    public NativeAdLoader(Context context) {
        this.context = context;
    }

    /**
     * Every call sets each asset view's visibility again, so a view reused for a different ad
     * shows none of the previous ad's assets.
     */
    public void load(NativeAd nativeAd, NativeAdView adView) {
        // Without an ad the view keeps what the layout shows.
        if (nativeAd == null) {
            return;
        }
        // The view under ad_media is cast to MediaView, so the layout must place a MediaView there
        // or the cast throws ClassCastException.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        TextView callToAction = adView.findViewById(R.id.ad_call_to_action);
        ImageView icon = adView.findViewById(R.id.ad_app_icon);
        RatingBar stars = adView.findViewById(R.id.ad_stars);
        TextView advertiser = adView.findViewById(R.id.ad_advertiser);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setIconView(icon);
        adView.setStarRatingView(stars);
        adView.setAdvertiserView(advertiser);

        showText(headline, nativeAd.getHeadline());
        showText(body, nativeAd.getBody());
        showText(callToAction, nativeAd.getCallToAction());
        showText(advertiser, nativeAd.getAdvertiser());
        // A missing icon takes its view out of layout with GONE, while a missing text or rating
        // only hides its view with INVISIBLE and keeps its space.
        if (nativeAd.getIcon() == null) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageDrawable(nativeAd.getIcon().getDrawable());
            icon.setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            stars.setVisibility(View.INVISIBLE);
        } else {
            // getStarRating gives a Double; for example 4.5 becomes 4.5f, and the bar draws it
            // within its own step size.
            stars.setRating(nativeAd.getStarRating().floatValue());
            stars.setVisibility(View.VISIBLE);
        }
        // Binding comes last, once every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Null text makes the view INVISIBLE but leaves its old text in place; any other value
     * replaces the text and shows the view.
     */
    public final void showText(TextView view, String text) {
        if (text == null) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }
}
