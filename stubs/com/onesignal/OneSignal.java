// Stand-in for the push SDK's facade, OneSignal: keeps what the app gives it, shows
// no notification and uses no network. openNotification and clickInAppMessage play the service's
// side, for a run or a test to trigger.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class OneSignal {
    public static Context context;
    public static String appId;
    /** The boolean setting given to Z; which one it is, is not evident. */
    public static boolean flag;
    public static OSNotificationOpenedHandler notificationOpenedHandler;
    public static OSInAppMessageClickHandler inAppMessageClickHandler;

    /** The in-app message triggers added so far. */
    public static final Map<String, Object> triggers = new HashMap<>();

    public static void initWithContext(Context context) {
        OneSignal.context = context;
    }

    public static void setAppId(String appId) {
        OneSignal.appId = appId;
    }

    public static void Z(boolean flag) {
        OneSignal.flag = flag;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }

    public static void setInAppMessageClickHandler(OSInAppMessageClickHandler handler) {
        inAppMessageClickHandler = handler;
    }

    public static void addTriggers(Map<String, Object> newTriggers) {
        // Only stores them; OneSignal also evaluates them and may show an in-app message.
        triggers.putAll(newTriggers);
    }

    /** A notification was opened: the stored handler gets its data. */
    public static void openNotification(JSONObject additionalData) {
        if (notificationOpenedHandler != null) {
            notificationOpenedHandler.notificationOpened(additionalData);
        }
    }

    /** An in-app message was clicked: the stored handler gets its data. */
    public static void clickInAppMessage(JSONObject data) {
        if (inAppMessageClickHandler != null) {
            inAppMessageClickHandler.inAppMessageClicked(data);
        }
    }

    /**
     * Gets a JSONObject here; OneSignal passes an OSInAppMessageAction.
     */
    public interface OSInAppMessageClickHandler {
        void inAppMessageClicked(JSONObject data);
    }

    /**
     * Gets a JSONObject here; OneSignal passes an OSNotificationOpenedResult.
     */
    public interface OSNotificationOpenedHandler {
        void notificationOpened(JSONObject additionalData);
    }
}
