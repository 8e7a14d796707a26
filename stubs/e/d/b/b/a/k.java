// Stand-in for the Google Mobile Ads SDK's BaseAdView (obfuscated name e.d.b.b.a.k): an empty view
// that loads no ad.
package e.d.b.b.a;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class k extends FrameLayout {
    public k(Context context) {
        super(context);
    }

    /** Load: no ad is served, and nothing is called. */
    public void b(f_2 request) {
    }

    /** Destroy. */
    public void a() {
    }

    /** Pause. */
    public void c() {
    }

    /** Resume. */
    public void d() {
    }
}
