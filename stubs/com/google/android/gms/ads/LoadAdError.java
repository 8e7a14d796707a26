// Stand-in for the Google Mobile Ads SDK's LoadAdError: the error every load stand-in reports,
// since no ad is ever served.
package com.google.android.gms.ads;

/**
 * Offers no getters, unlike the SDK's getCode and getMessage.
 */
public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
