/*
 * Immutable UI state for one chat-room feed item, with a default for every field so callers can
 * set only what they have.
 */
package recommend

import app.liveroom3.AvatarItem

/**
 * decorationUrl alone is nullable; the other strings default to empty, and equality compares all
 * fields.
 */
data class ChatItemState(val uid: Int=0,
                         val cover: String="",
                         val name: String="",
                         val lock: Boolean=false,
                         val onlineNum: Int=0,
                         val popularty: String="",
                         val tag: String="",
                         val nick: String="",
                         val ipAddress: String="",
                         val headImg: String="",
                         val userBubble: List<AvatarItem> = emptyList(),
                         val decorationUrl: String?=null,
):FeedItem
