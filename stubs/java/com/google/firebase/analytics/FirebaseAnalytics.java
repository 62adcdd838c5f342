// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not on the class path here: its
// firebase-installations dependency is not served). Only what the app calls, written from its callers.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Takes the app's analytics events; with no Firebase backend they are written to the log only. */
public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static volatile FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    /** Logs the event name and its parameters (none when params is null). */
    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event " + name + (params == null ? "" : " " + params));
    }
}
