// Stand-in for the Google Mobile Ads SDK's AdLoader (obfuscated name e.d.b.b.a.e_2): holds the
// loader parts the code reads; no ad is ever loaded through them.
package e.d.b.b.a;

import android.content.Context;

import e.d.b.b.g.a.nq;
import e.d.b.b.g.a.rm;

public class e_2 {
    public final rm a;
    public final Context b;
    public final nq c;

    public e_2(Context context, nq loader, rm requestFactory) {
        this.a = requestFactory;
        this.b = context;
        this.c = loader;
    }
}
