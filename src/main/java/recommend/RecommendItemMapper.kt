package recommend

import app.liveroom3.AvatarItem
import app.liveroom3.NoticeTab
import com.km.core.function.live.LiveApi

/**
 * Distance is shown as its raw toString text, without unit or formatting.
 */
fun RecomUserItemResult.toRecommendItem(): FeedItem {
    return RecommendItemState(
        uid = uid,
        url = headImg,
        name = nick,
        subTitle = distance.toString(),
        isRoom = false,
    )
}

fun LiveApi.LiveRoomTotalInfo.toLiveItem(): FeedItem {
    // Only the live tab code gives a live card; every other room type becomes a chat card.
    return if (info.type == NoticeTab.LIVE.code) {
        LiveItemState(
            uid = info.uid,
            coverUrl = info.cover,
            roomName = info.name,
            isLock = info.isLock,
            onlineNum = this.onlineNum,
            popularty = this.popularty ?: "",
            country = this.ipCountry ?: "",
            pkStatus = info.pkStatus,
            decorationUrl = info.decorationUrl,
        )
    } else {
        // A missing host or mic list falls back to empty strings and no avatars.
        ChatItemState(
            uid = info.uid,
            coverUrl = info.cover,
            roomName = info.name,
            isLock = info.isLock,
            onlineNum = this.onlineNum,
            popularty = this.popularty ?: "",
            roomHeadImg = info.headImg,
            hostName = info.host?.nick ?: "",
            hostHeadImg = info.host?.headImg ?: "",
            avatars = this.micUsers.orEmpty().map { AvatarItem(it.uid, it.headImg) },
            country = this.ipCountry ?: "",
            decorationUrl = info.decorationUrl,
        )
    }
}

fun RecomRoomDetailInfo.toRoomItem(): FeedItem {
    // Live rooms become plain recommend cards with the country as subtitle, not live cards.
    return if (info.type == NoticeTab.LIVE.code) {
        RecommendItemState(
            uid = uid,
            url = cover,
            name = roomName,
            subTitle = ipCountry,
            isRoom = true,
        )
    } else {
        // Unlike toLiveItem, country and decoration are not passed here.
        ChatItemState(
            uid = uid,
            coverUrl = cover,
            roomName = roomName,
            isLock = info.isLock,
            onlineNum = this.onlineNum,
            popularty = this.popularty ?: "",
            roomHeadImg = info.headImg,
            hostName = info.host?.nick ?: "",
            hostHeadImg = info.host?.headImg ?: "",
            avatars = this.micUsers.map { AvatarItem(it.uid, it.headImg) },
        )
    }
}
