// Stand-in for Firebase's FirebaseAnalytics: keeps every logged event in memory, in order, and
// writes it to the Android log; nothing is sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    /** Every event logged so far: its name and a copy of its parameters. */
    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle copy = new Bundle(params);
        events.add(new Pair<>(name, copy));
        Log.d("FirebaseAnalytics", name + " " + copy);
    }
}
