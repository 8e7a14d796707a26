/*
 * Click listener that closes the host's gamezopDialog and ignores the clicked view.
 */
package app.ads;

import android.view.View;

import com.velnetra.whmedia.save.home;

public class HomeCancelListener implements View.OnClickListener {

    public final home host;

    public HomeCancelListener(home home) {
        this.host = home;
    }

    public void onClick(View view) {
        host.gamezopDialog.dismiss();
    }
}
