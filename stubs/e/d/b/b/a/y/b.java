// Stand-in for the Google Mobile Ads SDK's InitializationStatus (obfuscated name e.d.b.b.a.y.b):
// a type only.
package e.d.b.b.a.y;

public interface b {
}
