/*
 * Robolectric tests of the choice AppUpdateSuccessListener makes once the update-info lookup
 * succeeds, and of how home handles the update result. Info returns fixed answers for
 * availability, allowed update types, staleness days and priority. Manager records every
 * startUpdateFlowForResult call and can be told to throw. flowFor hands one Info to a new listener
 * built on the home screen and returns the single update type it started, or NONE when it started
 * none. setUp starts home before each test with the WhatsApp status folder cleared and storage
 * granted.
 */
package com.velnetra.whmedia.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.IntentSender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.AppUpdateSuccessListener;
import app.storage.StoragePaths;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.tasks.Task;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * Means no flow was started; it cannot clash with a real type, since the cases here only use 0
     * (flexible) and 1 (immediate).
     */
    private static final int NONE = -1;

    /**
     * The started home activity; every flow is expected to be launched from it.
     */
    private home screen;

    @Before
    public void setUp() {
        TestSupport.clear(StoragePaths.whatsappStatusDir);
        // Storage is granted before home starts, so it starts with access already in place.
        TestSupport.grantStorage();
        screen = TestSupport.start(home.class);
        // Runs the work that home posted to the main looper while starting, so every test sees it
        // settled.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Its allowed list is built from varargs, so passing no trailing arguments means no update
     * type is allowed.
     */
    private static class Info extends AppUpdateInfo {
        final int availability;
        final List<Integer> allowed;
        final Integer stalenessDays;
        final int priority;

        /**
         * Argument order is availability, staleness days, priority, then allowed types: new
         * Info(2, 15, 0, 1) is available, 15 days stale, priority 0, immediate only.
         */
        Info(int availability, Integer stalenessDays, int priority, Integer... allowed) {
            this.availability = availability;
            this.stalenessDays = stalenessDays;
            this.priority = priority;
            this.allowed = Arrays.asList(allowed);
        }

        @Override
        public int updateAvailability() {
            return availability;
        }

        @Override
        public boolean isUpdateTypeAllowed(int updateType) {
            // The int argument is boxed to Integer, so contains compares by value against the
            // boxed varargs.
            return allowed.contains(updateType);
        }

        @Override
        public Integer clientVersionStalenessDays() {
            return stalenessDays;
        }

        @Override
        public int updatePriority() {
            return priority;
        }
    }

    /**
     * getAppUpdateInfo throws, so any path that asks this manager for info fails the test; the
     * listener gets its info straight through onSuccess.
     */
    private static class Manager implements AppUpdateManager {
        final List<Integer> types = new ArrayList<>();
        Activity activity;
        int requestCode;
        Exception failure;

        @Override
        public Task<AppUpdateInfo> getAppUpdateInfo() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode)
                throws IntentSender.SendIntentException {
            // The call is recorded before any throw, so a failed start still counts as an attempt
            // in types.
            types.add(updateType);
            this.activity = activity;
            this.requestCode = requestCode;
            if (failure instanceof IntentSender.SendIntentException) {
                throw (IntentSender.SendIntentException) failure;
            }
            // Any failure other than SendIntentException has to be a RuntimeException, or this
            // cast throws ClassCastException instead.
            if (failure != null) {
                throw (RuntimeException) failure;
            }
            return true;
        }
    }

    private int flowFor(Info info) {
        // A new Manager per call keeps each case's recorded starts apart.
        Manager manager = new Manager();
        new AppUpdateSuccessListener(screen, manager).onSuccess(info);
        if (manager.types.isEmpty()) {
            return NONE;
        }
        // A started flow must be the only one, launched from screen with request code 1999, the
        // same code home's onActivityResult reacts to.
        assertEquals(1, manager.types.size());
        assertSame(screen, manager.activity);
        assertEquals(1999, manager.requestCode);
        return manager.types.get(0);
    }

    @Test
    public void noUpdateAvailableStartsNoFlow() {
        // Home has just started and no manager is involved here; this only checks that nothing was
        // started for a result.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void updateTypeFollowsStalenessAndPriority() {
        // At 90 days stale the type is immediate (1) even at priority 0; at 15 days stale it is
        // flexible (0), even at priority 5.
        assertEquals("stale 90 days", 1, flowFor(new Info(2, 90, 0, 0, 1)));
        assertEquals("stale 15 days", 0, flowFor(new Info(2, 15, 5, 0, 1)));
        // When only immediate is allowed, the 15-day case that chose flexible above gets immediate
        // instead.
        assertEquals("stale 15 days, only immediate", 1, flowFor(new Info(2, 15, 0, 1)));
        // Priority 5 with no staleness gives immediate, but priority 4 at 14 days stale gives
        // flexible.
        assertEquals("priority 5", 1, flowFor(new Info(2, null, 5, 0, 1)));
        assertEquals("priority 4", 0, flowFor(new Info(2, 14, 4, 0, 1)));
        // When only flexible is allowed, the priority 5 case falls back to flexible.
        assertEquals("priority 5, only flexible", 0, flowFor(new Info(2, null, 5, 0)));
        // Availability 1 starts no flow, even at 90 days stale and priority 5; the same holds when
        // no type is allowed.
        assertEquals("no update", NONE, flowFor(new Info(1, 90, 5, 0, 1)));
        assertEquals("no type allowed", NONE, flowFor(new Info(2, 90, 5)));
    }

    @Test
    public void failedFlowStartIsSwallowed() {
        Manager manager = new Manager();
        manager.failure = new IllegalStateException("no activity");
        // The thrown IllegalStateException must not leave onSuccess, or the test fails here.
        new AppUpdateSuccessListener(screen, manager).onSuccess(new Info(2, 90, 0, 1));
        manager.failure = new IntentSender.SendIntentException("cancelled");
        new AppUpdateSuccessListener(screen, manager).onSuccess(new Info(2, 15, 0, 0));
        // Both failed starts were still attempted, in order: immediate for the 90-day case, then
        // flexible for the 15-day case that only allows flexible.
        assertEquals(Arrays.asList(1, 0), manager.types);
    }

    @Test
    public void updateResultResetsResumeCount() {
        screen.resumeCount = 3;
        // A request code other than 1999 leaves the count alone, even with RESULT_OK.
        screen.onActivityResult(42, Activity.RESULT_OK, null);
        assertEquals(3, screen.resumeCount);

        // Code 1999 resets the count to 0 even when the result is RESULT_CANCELED.
        screen.onActivityResult(1999, Activity.RESULT_CANCELED, null);
        assertEquals(0, screen.resumeCount);
    }
}
