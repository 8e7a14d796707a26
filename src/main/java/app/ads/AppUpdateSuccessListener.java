/*
 * Takes the result of an app-update query and, when an update is available (Play Core
 * UpdateAvailability 2), starts the update flow on the host activity. It picks immediate
 * (AppUpdateType 1) or flexible (0) from the host's staleness-day and priority thresholds. Every
 * started flow reports back to the host under host.updateRequestCode. Exceptions from starting a
 * flow are printed and swallowed, so the app carries on without an update prompt.
 */
package app.ads;

import android.content.IntentSender;

import com.velnetra.whmedia.save.home;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateManager;

public class AppUpdateSuccessListener implements OnSuccessListener {
   public final home host;
   public final AppUpdateManager updateManager;

   public AppUpdateSuccessListener(home host, AppUpdateManager updateManager) {
      this.host = host;
      this.updateManager = updateManager;
   }

   /**
    * Branches are tried in order, and the first match makes exactly one call, with 1 or 0 as the
    * second argument. Every branch requires updateAvailability() == 2. If it is not 2, nothing is called.
    */
   public void onSuccess(Object result) {
      AppUpdateInfo updateInfo = (AppUpdateInfo) result;
      // Staleness comes back as a nullable Integer, so the null test must come before the >= or
      // unboxing would throw. Example: staleness 10, immediateUpdateStalenessDays 7 and type 1
      // allowed starts an immediate flow here, whatever the priority.
      if (updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(1) && updateInfo.clientVersionStalenessDays() != null && updateInfo.clientVersionStalenessDays() >= this.host.immediateUpdateStalenessDays) {
         try {
            // This branch alone catches every Exception; the later ones catch only
            // SendIntentException.
            this.updateManager.startUpdateFlowForResult(updateInfo, 1, this.host, this.host.updateRequestCode);
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      } else {
         // Reached when staleness is null, is below the immediate threshold, or immediate is not
         // allowed.
         if (updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(0) && updateInfo.clientVersionStalenessDays() != null && updateInfo.clientVersionStalenessDays() >= this.host.flexibleUpdateStalenessDays) {
            try {
               this.updateManager.startUpdateFlowForResult(updateInfo, 0, this.host, this.host.updateRequestCode);
            } catch (IntentSender.SendIntentException ex) {
               ex.printStackTrace();
            }
         } else if (updateInfo.updateAvailability() == 2 && updateInfo.updatePriority() >= this.host.immediateUpdatePriority && updateInfo.isUpdateTypeAllowed(1)) {
            try {
               this.updateManager.startUpdateFlowForResult(updateInfo, 1, this.host, this.host.updateRequestCode);
            } catch (IntentSender.SendIntentException ex) {
               ex.printStackTrace();
            }
         } else if (updateInfo.updateAvailability() == 2 && updateInfo.updatePriority() < this.host.immediateUpdatePriority && updateInfo.isUpdateTypeAllowed(0)) {
            try {
               this.updateManager.startUpdateFlowForResult(updateInfo, 0, this.host, this.host.updateRequestCode);
            } catch (IntentSender.SendIntentException ex) {
               ex.printStackTrace();
            }
         } else {
            // Reached when the priority split picked a type that is not allowed. Example: priority
            // 5, threshold 4 and only type 0 allowed skips this branch and the final one starts a
            // flexible flow.
            if (updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(1)) {
               try {
                  this.updateManager.startUpdateFlowForResult(updateInfo, 1, this.host, this.host.updateRequestCode);
               } catch (IntentSender.SendIntentException ex) {
                  ex.printStackTrace();
               }
            } else {
               // Reached only when no earlier branch matched and type 1 is not allowed. The method
               // returns with no call unless type 0 is.
               if (updateInfo.updateAvailability() != 2 || !updateInfo.isUpdateTypeAllowed(0)) {
                  return;
               }

               try {
                  this.updateManager.startUpdateFlowForResult(updateInfo, 0, this.host, this.host.updateRequestCode);
               } catch (IntentSender.SendIntentException ex) {
                  ex.printStackTrace();
               }
            }

         }
      }
   }
}
