/*
 * Display state for a recommended user or room card in the feed.
 */
package recommend

data class RecommendItemState(
    val uid: Int = 0,
    val url: String = "",
    val name: String = "",
    val subTitle: String = "",
    val isRoom: Boolean = false,
) : FeedItem
