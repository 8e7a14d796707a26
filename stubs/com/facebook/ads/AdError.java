// Stand-in for the Audience Network SDK's AdError (com.facebook.ads.AdError): the error every load
// stand-in reports, since no ad is ever served.
package com.facebook.ads;

public class AdError {
    private final int code;
    private final String message;

    /**
     * No getters here, unlike the SDK's getErrorCode and getErrorMessage.
     */
    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
