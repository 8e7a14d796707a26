// Stand-in for Play Core's AppUpdateInfo: always says no update is available.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    /** 1 = no update available (2 would be available). */
    public int updateAvailability() {
        return 1;
    }

    /** No update type is allowed. */
    public boolean isUpdateTypeAllowed(int updateType) {
        return false;
    }

    /** Unknown. */
    public Integer clientVersionStalenessDays() {
        return null;
    }

    public int updatePriority() {
        // Fixed at 0; Play Core reports the priority set for the release.
        return 0;
    }
}
