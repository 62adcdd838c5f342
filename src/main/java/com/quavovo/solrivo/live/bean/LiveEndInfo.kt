/*
 * Carries a live session's end statistics and the anchor's identity, and is passed between Android
 * components as a Parcelable. The factory that takes a JSON object fills the counters from it and
 * picks the avatar source by the end flag. The UserInfo factory fills only identity and leaves
 * every counter at zero. writeToParcel and CREATOR must keep the same field order, so a new field
 * has to be added at the same position in both.
 */
package com.quavovo.solrivo.live.bean

import android.os.Parcel
import android.os.Parcelable
import com.km.core.model.UserInfo
import com.quavovo.solrivo.model.LRoomUserInfo
import org.json.JSONObject

class LiveEndInfo(var liveCount: Int = 0,//主播本场累计上播次数
                  var liveDuration: Int = 0,//本场直播时长
                  var users: Int = 0,//本场直播观众数
                  var newFans: Int = 0,//本场新增关注数，也是主播新增粉丝数
                  var liveIncome: Int = 0,//本场收益
                  var avatar: String? = "",
                  var anchorUid: Int = 0,
                  var anchorNick: String? = "",
                  var isLiveEnd: Boolean = false) : Parcelable {
    companion object {

        /**
         * With isLiveEnd true, the avatar is the given cover and info supplies only nick and uid.
         * With false, the avatar comes from info, or keeps its empty default if info is null.
         * Missing JSON keys become 0 through optInt.
         */
        fun newInstance(info: LRoomUserInfo?, obj: JSONObject?, isLiveEnd: Boolean, cover: String = ""): LiveEndInfo {
            return LiveEndInfo().apply {
                this.isLiveEnd = isLiveEnd

                if (isLiveEnd) {
                    avatar = cover
                }
                info?.let {
                    if (!isLiveEnd) {
                        avatar = it.avatar
                    }
                    anchorNick = it.nick
                    anchorUid = it.uid
                }

                obj?.let {
                    users = it.optInt("users")
                    liveCount = it.optInt("live_times")
                    liveIncome = it.optInt("coins")
                    newFans = it.optInt("new_fans")
                    liveDuration = it.optInt("timelong")
                }
            }
        }
        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveEndInfo> {
            // Reads the fields in exactly the order writeToParcel writes them. The boolean arrives
            // as an int, and any nonzero value means true.
            override fun createFromParcel(parcel: Parcel) = LiveEndInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<LiveEndInfo>(size)
        }

        fun newInstance(info: UserInfo?): LiveEndInfo {
            return LiveEndInfo().apply {
                this.isLiveEnd = false
                info?.let {
                    avatar = it.headImg
                    anchorNick = it.nick
                    anchorUid = it.uid
                }
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(liveCount)
            writeInt(liveDuration)
            writeInt(users)
            writeInt(newFans)
            writeInt(liveIncome)

            writeString(avatar)
            writeInt(anchorUid)
            writeString(anchorNick)
            writeInt(if (isLiveEnd) 1 else 0)
        }
    }
}
