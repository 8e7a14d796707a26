// Stand-in for Play Core's TaskExecutors (obfuscated name e.d.b.d.a.h.d_2).
package e.d.b.d.a.h;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class d_2 {
    /** Runs each command on the main looper. */
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
