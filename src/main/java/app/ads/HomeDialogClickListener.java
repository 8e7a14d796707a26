package app.ads;

import android.os.Bundle;
import android.view.View;

import com.velnetra.whmedia.save.R;
import com.velnetra.whmedia.save.home;

public class HomeDialogClickListener implements View.OnClickListener {

    public final home host;

    public HomeDialogClickListener(home home) {
        this.host = home;
    }

    /**
     * Same behaviour as HomeGamesClickListener. gamezopEnabled true opens the custom tab and logs
     * "qureka", false opens the games screen. Labels must stay in step.
     */
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("dialog_source", "home_dialog");
        String str;
        if (host.gamezopEnabled) {
            host.openCustomTab("http://305.win.qureka.com/");
            str = "qureka";
        } else {
            host.openGames(host.getResources().getString(R.string.games));
            str = "gamezop";
        }
        bundle.putString("adsType", str);
        host.analytics.logEvent("home_dialog_clicked", bundle);
        host.gamezopDialog.dismiss();
    }
}
