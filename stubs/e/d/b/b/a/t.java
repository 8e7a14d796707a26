// Stand-in for the Google Mobile Ads SDK's VideoOptions and its Builder (obfuscated names
// e.d.b.b.a.t and t.a): carries nothing, since no ad is ever served.
package e.d.b.b.a;

public class t {
    public t(a builder) {
    }

    public static class a {
        public a() {
        }
    }
}
