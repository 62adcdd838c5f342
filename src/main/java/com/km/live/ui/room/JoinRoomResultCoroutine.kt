/*
 * Takes the data from a successful join-room response, stamps it with the current time in
 * milliseconds, and hands it to an optional callback.
 */
package com.km.live.ui.room

import app.net.api.ApiResponse
import com.km.live.model.LiveJoinRoomResult
import call.result.Result2

/**
 * JoinRoomResultCoroutine —— 处理加入房间成功响应的 suspend 逻辑。
 */
internal class JoinRoomResultCoroutine(
    private val source: Result2<ApiResponse<LiveJoinRoomResult>>,
    private val callback: ((LiveJoinRoomResult) -> Unit)?,
) {
    suspend operator fun invoke() {
        val joinRoomData = (source as Result2.Success).body.data
        // Null data is skipped entirely, so the callback is not called.
        if (joinRoomData != null) {
            // The time is set before the callback runs, so the receiver already sees joinRoomTime.
            joinRoomData.joinRoomTime = System.currentTimeMillis()
            callback?.invoke(joinRoomData)
        }
    }
}
