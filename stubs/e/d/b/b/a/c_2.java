// Stand-in for the Google Mobile Ads SDK's AdListener (obfuscated name e.d.b.b.a.c_2): no ad is
// ever served, so nothing calls it.
package e.d.b.b.a;

public abstract class c_2 {
    public c_2() {
    }

    public void d() {
    }

    /** An ad was loaded. */
    public void e() {
    }
}
