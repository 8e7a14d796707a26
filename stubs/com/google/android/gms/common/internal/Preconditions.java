// Stand-in for Google Play services' Preconditions: checkNotNull only.
package com.google.android.gms.common.internal;

public final class Preconditions {
    /** Returns ref, or throws NullPointerException(message) if it is null. */
    public static <T> T checkNotNull(T ref, Object message) {
        if (ref == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return ref;
    }
}
