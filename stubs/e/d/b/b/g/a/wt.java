// Stand-in for a Google Mobile Ads SDK internal (obfuscated name e.d.b.b.g.a.wt), the parcel of
// the native-ad options: no ad is loaded, so the option values are not kept.
package e.d.b.b.g.a;

public class wt {
    public wt(int option1, boolean option2, int option3, boolean option4, int option5,
            ar videoOptions, boolean option7, int option8) {
    }
}
