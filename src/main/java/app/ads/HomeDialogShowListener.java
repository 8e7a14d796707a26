/*
 * Logs a home_dialog_appears analytics event each time the dialog is shown, tagging which offer,
 * qureka or gamezop, it carries.
 */
package app.ads;

import android.content.DialogInterface;
import android.os.Bundle;

import com.velnetra.whmedia.save.home;

public class HomeDialogShowListener implements DialogInterface.OnShowListener {

    public final home host;

    public HomeDialogShowListener(home home) {
        this.host = home;
    }

    public void onShow(DialogInterface dialogInterface) {
        Bundle bundle = new Bundle();
        bundle.putString("dailog_source", "home_dialog");
        // Same mapping as the click listeners: quizOffered true logs "qureka".
        bundle.putString("adsType", host.quizOffered ? "qureka" : "gamezop");
        // Logged on every show, so repeated shows of the same dialog produce repeated events.
        host.analytics.logEvent("home_dialog_appears", bundle);
    }
}
