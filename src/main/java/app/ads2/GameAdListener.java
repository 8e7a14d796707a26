/*
 * An AdMob initialization listener that ignores its GameActivity argument and does nothing when
 * initialization completes, whatever status is reported.
 */
package app.ads2;

import com.velnetra.whmedia.save.Activity.GameActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class GameAdListener implements OnInitializationCompleteListener {
    public GameAdListener(GameActivity activity) {

    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
