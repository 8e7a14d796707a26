// Stand-in for a Google Mobile Ads SDK internal (obfuscated name e.d.b.b.g.a.bq), the ad request
// built from an aq.
package e.d.b.b.g.a;

public class bq {
    private final aq builder;

    public bq(aq builder) {
        this.builder = builder;
    }
}
