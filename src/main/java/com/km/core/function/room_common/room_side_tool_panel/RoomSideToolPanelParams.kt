package com.km.core.function.room_common.room_side_tool_panel

import android.os.Parcel
import android.os.Parcelable
import app.room.role.RoomRole
import com.km.core.function.room_common.RoomTypeEnum

/**
 * 打开侧边工具栏的参数，作为 "params" 放进对话框的 arguments，由 ViewModel 从 SavedStateHandle 读取。
 */
class RoomSideToolPanelParams(
    val rid: Int,
    val roomTypeEnum: RoomTypeEnum,
    val roomUserRole: RoomRole,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(rid)
        dest.writeString(roomTypeEnum.name)
        dest.writeString(roomUserRole.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RoomSideToolPanelParams> {
        override fun createFromParcel(source: Parcel): RoomSideToolPanelParams =
            RoomSideToolPanelParams(
                source.readInt(),
                RoomTypeEnum.valueOf(source.readString()!!),
                RoomRole.valueOf(source.readString()!!),
            )

        override fun newArray(size: Int): Array<RoomSideToolPanelParams?> = arrayOfNulls(size)
    }
}
