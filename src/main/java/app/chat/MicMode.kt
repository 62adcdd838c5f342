package app.chat

/**
 * How listeners take a mic seat in a chat room, sent and received as the ordinal ("mic_mode"):
 * freely, or by applying to the owner or a manager first.
 */
enum class MicMode {
    FREE,
    NEED_APPLY;

    companion object {
        /** The mode for a "mic_mode" value; unknown values count as [FREE]. */
        fun fromValue(value: Int): MicMode = entries.getOrElse(value) { FREE }
    }
}
