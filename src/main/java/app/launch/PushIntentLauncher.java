/*
 * Restarts MainActivity when a push notification is opened, copying the notification's open and
 * result values into intent extras. Every launch uses the context stored by setContext, so that
 * must be set first.
 */
package app.launch;

import android.content.Context;
import android.content.Intent;

import com.velnetra.whmedia.save.MainActivity;

import com.onesignal.OneSignal;

import org.json.JSONObject;

public class PushIntentLauncher implements OneSignal.OSNotificationOpenedHandler {
    public Context context;

    public final String getStringOrNull(final JSONObject json, final String key) {
        // A missing key yields null instead of an empty string, so an absent value reaches the
        // extras as null.
        return json.optString(key, null);
    }

    public final void launchMainActivity(final String open, final String result) {
        final Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
        intent.putExtra("open", open);
        intent.putExtra("result", result);
        // Clearing the task leaves the launched MainActivity alone in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
    /**
     * An opened notification carries its route under "open" and its link under "result".
     */
    @Override
    public void notificationOpened(JSONObject additionalData) {
        launchMainActivity(getStringOrNull(additionalData, "open"), getStringOrNull(additionalData, "result"));
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
