package com.km.live.model

import androidx.fragment.app.Fragment
import com.km.core.model.room.ILiveRoomContext
import com.km.core.model.room.LiveConfigModel
import com.km.core.room.ui.LiveMessageAdapter
import room.liveui.NoSupportLiveMsgAdapter

/**
 * A null roomName or describe is exposed as an empty string.
 */
abstract class LiveRoomContext(
    override val roomId: Int,
    private val liveModel: Int = 0,
    roomName: String? = null,
    private val describe: String? = null,
    private val config: LiveConfigModel = LiveConfigModel.createDefaultModel(),
    override val from: Int = 0,
    private val msgAdapter: LiveMessageAdapter = NoSupportLiveMsgAdapter()
) :
    ILiveRoomContext {
    open fun enableContentInspect() = false

    abstract fun createRoomFragment(): Fragment

    open fun contentInspectInterval() = 0

    val adapter: LiveMessageAdapter
        get() = msgAdapter

    override val configModel: LiveConfigModel
        get() = config

    override val description: String
        get() = describe?:""

    override val groupId: String
        // Reads through configModel, so a subclass overriding it also changes the group id.
        get() = configModel.model.groupId

    override fun getLiveMode(): Int {
        return liveModel
    }

    override val roomName: String = roomName?:""


}
