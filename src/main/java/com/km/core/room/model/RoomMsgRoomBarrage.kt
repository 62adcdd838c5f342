/*
 * Holds one room barrage message decoded by Gson. getSplicingText turns it into display text: it
 * picks a string resource from type and fills the resource's placeholders from params, or it falls
 * back to text for other types. A null params list overrides everything and yields an empty
 * string.
 */
package com.km.core.room.model

import app.fans2.BarrageType
import com.km.core.R
import com.google.gson.annotations.SerializedName
import order.UserProfile
import session.UserSession

data class RoomMsgRoomBarrage(
    @SerializedName("from") val from: UserProfile = UserProfile(),
    @SerializedName("rid") val rid: Int = 0,
    @SerializedName("text") val text: String? = null,
    @SerializedName("jumpUrl") val jumpUrl: String = "",
    @SerializedName("resource") val resource: String = "",
    @SerializedName("type") val type: Int,
    @SerializedName("params") val params: List<String>?,
    @SerializedName("desc") val desc: String = "",
    @SerializedName("icon") val icon: String = "",
    @SerializedName("showDuration") val showDuration: Int = 10,
) {
    /**
     * For example, type SEND_GIFT with params [a, b] formats the gift template with a, b, "", "".
     */
    fun getSplicingText(): String {
        var spliceText = ""
        // When params is null, even the text fallback is skipped, so the method returns an empty
        // string.
        if (params != null) {
            spliceText = when (type) {
                //礼物
                BarrageType.SEND_GIFT.code -> {
                    // getOrElse pads missing positions with empty strings, so a short list never
                    // throws, and extra entries are ignored.
                    String.format(
                        UserSession.getString(
                            R.string.send_gift_barrage_text,
                        ), params.getOrElse(0) { "" }, params.getOrElse(1) { "" }, params.getOrElse(2) { "" }, params.getOrElse(3) { "" }
                    )
                }
                //活动
                BarrageType.ACTIVITY.code -> {
                    String.format(
                        UserSession.getString(
                            R.string.active_barrage_text,
                        ), params.getOrElse(0) { "" }, params.getOrElse(1) { "" }, params.getOrElse(2) { "" }
                    )
                }
                //盲盒礼物
                BarrageType.BLIND_BOX.code -> {
                    String.format(
                        UserSession.getString(
                            R.string.blind_box_barrage_text,
                        ),
                        params.getOrElse(0) { "" },
                        params.getOrElse(1) { "" },
                        params.getOrElse(2) { "" },
                        params.getOrElse(3) { "" }
                    )
                }
                else -> {
                    text ?: ""
                }
            }
        }
        return spliceText
    }
}
