package app.fans2

/**
 * The kind of voice room the in-room page is drawn for; provided to the page as defaultRoomType.
 */
enum class RoomType {
    NORMAL
}
