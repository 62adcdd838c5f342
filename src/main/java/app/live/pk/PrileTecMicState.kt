/*
 * Immutable microphone flags for the competitor side, both false by default.
 */
package app.live.pk

data class PrileTecMicState(
    val competitorMicIsClose: Boolean = false,
    val competitorCloseMyMic: Boolean = false
)
