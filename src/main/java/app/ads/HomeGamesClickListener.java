package app.ads;

import android.os.Bundle;
import android.view.View;

import com.velnetra.whmedia.save.R;
import com.velnetra.whmedia.save.home;

public class HomeGamesClickListener implements View.OnClickListener {

    public final home host;

    public HomeGamesClickListener(home home) {
        this.host = home;
    }

    /**
     * gamezopEnabled true opens the custom tab and logs "qureka". False opens the games screen and
     * logs "gamezop". The dialog is dismissed only after the event is logged.
     */
    public void onClick(View view) {
        Bundle bundle1 = new Bundle ();
        bundle1.putString("dialog_source", "home_dialog");
        String str;
        if (host.gamezopEnabled) {
            host.openCustomTab("http://305.win.qureka.com/");
            str = "qureka";
        } else {
            host.openGames(host.getResources().getString(R.string.games));
            str = "gamezop";
        }
        bundle1.putString("adsType", str);
        host.analytics.logEvent("home_dialog_clicked", bundle1);
        host.gamezopDialog.dismiss();
    }
}
