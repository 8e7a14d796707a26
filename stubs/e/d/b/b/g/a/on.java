// Stand-in for a Google Mobile Ads SDK internal (obfuscated name e.d.b.b.g.a.on), the client-API
// factory: a type only.
package e.d.b.b.g.a;

public class on {
}
