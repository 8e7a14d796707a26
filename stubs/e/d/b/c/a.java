// Stand-in for Play Core's AppUpdateManagerFactory (obfuscated name e.d.b.c.a): the manager it
// makes always answers "no update available".
package e.d.b.c;

import android.app.Activity;
import android.content.Context;

public class a {
    public static e.d.b.d.a.a.b h(Context context) {
        return new e.d.b.d.a.a.b() {
            @Override
            public e.d.b.d.a.h.o<e.d.b.d.a.a.a> a() {
                return new e.d.b.d.a.h.o<>(new e.d.b.d.a.a.a());
            }

            @Override
            public boolean b(e.d.b.d.a.a.a info, int updateType, Activity activity, int requestCode) {
                return false;
            }
        };
    }
}
