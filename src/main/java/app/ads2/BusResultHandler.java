package app.ads2;

import android.content.IntentSender;

import com.velnetra.whmedia.save.Activity.busActivity;

/**
 * The first matching branch wins, so branch order sets which update type is tried.
 */
public class BusResultHandler implements e.d.b.d.a.h.b {
    public final busActivity activity;
    public final e.d.b.d.a.a.b client;

    public BusResultHandler(busActivity activity, e.d.b.d.a.a.b client) {
        this.activity = activity;
        this.client = client;
    }

    // Availability 2 means an update is available; update type 1 is immediate, 0 is flexible
    @Override
    public void a(Object o) {
        e.d.b.d.a.a.a i = (e.d.b.d.a.a.a) o;
        // The null check comes before the comparison so i.e() is never unboxed when null.
        if (i.p() == 2 && i.m(1) && i.e() != null && i.e() >= activity.ratingThreshold) {
            try {
                client.b(i, 1, activity, activity.updateRequestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i.p() == 2 && i.m(0) && i.e() != null && i.e() >= activity.retryDelay) {
            try {
                client.b(i, 0, activity, activity.updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else if (i.p() == 2 && i.q() >= activity.initialCount && i.m(1)) {
            try {
                client.b(i, 1, activity, activity.updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else if (i.p() == 2 && i.q() < activity.initialCount && i.m(0)) {
            try {
                client.b(i, 0, activity, activity.updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else if (i.p() == 2 && i.m(1)) {
            try {
                client.b(i, 1, activity, activity.updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else if (i.p() == 2 && i.m(0)) {
            try {
                client.b(i, 0, activity, activity.updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
