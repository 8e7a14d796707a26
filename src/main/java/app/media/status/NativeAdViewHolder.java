/*
 * Holds one native ad row and tells its NativeAdView which child view shows each ad asset, once
 * per holder.
 */
package app.media.status;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.velnetra.whmedia.save.R;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public NativeAdView adView;
    public NativeAdViewHolder(View view) {
        super(view);
        // The cast requires the ad_view element of the inflated layout to be a NativeAdView.
        adView = (NativeAdView) view.findViewById(R.id.ad_view);

        // The media view is looked up inside adView, while the other asset views are looked up
        // from the row root.
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Register the view used for each individual asset.
        adView.setHeadlineView(view.findViewById(R.id.ad_headline));
        adView.setBodyView(view.findViewById(R.id.ad_body));
        adView.setCallToActionView(view.findViewById(R.id.ad_call_to_action));
        adView.setIconView(view.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(view.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(view.findViewById(R.id.ad_advertiser));

    }
}
