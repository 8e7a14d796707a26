// Stand-in for the Google Mobile Ads SDK's MobileAds (obfuscated name e.d.b.b.a.o), which also
// holds checkNotNull: initialization completes at once, without the network.
package e.d.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class o {
    /** Initialize: the listener is called on the main looper. */
    public static void n(Context context, final e.d.b.b.a.y.c_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new e.d.b.b.a.y.b() {
        }));
    }

    /** checkNotNull: returns ref, or throws NullPointerException(message) if it is null. */
    public static <T> T j(T ref, String message) {
        if (ref == null) {
            throw new NullPointerException(message);
        }
        return ref;
    }
}
