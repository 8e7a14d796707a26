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
     * Same behaviour as HomeGamesClickListener. quizOffered true opens the custom tab and logs
     * "qureka", false opens the games screen. Labels must stay in step.
     */
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("dialog_source", "home_dialog");
        String adsType;
        if (host.quizOffered) {
            host.openCustomTab("http://305.win.qureka.com/");
            adsType = "qureka";
        } else {
            host.openGames(host.getResources().getString(R.string.games));
            adsType = "gamezop";
        }
        bundle.putString("adsType", adsType);
        host.analytics.logEvent("home_dialog_clicked", bundle);
        host.gamezopDialog.dismiss();
    }
}
