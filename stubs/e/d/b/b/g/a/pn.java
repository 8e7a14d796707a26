// Stand-in for a Google Mobile Ads SDK internal (obfuscated name e.d.b.b.g.a.pn), a factory that
// makes its object locally.
package e.d.b.b.g.a;

import android.content.Context;

public abstract class pn<T> {
    public abstract T d(Context context, boolean remote);
}
