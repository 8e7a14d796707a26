// Stand-in for the Audience Network SDK's AudienceNetworkAds: initializing does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing, unlike the SDK, which initializes.
     */
    public static void initialize(Context context) {
    }
}
