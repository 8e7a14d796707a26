/*
 * Timer task whose run, called on the Timer's own thread, posts the activity's openHome onto the
 * UI thread through runOnUiThread.
 */
package app.ads;

import com.velnetra.whmedia.save.MainActivity;

import java.util.TimerTask;

public class AdRefreshTask extends TimerTask {
   public final MainActivity activity;

   public AdRefreshTask(MainActivity activity) {
      this.activity = activity;
   }

   public void run() {
      this.activity.runOnUiThread(new Runnable() {
         public void run() {
            AdRefreshTask.this.activity.openHome();
         }
      });
   }
}
