/*
 * Asks the live API for a room's play status and returns its data on success, or null on any
 * failure. On failure, an API error carrying one of two status codes first drops the current room,
 * chosen by room type. Every failure then shows its error to the user. The nested enum supplies
 * the request's source code and can travel in a Parcel.
 */
package com.km.core.function.live

import android.os.Parcel
import android.os.Parcelable
import app.liveroom.LiveRoomController
import com.km.core.function.room_common.RoomTypeEnum
import call.result.Result2
import app.resultext.isSuccess
import app.net.api.ApiException
import app.net.api.ApiResponse
import app.net.api.isApiException
import app.net.api.showError
import app.live3.LiveRoomController as LiveRoomService
import com.therouter.TheRouter

object PlayStatusChecker {

    /**
     * Parceled by constant name, not by code, so createFromParcel rebuilds it with valueOf, which
     * throws if the read name matches no constant.
     */
    enum class PlayStatusFromEnum(val code: Int) : Parcelable {
        KeepAlive(0), Connector(1), PK(2);

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PlayStatusFromEnum> = object : Parcelable.Creator<PlayStatusFromEnum> {
                override fun createFromParcel(parcel: Parcel): PlayStatusFromEnum =
                    PlayStatusFromEnum.valueOf(parcel.readString()!!)
                override fun newArray(size: Int): Array<PlayStatusFromEnum?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Callers must treat null as failure: the error has already been shown by the time null
     * returns.
     */
    suspend fun checkPlayStatus(
        roomId: Int,
        roomType: RoomTypeEnum,
        from: PlayStatusFromEnum,
    ): LiveApi.RoomPlayStatusResult? {
        val result = LiveApi.getApi().getRoomPlayStatus(from.code, roomType.code, roomId)
        return when {
            result.isSuccess -> ((result as Result2.Success<*>).body as ApiResponse<LiveApi.RoomPlayStatusResult>).data
            else -> {
                val failure = result as Result2.Failure
                val cause = failure.failureReason.cause
                // Only ApiException causes are checked for status codes; any other failure goes
                // straight to showError.
                if (cause.isApiException()) {
                    val apiException = cause as ApiException
                    // For these two status codes the room is dropped here before the error shows: a
                    // Live room through setMuted(true), a Chat room is left at once without a toast.
                    if (apiException.statusCode == 6004006 || apiException.statusCode == 6004042) {
                        when (roomType) {
                            RoomTypeEnum.Live -> TheRouter.get(LiveRoomService::class.java)!!
                                .setMuted(true)
                            RoomTypeEnum.Chat -> LiveRoomController.exitRoom(notify = false)
                            else -> {}
                        }
                    }
                }
                // This runs for every failure, including after the room has been dropped above.
                failure.showError()
                null
            }
        }
    }
}
