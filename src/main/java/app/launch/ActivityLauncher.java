/*
 * Restarts MainActivity when an in-app message is clicked, passing the message's open and result
 * values as intent extras. setContext must be called before any click arrives, because the launch
 * reads the stored context.
 */
package app.launch;

import android.content.Context;
import android.content.Intent;

import com.velnetra.whmedia.save.MainActivity;

import com.onesignal.OneSignal;

import org.json.JSONObject;

public class ActivityLauncher implements OneSignal.OSInAppMessageClickHandler {
    public Context context;

    public final void launchMainActivity(final String open, final String result) {
        final Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
        intent.putExtra("open", open);
        intent.putExtra("result", result);
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK drops the existing
        // task so MainActivity becomes its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
    /**
     * An in-app message action carries its route under "open" and its link under "result".
     */
    @Override
    public void inAppMessageClicked(JSONObject data) {
        launchMainActivity(data.optString("open", null), data.optString("result", null));
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
