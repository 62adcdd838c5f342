/*
 * Immutable UI state for one live-room feed item, carrying pkStatus.
 */
package recommend

data class LiveItemState(
    val uid: Int=0,
    val cover: String="",
    val name: String="",
    val lock: Boolean = false,
    val onlineNum: Int=0,
    val popularty: String="",
    val ipAddress: String="",
    val pkStatus: Int=0,
    val decorationUrl: String?=null) : FeedItem
