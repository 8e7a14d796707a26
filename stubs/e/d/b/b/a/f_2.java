// Stand-in for the Google Mobile Ads SDK's AdRequest and its Builder (obfuscated names e.d.b.b.a.f_2
// and f_2.a): carries nothing, since no ad is ever requested.
package e.d.b.b.a;

public class f_2 {
    public f_2(a builder) {
    }

    public static class a {
        public a() {
        }
    }
}
