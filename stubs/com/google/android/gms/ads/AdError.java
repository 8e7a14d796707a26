// Stand-in for the Google Mobile Ads SDK's AdError: a type only, since no ad is ever shown and so
// no show ever fails.
package com.google.android.gms.ads;

/**
 * Lacks the SDK's getCode and getMessage.
 */
public class AdError {
}
