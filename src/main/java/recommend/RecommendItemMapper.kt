/*
 * Turns recommendation API results into FeedItem states for the feed list. User results always
 * become non-room RecommendItemState. Live-room and room-detail results are split by info.mode
 * into live, plain room or chat cards. Missing optional strings become empty strings.
 */
package recommend

import app.liveroom3.AvatarItem
import app.liveroom3.NoticeTab
import com.km.core.function.live.LiveApi

/**
 * subTitle is the distance as text, or empty when distance is null.
 */
fun RecomUserItemResult.toRecommendItem(): FeedItem {
    return RecommendItemState(
        uid = uid,
        url = headImg,
        name = nick,
        subTitle = distance?.toString() ?: "",
        isRoom = false,
    )
}

fun LiveApi.LiveRoomTotalInfo.toLiveItem(): FeedItem {
    // Only a mode equal to NoticeTab.LIVE.code gives a live card; any other mode is treated as a
    // chat room.
    return if (info.mode == NoticeTab.LIVE.code) {
        LiveItemState(
            uid = info.uid,
            cover = info.cover,
            name = info.roomName,
            lock = info.locked,
            onlineNum = this.onlineNum,
            popularty = this.popularty ?: "",
            ipAddress = this.ipCountry ?: "",
            pkStatus = info.pkStatus,
            decorationUrl = info.listPendant,
        )
    } else {
        // Mic users become avatar bubbles, and a null list gives no bubbles.
        ChatItemState(
            uid = info.uid,
            cover = info.cover,
            name = info.roomName,
            lock = info.locked,
            onlineNum = this.onlineNum,
            popularty = this.popularty ?: "",
            tag = info.tag,
            nick = info.own?.nick ?: "",
            headImg = info.own?.headImg ?: "",
            userBubble = this.micUsers.orEmpty().map { AvatarItem(it.uid, it.headImg) },
            ipAddress = this.ipCountry ?: "",
            decorationUrl = info.listPendant,
        )
    }
}

fun RecomRoomDetailInfo.toRoomItem(): FeedItem {
    // Live rooms here become a plain room card with the IP country as subtitle.
    return if (info.mode == NoticeTab.LIVE.code) {
        RecommendItemState(
            uid = uid,
            url = cover,
            name = roomName,
            subTitle = ipCountry,
            isRoom = true,
        )
    } else {
        // ipAddress and decorationUrl are not set here.
        ChatItemState(
            uid = uid,
            cover = cover,
            name = roomName,
            lock = info.locked,
            onlineNum = this.onlineNum,
            popularty = this.popularty ?: "",
            tag = info.tag,
            nick = info.own?.nick ?: "",
            headImg = info.own?.headImg ?: "",
            userBubble = this.micUsers.map { AvatarItem(it.uid, it.headImg) },
        )
    }
}
