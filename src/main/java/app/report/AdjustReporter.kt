package app.report

import app.util.LocalizedStrings
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.km.core.R

/**
 * Sends the app's events to Adjust (initialised in App.initAdjust). An event is named by its Adjust
 * token, which the callers read from the adjust_* strings.
 */
class AdjustReporter {

    /** Tracks the event [eventToken], with [params] (if any) as its callback parameters. */
    fun trackEvent(eventToken: String, params: Map<String, String>?) {
        val event = AdjustEvent(eventToken)
        params?.forEach { (key, value) -> event.addCallbackParameter(key, value) }
        Adjust.trackEvent(event)
    }

    /** A first sign-in that created the account. */
    fun reportRegisterSuccess() {
        trackEvent(LocalizedStrings.getInstance().getString(R.string.adjust_register_success), null)
    }

    companion object {
        @JvmField
        val instance = AdjustReporter()

        fun trackEvent(eventToken: String, params: Map<String, String>?) {
            instance.trackEvent(eventToken, params)
        }
    }
}
