// Stand-in for a Google Mobile Ads SDK internal (obfuscated name e.d.b.b.g.a.x10), the mediation
// adapter creator: a type only.
package e.d.b.b.g.a;

public class x10 {
}
