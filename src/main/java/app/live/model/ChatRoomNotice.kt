package app.live.model

/**
 * The voice room's notice (bulletin) as the room page shows it: its text and its picture, each
 * empty when the owner set none.
 */
data class ChatRoomNotice(
    val content: String,
    val imageUrl: String,
)
