/*
 * AsyncQueryHandler over the given ContentResolver, adding no behaviour of its own to the base
 * class.
 */
package app.badge.sony;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

import com.onesignal.shortcutbadger.impl.SonyHomeBadger;

public class SonyBadgeQueryHandler extends AsyncQueryHandler {
    public SonyBadgeQueryHandler(SonyHomeBadger em, ContentResolver cr) {
        super(cr);
    }
}
