package app.report

/**
 * A screen that adds its own properties to the events tracked while it is shown, e.g. the chat
 * scene it was opened from.
 */
interface ExtraParamsProvider {
    fun getTrackParams(): Map<String, Any>
}
