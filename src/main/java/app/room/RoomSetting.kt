package app.room

import app.evaluation.RoomService
import kf.c_2

/**
 * Non-null fields default to empty objects or lists; only ipCountry and the two pendants are
 * nullable, so readers check those alone.
 */
data class RoomSetting(
    @c_2("rinfo") var roomInfo: RoomInfoNetBean = RoomInfoNetBean(),
    @c_2("ip_country") var ipCountry: String? = null,
    @c_2("tag") var tag: List<RoomService.RoomLabelListNetBean> = listOf(),
    @c_2("bg") var background: RoomBackgroundSetting = RoomBackgroundSetting(),
    @c_2("wish_gifts") var wishGifts: List<WishGift> = listOf(),
    @c_2("roomPendant") var roomPendant: RoomDecorationItem? = null,
    @c_2("roomListPendant") var roomListPendant: RoomDecorationItem? = null
) {

    /**
     * All three fields lack defaults and must be supplied.
     */
    data class RoomDecorationItem(
        @c_2("id") val id: String,
        @c_2("pic_url") val picUrl: String,
        @c_2("resource_url") val resourceUrl: String
    ) {
        override fun toString(): String {
            return "RoomDecorationItem(id=$id, picUrl=$picUrl, resourceUrl=$resourceUrl)"
        }
    }

    /**
     * uid is a String here, unlike the Int uid in RInfo.
     */
    data class RoomInfoNetBean (
        @c_2("uid") var uid: String = "",
        @c_2("rname") var rName: String = "",
        @c_2("cover") var cover: String = "",
        @c_2("intro") var intro: String = "",
        @c_2("bulletin") var bulletin: String = "",
        @c_2("bulletin_pic") var bulletinPic: String = "",
        @c_2("locked") var locked: Boolean = false,
        @c_2("text_mode") var textMode: Int = 0,
        @c_2("mic_mode") var micMode: Int = 0,
        @c_2("limits") var limits: RoomLimits = RoomLimits(),
        @c_2("live_notice") var liveNotice: String = "",
        @c_2("live_notice_status") var liveNoticeStatus: Boolean = false,
    ) {
        /**
         * Log labels differ from property names: roomName, notice and noticeStatus stand for
         * rName, liveNotice and liveNoticeStatus.
         */
        override fun toString(): String {
            return "RoomInfoNetBean(uid=$uid, roomName=$rName, cover=$cover, " +
                    "intro=$intro, bulletin=$bulletin, bulletinPic=$bulletinPic, locked=$locked, " +
                    "textMode=$textMode, micMode=$micMode, limits=$limits, notice=$liveNotice, noticeStatus=$liveNoticeStatus)"
        }
    }

    /**
     * Each limit defaults to 0 when not set.
     */
    data class RoomLimits (
        @c_2("ban") var ban: Int = 0,
        @c_2("admin") var admin: Int = 0,
        @c_2("banChat") var banChat: Int = 0
    ) {
        override fun toString(): String {
            return "RoomLimits(ban=$ban, admin=$admin, banChat=$banChat)"
        }
    }

    override fun toString(): String {
        return "RoomSetting(roomInfo=$roomInfo, ipCountry=$ipCountry, tag=$tag, background=$background, wishGifts=$wishGifts, roomPendant=$roomPendant, roomListPendant=$roomListPendant)"
    }
}
