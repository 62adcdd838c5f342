/*
 * Parcelable room kinds, each carrying an integer code compared elsewhere.
 */
package com.km.core.function.room_common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class RoomTypeEnum(val code: Int) : Parcelable {
    Live(0),//直播
    Chat(1);//聊天
}
