package app.context

import android.app.Application
import android.content.Context

/**
 * Holds the Application for code that has no Context of its own, plus the push settings
 * App.initPushChannels sets at start: the sign-in provider, the Google web client id and the
 * class (activity or receiver) that a tapped notification is sent to.
 */
object AppContextHolder {

    private var app: Application? = null
    private var pushTarget: Class<*>? = null

    /** Sign-in/push provider name set by App (e.g. "google"). */
    @JvmField
    var provider: String? = null

    /** Web client id used to request Google ID tokens. */
    @JvmField
    var webClientId: String? = null

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    @JvmStatic
    fun getContext(): Context = application

    @JvmStatic
    fun get(): Context = application

    @JvmStatic
    fun getAppContext(): Context = application

    val context: Context
        @JvmName("contextValue") get() = application

    val appContext: Context
        @JvmName("appContextValue") get() = application

    val application: Application
        get() = app ?: throw IllegalStateException("AppContextHolder.init was not called")

    /** Where notification taps go: an activity on API 29+, a receiver below. */
    @JvmStatic
    fun setPushTarget(target: Class<*>) {
        pushTarget = target
    }

    @JvmStatic
    fun getPushReceiver(): Class<*>? = pushTarget

    @JvmStatic
    fun getReceiverClass(): Class<*>? = pushTarget
}
