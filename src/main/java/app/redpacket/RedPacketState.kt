package app.redpacket

/**
 * cover is passed straight to GlideImage as its image model.
 */
data class RedPacketState(
    val cover: String? = null
)
