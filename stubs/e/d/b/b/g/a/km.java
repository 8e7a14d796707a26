// Stand-in for a Google Mobile Ads SDK internal (obfuscated name e.d.b.b.g.a.km), the wrapper of
// an AdListener.
package e.d.b.b.g.a;

public class km {
    private final e.d.b.b.a.c_2 listener;

    public km(e.d.b.b.a.c_2 listener) {
        this.listener = listener;
    }
}
