// Stand-in for the Google Mobile Ads SDK's OnInitializationCompleteListener (obfuscated name
// e.d.b.b.a.y.c_2).
package e.d.b.b.a.y;

public interface c_2 {
    void a(b status);
}
