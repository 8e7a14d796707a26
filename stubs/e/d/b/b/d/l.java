// Stand-in for the Google Mobile Ads SDK's logger (obfuscated name e.d.b.b.d.l): writes to the
// Android log only.
package e.d.b.b.d;

import android.util.Log;

public class l {
    private static final String TAG = "Ads";

    public static void R3(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void B3(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
