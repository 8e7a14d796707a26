// Stand-in for a Google Mobile Ads SDK internal (obfuscated name e.d.b.b.g.a.ar), the parcel of
// the video options.
package e.d.b.b.g.a;

public class ar {
    private final com.google.android.gms.ads.VideoOptions videoOptions;

    public ar(com.google.android.gms.ads.VideoOptions videoOptions) {
        this.videoOptions = videoOptions;
    }
}
