// Stand-in for Play Core's AppUpdateManager (obfuscated name e.d.b.d.a.a.b).
package e.d.b.d.a.a;

import android.app.Activity;
import android.content.IntentSender;

public interface b {
    /** getAppUpdateInfo. */
    e.d.b.d.a.h.o<a> a();

    /** startUpdateFlowForResult. */
    boolean b(a info, int updateType, Activity activity, int requestCode) throws IntentSender.SendIntentException;
}
