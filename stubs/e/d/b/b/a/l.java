// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (obfuscated name
// e.d.b.b.a.l): no ad is ever shown, so nothing calls it.
package e.d.b.b.a;

public abstract class l {
    public l() {
    }

    /** The ad was dismissed. */
    public void a() {
    }

    /** The ad failed to show. */
    public void b(a error) {
    }

    /** The ad was shown. */
    public void c() {
    }
}
