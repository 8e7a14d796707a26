/*
 * Renders a Facebook native ad into SettingsActivity's native_ad_settings_set container once the
 * ad loads. onAdLoaded ignores any ad other than the one the activity currently holds. It then
 * inflates the native_ads layout, fills in the advertiser name, body, social context, call to
 * action and sponsored label, adds the AdChoices view, and registers the title and button as
 * clickable. Errors, clicks, impressions and media downloads are ignored.
 */
package app.ads2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.velnetra.whmedia.save.Activity.SettingsActivity;
import com.velnetra.whmedia.save.R;

import java.util.ArrayList;

public class SettingsNativeAdListener implements NativeAdListener {
    public final SettingsActivity activity;

    public SettingsNativeAdListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

        if (activity.nativeAd == null || activity.nativeAd != ad) {
            // Only handle the ad that the activity is currently holding
            return;
        }
        // Inflating with the application context means these views get the application's theme
        // rather than the activity's.
        final Context context = activity.getApplicationContext();

        NativeAdLayout nativeAdLayout = activity.findViewById(R.id.native_ad_settings_set);

        // Unregister last ad view
        NativeAd nativeAd = activity.nativeAd;
        // Unregistering first detaches the ad from any view it was bound to earlier, before it is
        // bound to the new layout below.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so inflate returns the LinearLayout itself, which is then added
        // by hand. Nothing is removed from nativeAdLayout first, so each handled load adds one
        // more child.
        LinearLayout adViewCustom = (LinearLayout) inflater.inflate(R.layout.native_ads, nativeAdLayout, false);
        nativeAdLayout.addView(adViewCustom);
        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adViewCustom.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        // Clearing the container first leaves it holding only this AdOptionsView, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adViewCustom.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adViewCustom.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adViewCustom.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adViewCustom.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adViewCustom.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adViewCustom.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adViewCustom.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // Without a call to action the button becomes INVISIBLE rather than GONE, so it still
        // takes up its space in the layout; its text is set either way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        ArrayList<View> clickableViews = new ArrayList<>();
        // Only the title and the button are listed, so taps on the body and social-context text do
        // not count as ad clicks through this list.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the native ad view with its media, icon and clickable views.
        nativeAd.registerViewForInteraction(
                adViewCustom, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
