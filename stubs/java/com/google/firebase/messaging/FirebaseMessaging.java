// Stand-in for the push token of Firebase Cloud Messaging (com.google.firebase:firebase-messaging is on the
// class path, but its token comes from firebase-installations, which is not served, and needs a Firebase
// project this build does not have). Only what the app calls, written from its callers; it takes the place
// of the library's class of the same name, the rest of the library stays.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** A device with no push service: asking for the token gives a failed task, so no token is ever bound. */
public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forException(new IllegalStateException("no push service on this device"));
    }
}
