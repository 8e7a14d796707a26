/*
 * Click listener that dismisses the host's gamezopDialog, doing the same as HomeCancelListener and
 * ignoring the clicked view.
 */
package app.ads;

import android.view.View;

import com.velnetra.whmedia.save.home;

public class HomeDismissListener implements View.OnClickListener {

    public final home host;

    public HomeDismissListener(home home) {
        this.host = home;
    }

    public void onClick(View view) {
        this.host.gamezopDialog.dismiss();
    }
}
