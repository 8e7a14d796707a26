package app.ads;

import android.content.IntentSender;

import com.velnetra.whmedia.save.home;

import e.d.b.d.a.a.a;
import e.d.b.d.a.h.b;

public class AppUpdateSuccessListener implements b {
   public final home host;
   public final e.d.b.d.a.a.b updateManager;

   public AppUpdateSuccessListener(home host, e.d.b.d.a.a.b updateManager) {
      this.host = host;
      this.updateManager = updateManager;
   }

   /**
    * Branches are tried in order, and the first match makes exactly one call, with 1 or 0 as the
    * second argument. Every branch requires p() == 2. If p() is not 2, nothing is called.
    */
   public void a(Object result) {
      a updateInfo = (a)result;
      // Only this call catches every Exception. The later calls catch only SendIntentException.
      if (updateInfo.p() == 2 && updateInfo.m(1) && updateInfo.e() != null && updateInfo.e() >= this.host.ratingThreshold) {
         try {
            this.updateManager.b(updateInfo, 1, this.host, this.host.updateRequestCode);
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      } else {
         if (updateInfo.p() == 2 && updateInfo.m(0) && updateInfo.e() != null && updateInfo.e() >= this.host.exitRetryDelay) {
            try {
               this.updateManager.b(updateInfo, 0, this.host, this.host.updateRequestCode);
            } catch (IntentSender.SendIntentException ex) {
               ex.printStackTrace();
            }
         } else if (updateInfo.p() == 2 && updateInfo.q() >= this.host.maxAdsPerSession && updateInfo.m(1)) {
            try {
               this.updateManager.b(updateInfo, 1, this.host, this.host.updateRequestCode);
            } catch (IntentSender.SendIntentException ex) {
               ex.printStackTrace();
            }
         } else if (updateInfo.p() == 2 && updateInfo.q() < this.host.maxAdsPerSession && updateInfo.m(0)) {
            try {
               this.updateManager.b(updateInfo, 0, this.host, this.host.updateRequestCode);
            } catch (IntentSender.SendIntentException ex) {
               ex.printStackTrace();
            }
         } else {
            if (updateInfo.p() == 2 && updateInfo.m(1)) {
               try {
                  this.updateManager.b(updateInfo, 1, this.host, this.host.updateRequestCode);
               } catch (IntentSender.SendIntentException ex) {
                  ex.printStackTrace();
               }
            } else {
               // Reached only when no earlier branch matched and m(1) is false. The method returns
               // with no call unless m(0) holds.
               if (updateInfo.p() != 2 || !updateInfo.m(0)) {
                  return;
               }

               try {
                  this.updateManager.b(updateInfo, 0, this.host, this.host.updateRequestCode);
               } catch (IntentSender.SendIntentException ex) {
                  ex.printStackTrace();
               }
            }

         }
      }
   }
}
