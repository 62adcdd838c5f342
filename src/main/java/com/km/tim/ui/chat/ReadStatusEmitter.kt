/*
 * Emits the entry for the activity's userId to boolState.
 */
package com.km.tim.ui.chat

internal class ReadStatusEmitter(
    private val activity: TimIMChatActivity,
    private val map: HashMap<String, Boolean>?,
) {

    suspend fun emitReadStatus() {
        val emitter = activity.boolState
        val userId = activity.userId
        // Falls back to false when the map is null or has no entry for that id.
        val value = map?.get(userId) ?: false
        emitter.emit(value)
    }
}
