package com.km.live.model

import androidx.fragment.app.Fragment
import com.km.core.model.room.ILiveRoomContext
import com.km.core.model.room.LiveConfigModel
import com.km.core.room.ui.LiveMessageAdapter
import room.liveui.NoSupportLiveMsgAdapter

/**
 * A null roomName or describe is exposed as an empty string; roomId is never null despite the
 * nullable return type.
 */
abstract class LiveRoomContext(
    private val roomId: Int,
    private val liveModel: Int = 0,
    private val roomName: String? = null,
    private val describe: String? = null,
    private val config: LiveConfigModel = LiveConfigModel.createDefaultModel(),
    private val from: Int = 0,
    private val msgAdapter: LiveMessageAdapter = NoSupportLiveMsgAdapter()
) :
    ILiveRoomContext<Int> {
    open fun enableContentInspect() = false

    abstract fun createRoomFragment(): Fragment

    open fun contentInspectInterval() = 0

    val adapter: LiveMessageAdapter
        get() = msgAdapter

    override fun getConfigModel(): LiveConfigModel {
        return config
    }

    override fun getDescription(): String {
        return describe?:""
    }

    override fun getFrom(): Int {
        return from;
    }

    override fun getGroupId(): String {
        // Reads through getConfigModel(), so a subclass overriding it also changes the group id.
        return configModel.model.groupId
    }

    override fun getLiveMode(): Int {
        return liveModel
    }

    override fun getRoomName(): String {
        return roomName?:""
    }

    override fun getRoomId(): Int? {
        return roomId
    }


}
