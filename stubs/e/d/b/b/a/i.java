// Stand-in for the Google Mobile Ads SDK's AdView (obfuscated name e.d.b.b.a.i): an empty banner
// view that never shows an ad.
package e.d.b.b.a;

import android.content.Context;

public class i extends k {
    private String adUnitId;
    private c_2 adListener;
    private g_2 adSize;

    public i(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(c_2 adListener) {
        this.adListener = adListener;
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }
}
