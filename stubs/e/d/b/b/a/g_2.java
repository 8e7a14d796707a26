// Stand-in for the Google Mobile Ads SDK's AdSize (obfuscated name e.d.b.b.a.g_2): only keeps the
// requested width.
package e.d.b.b.a;

import android.content.Context;

public class g_2 {
    private final int widthDp;

    private g_2(int widthDp) {
        this.widthDp = widthDp;
    }

    /** Adaptive anchored banner size for the given width in dp. */
    public static g_2 a(Context context, int widthDp) {
        return new g_2(widthDp);
    }
}
