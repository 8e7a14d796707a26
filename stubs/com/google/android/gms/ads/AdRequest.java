// Stand-in for the Google Mobile Ads SDK's AdRequest and AdRequest.Builder: carries nothing, since
// no ad is ever requested.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest(Builder builder) {
    }

    public static class Builder {
        public Builder() {
        }

        /**
         * Builds an empty request with no targeting, unlike the SDK.
         */
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
