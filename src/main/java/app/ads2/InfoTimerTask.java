/*
 * A timer task that clears the info activity's adState.exitAdShown flag, posting the write to the
 * UI thread.
 */
package app.ads2;

import com.velnetra.whmedia.save.Activity.info;

import java.util.TimerTask;

public class InfoTimerTask extends TimerTask {
    public final info activity;

    public InfoTimerTask(info activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> activity.adState.exitAdShown = false);
    }
}
