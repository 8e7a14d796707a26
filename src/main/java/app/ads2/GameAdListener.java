package app.ads2;

import com.velnetra.whmedia.save.Activity.GameActivity;

/**
 * Keeps no reference to the activity, and the callback does nothing.
 */
public class GameAdListener implements e.d.b.b.a.y.c_2 {
    public GameAdListener(GameActivity activity) {

    }

    @Override
    public void a(e.d.b.b.a.y.b status) {
    }
}
