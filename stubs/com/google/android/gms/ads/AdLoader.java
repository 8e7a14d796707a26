// Stand-in for the Google Mobile Ads SDK's AdLoader: holds the
// loader parts the code reads; no ad is ever loaded through them.
package com.google.android.gms.ads;

import android.content.Context;

import e.d.b.b.g.a.nq;
import e.d.b.b.g.a.rm;

public class AdLoader {
    public final rm a;
    public final Context b;
    public final nq c;

    /**
     * Only stores its arguments; no loadAd, unlike the SDK's AdLoader.
     */
    public AdLoader(Context context, nq loader, rm requestFactory) {
        this.a = requestFactory;
        this.b = context;
        this.c = loader;
    }
}
