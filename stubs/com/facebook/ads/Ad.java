// Stand-in for the Audience Network SDK's Ad (com.facebook.ads.Ad): the type the listeners are
// called with.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad, which declares destroy.
 */
public interface Ad {
}
