/*
 * Stateless static helpers for share intents, file Uris, paths, view inflation and display
 * metrics. Several change their arguments instead of returning new objects: addFileUri appends to
 * the list, joinPath and putFileProviderExtra append to the builder, and putFileProviderExtra also
 * puts into the intent.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

// Static helpers shared by the adapters, fragments and screens.
public class Strings {

    /**
     * Sets only the action and the type, with no extra, package or flags.
     */
    public static Intent newIntent(String action, String type) {
        Intent intent = new Intent(action);
        intent.setType(type);
        return intent;
    }

    /**
     * An intent for one app: the extra, the type and the package are all set on it.
     */
    public static Intent createSendIntent(String action, String extraKey, String extraValue, String type, String pkg) {
        Intent intent = new Intent(action);
        intent.putExtra(extraKey, extraValue);
        intent.setType(type);
        intent.setPackage(pkg);
        return intent;
    }

    /**
     * Adds a file Uri, as used below API 24 where content URIs are not needed.
     */
    public static void addFileUri(String path, ArrayList<Uri> list) {
        list.add(Uri.fromFile(new File(path)));
    }

    /**
     * Appends to the caller's builder and returns all of its text. For example, builder "a",
     * separator "/" and name "b" return "a/b", and the builder keeps "a/b".
     */
    public static String joinPath(StringBuilder builder, String separator, String name) {
        builder.append(separator);
        builder.append(name);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * parent only supplies the context. The view is inflated against root, which supplies its
     * layout params, and is attached only when attach is true.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /**
     * Puts the FileProvider content Uri of the file under extraKey; the authority is the package of
     * packageContext followed by suffix.
     */
    public static void putFileProviderExtra(Context context, StringBuilder builder, String suffix, Context packageContext,
                                            File file, Intent intent, String extraKey) {
        // The builder is appended to, not cleared. For example, an empty builder with package "p"
        // and suffix ".fileprovider" gives the authority "p.fileprovider".
        builder.append(packageContext.getPackageName());
        builder.append(suffix);
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths.
        intent.putExtra(extraKey, FileProvider.getUriForFile(context, builder.toString(), file));
    }

    public static DisplayMetrics getDisplayMetrics(Display display) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics fills the given object in place.
        display.getMetrics(displayMetrics);
        return displayMetrics;
    }
}
