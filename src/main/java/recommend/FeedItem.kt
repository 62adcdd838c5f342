package recommend

/**
 * 直播页列表中的一项：聊天房（ChatItemState）、直播间（LiveItemState）或推荐（RecommendItemState）。
 */
sealed interface FeedItem
