// Stand-in for a Google Mobile Ads SDK internal (obfuscated name e.d.b.b.g.a.rm), the factory of
// ad-request parcels: hands the request through unchanged.
package e.d.b.b.g.a;

import android.content.Context;

public class rm {
    public static final rm a = new rm();

    public bq a(Context context, bq request) {
        return request;
    }
}
