/*
 * Holds the log tag that locale code in this module passes to Log.
 */
package app.locale2

object LocaleLogTag {
    internal val TAG: String = "Locale"
}
