/*
 * Extends the room context with an Int room id, and adds a live mode, a config model, a guild id
 * and display text.
 */
package com.km.core.model.room

interface ILiveRoomContext : IRoomContext<Int> {
    fun getLiveMode(): Int

    val configModel: LiveConfigModel

    /**
     * 所属的公会id
     */
    val groupId: String

    /**
     * 直播间的房间名
     */
    val roomName: String

    val description: String
}
