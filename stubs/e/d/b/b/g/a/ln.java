// Stand-in for a Google Mobile Ads SDK internal (obfuscated name e.d.b.b.g.a.ln), the factory of
// the native-ad loader builder.
package e.d.b.b.g.a;

import android.content.Context;

public class ln extends pn<ho> {
    public ln(on clientFactory, Context context, String adUnitId, x10 adapterCreator) {
    }

    @Override
    public ho d(Context context, boolean remote) {
        return new ho();
    }
}
