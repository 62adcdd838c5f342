package im.callback

/**
 * Contract for a message control: set its label, query visibility, enabled and playing states,
 * reset, stop.
 */
interface MessageActions {
    fun setLabel(text: String)
    fun isVisible(): Boolean
    fun isEnabled(): Boolean
    fun isPlaying(): Boolean
    fun reset()
    fun stop()
}
