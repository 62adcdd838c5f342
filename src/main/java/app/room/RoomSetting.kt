/*
 * Gson model of a room's full settings: room info, IP country, labels, background, wish gifts and
 * two optional pendant decorations. Nested classes describe the room info, its limits and the
 * decoration items. Every top-level field has a default, so a missing key leaves an empty object
 * or list rather than null, except for ipCountry and the two pendants.
 */
package app.room

import app.evaluation.RoomService
import com.google.gson.annotations.SerializedName

data class RoomSetting(
    @SerializedName("rinfo") var roomInfo: RoomInfoNetBean = RoomInfoNetBean(),
    @SerializedName("ip_country") var ipCountry: String? = null,
    @SerializedName("tag") var tag: List<RoomService.RoomLabelListNetBean> = listOf(),
    @SerializedName("bg") var background: RoomBackgroundSetting = RoomBackgroundSetting(),
    @SerializedName("wish_gifts") var wishGifts: List<WishGiftNetBean> = listOf(),
    @SerializedName("roomPendant") var roomPendant: RoomDecorationItem? = null,
    @SerializedName("roomListPendant") var roomListPendant: RoomDecorationItem? = null
) {

    /**
     * Decoration item with an id, a picture URL and a resource URL; all three are required,
     * non-null constructor values.
     */
    data class RoomDecorationItem(
        @SerializedName("id") val id: String,
        @SerializedName("pic_url") val picUrl: String,
        @SerializedName("resource_url") val resourceUrl: String
    ) {
        override fun toString(): String {
            return "RoomDecorationItem(id=$id, picUrl=$picUrl, resourceUrl=$resourceUrl)"
        }
    }

    /**
     * Editable room info; uid is a String here, unlike the Int uid in RInfo, and limits defaults
     * to a RoomLimits with every value at zero.
     */
    data class RoomInfoNetBean (
        @SerializedName("uid") var uid: String = "",
        @SerializedName("rname") var rName: String = "",
        @SerializedName("cover") var cover: String = "",
        @SerializedName("intro") var intro: String = "",
        @SerializedName("bulletin") var bulletin: String = "",
        @SerializedName("bulletin_pic") var bulletinPic: String = "",
        @SerializedName("locked") var locked: Boolean = false,
        @SerializedName("text_mode") var textMode: Int = 0,
        @SerializedName("mic_mode") var micMode: Int = 0,
        @SerializedName("limits") var limits: RoomLimits = RoomLimits(),
        @SerializedName("live_notice") var liveNotice: String = "",
        @SerializedName("live_notice_status") var liveNoticeStatus: Boolean = false,
    ) {
        /**
         * Prints rName as roomName and the live notice fields as notice and noticeStatus, so the
         * output keys differ from the property names.
         */
        override fun toString(): String {
            return "RoomInfoNetBean(uid=$uid, roomName=$rName, cover=$cover, " +
                    "intro=$intro, bulletin=$bulletin, bulletinPic=$bulletinPic, locked=$locked, " +
                    "textMode=$textMode, micMode=$micMode, limits=$limits, notice=$liveNotice, noticeStatus=$liveNoticeStatus)"
        }
    }

    /**
     * Three integer limits read from ban, admin and banChat, each defaulting to 0.
     */
    data class RoomLimits (
        @SerializedName("ban") var ban: Int = 0,
        @SerializedName("admin") var admin: Int = 0,
        @SerializedName("banChat") var banChat: Int = 0
    ) {
        override fun toString(): String {
            return "RoomLimits(ban=$ban, admin=$admin, banChat=$banChat)"
        }
    }

    override fun toString(): String {
        return "RoomSetting(roomInfo=$roomInfo, ipCountry=$ipCountry, tag=$tag, background=$background, wishGifts=$wishGifts, roomPendant=$roomPendant, roomListPendant=$roomListPendant)"
    }
}
