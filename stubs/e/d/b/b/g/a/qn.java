// Stand-in for a Google Mobile Ads SDK internal (obfuscated name e.d.b.b.g.a.qn), the holder of
// the client-API factory the native-ad loader reads.
package e.d.b.b.g.a;

public class qn {
    public static final qn f = new qn();

    public final on b = new on();
}
