// Stand-in for the Google Mobile Ads SDK's LoadAdError (obfuscated name e.d.b.b.a.m): the error
// every load stand-in reports, since no ad is ever served.
package e.d.b.b.a;

public class m {
    private final int code;
    private final String message;

    public m(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
