package app.fans2

/**
 * Who may send text in a voice room ("text_mode"): everyone, fans only, or nobody. The values are
 * the ones ChatRoomApi.updateRoomInfo takes and the room info carries.
 */
enum class RoomLevel(val value: Int) {
    ALL(0),
    ONLY_FANS(1),
    CLOSE(2);

    companion object {
        /** The mode for a "text_mode" value; an unknown value lets everyone speak. */
        fun fromValue(value: Int): RoomLevel = entries.firstOrNull { it.value == value } ?: ALL
    }
}
