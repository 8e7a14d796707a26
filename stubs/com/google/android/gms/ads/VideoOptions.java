// Stand-in for the Google Mobile Ads SDK's VideoOptions and its Builder: carries nothing, since no
// ad is ever served.
package com.google.android.gms.ads;

public class VideoOptions {
    private VideoOptions(Builder builder) {
    }

    /**
     * Has no setters, unlike the SDK's Builder, which offers setStartMuted.
     */
    public static class Builder {
        public Builder() {
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
