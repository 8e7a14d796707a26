// Stand-in for the Google Mobile Ads SDK's AdError (obfuscated name e.d.b.b.a.a): a type only,
// since no ad is ever shown and so no show ever fails.
package e.d.b.b.a;

public class a {
}
