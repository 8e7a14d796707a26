/*
 * Sets a badge count for a component, failing with BadgeException, and lists the package names it
 * covers.
 */
package app.badge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface BadgeProvider {

    void setBadgeCount(Context context, ComponentName componentName, int count) throws BadgeException;
    List<String> getPackageNames();
}
