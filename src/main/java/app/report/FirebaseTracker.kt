package app.report

import app.context.AppContextHolder
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends the app's events to Firebase Analytics (UserManager: "register_success" on a first sign-in
 * that created the account).
 */
object FirebaseTracker {

    @JvmField
    val logger = EventLogger()

    class EventLogger {
        /** Logs the event [name] without parameters. */
        fun logEvent(name: String) {
            FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(name, null)
        }
    }
}
