/*
 * Handles the result of a Play app-update check for busActivity. When an update is available it
 * starts one immediate or flexible update flow through the AppUpdateManager it was built with, and
 * otherwise it does nothing. The branches are tried in order, so the activity's staleness
 * thresholds win over update priority, and priority wins over the plain fallback to whichever type
 * is allowed. The outcome of the flow comes back to the activity under its updateRequestCode.
 */
package app.ads2;

import android.content.IntentSender;

import com.velnetra.whmedia.save.Activity.busActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.tasks.OnSuccessListener;

public class BusResultHandler implements OnSuccessListener {
    public final busActivity activity;
    public final AppUpdateManager client;

    public BusResultHandler(busActivity activity, AppUpdateManager client) {
        this.activity = activity;
        this.client = client;
    }

    // Availability 2 means an update is available; update type 1 is immediate, 0 is flexible
    @Override
    public void onSuccess(Object result) {
        // The cast assumes the task delivers an AppUpdateInfo; any other type throws
        // ClassCastException.
        AppUpdateInfo updateInfo = (AppUpdateInfo) result;
        // The null check comes before the comparison so the staleness days are never unboxed when null.
        if (updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(1) && updateInfo.clientVersionStalenessDays() != null && updateInfo.clientVersionStalenessDays() >= activity.immediateUpdateStalenessDays) {
            // A failure to start the flow is only printed, so no update starts and the method
            // returns normally.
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
