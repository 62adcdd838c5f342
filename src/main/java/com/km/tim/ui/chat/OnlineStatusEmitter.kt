package com.km.tim.ui.chat

import com.tencent.imsdk.v2.V2TIMUserStatus

/**
 * Publishes whether the first status in the list is online, meaning its statusType is 1, to the
 * activity's boolState.
 */
internal class OnlineStatusEmitter(
    private val activity: TimIMChatActivity,
    private val statuses: List<V2TIMUserStatus?>?,
) {

    suspend fun emitStatus() {
        val emitter = activity.boolState
        // Expects at least one entry when the list is non-null. A null list or status gives false.
        val status = statuses?.get(0)
        val statusType = status?.statusType
        val isOnline = statusType == 1
        emitter.emit(isOnline)
    }
}
