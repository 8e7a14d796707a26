// Stand-in for a Google Mobile Ads SDK internal (obfuscated name e.d.b.b.g.a.oq), the loader
// fallback: a type only.
package e.d.b.b.g.a;

public class oq {
}
