/*
 * Handles the result of a Play app-update check for gbActivity. When an update is available it
 * starts one immediate or flexible flow through its AppUpdateManager, and otherwise it does
 * nothing. The branches run in order: the activity's staleness thresholds come first, then its
 * priority threshold, then a fallback to whichever update type is allowed. The result of the flow
 * returns to the activity under updateRequestCode.
 */
package app.ads2;

import android.content.IntentSender;

import com.velnetra.whmedia.save.Activity.gbActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.tasks.OnSuccessListener;

public class GbResultHandler implements OnSuccessListener {
    public final gbActivity activity;
    public final AppUpdateManager client;

    public GbResultHandler(gbActivity activity, AppUpdateManager client) {
        this.activity = activity;
        this.client = client;
    }

    // Availability 2 means an update is available; update type 1 is immediate, 0 is flexible
    @Override
    public void onSuccess(Object result) {
        // The cast assumes the task delivers an AppUpdateInfo; any other type throws
        // ClassCastException.
        AppUpdateInfo updateInfo = (AppUpdateInfo) result;
        // updateInfo.clientVersionStalenessDays() is null-checked first because the comparison unboxes it.
        if (updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(1) && updateInfo.clientVersionStalenessDays() != null && updateInfo.clientVersionStalenessDays() >= activity.immediateUpdateStalenessDays) {
            // If starting the flow fails, the error is only printed; no update starts and the
            // method returns normally.
            try {
                client.startUpdateFlowForResult(updateInfo, 1, activity, activity.updateRequestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(0) && updateInfo.clientVersionStalenessDays() != null && updateInfo.clientVersionStalenessDays() >= activity.flexibleUpdateStalenessDays) {
            try {
                client.startUpdateFlowForResult(updateInfo, 0, activity, activity.updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else if (updateInfo.updateAvailability() == 2 && updateInfo.updatePriority() >= activity.immediateUpdatePriority && updateInfo.isUpdateTypeAllowed(1)) {
            try {
                client.startUpdateFlowForResult(updateInfo, 1, activity, activity.updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else if (updateInfo.updateAvailability() == 2 && updateInfo.updatePriority() < activity.immediateUpdatePriority && updateInfo.isUpdateTypeAllowed(0)) {
            try {
                client.startUpdateFlowForResult(updateInfo, 0, activity, activity.updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else if (updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(1)) {
            try {
                client.startUpdateFlowForResult(updateInfo, 1, activity, activity.updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else if (updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(0)) {
            try {
                client.startUpdateFlowForResult(updateInfo, 0, activity, activity.updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
