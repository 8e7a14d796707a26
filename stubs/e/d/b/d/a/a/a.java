// Stand-in for Play Core's AppUpdateInfo (obfuscated name e.d.b.d.a.a.a): always says no update is
// available.
package e.d.b.d.a.a;

public class a {
    /** updateAvailability: 1 = no update available (2 would be available). */
    public int p() {
        return 1;
    }

    /** isUpdateTypeAllowed: no update type is allowed. */
    public boolean m(int updateType) {
        return false;
    }

    /** clientVersionStalenessDays: unknown. */
    public Integer e() {
        return null;
    }

    /** updatePriority. */
    public int q() {
        return 0;
    }
}
