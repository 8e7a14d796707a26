// Stand-in for a Google Mobile Ads SDK internal (obfuscated name e.d.b.b.g.a.ar), the parcel of
// the video options.
package e.d.b.b.g.a;

public class ar {
    private final e.d.b.b.a.t videoOptions;

    public ar(e.d.b.b.a.t videoOptions) {
        this.videoOptions = videoOptions;
    }
}
