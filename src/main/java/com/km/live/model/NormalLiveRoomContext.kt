/*
 * Standard room context: it opens LiveRoomFragment, defaults to the createConfigModel preset, and
 * takes content inspection from the stored join result.
 */
package com.km.live.model

import androidx.fragment.app.Fragment
import com.km.core.model.room.LiveConfigModel
import com.km.live.ui.room.LiveRoomFragment

open class NormalLiveRoomContext(
    roomId: Int,
    liveModel: Int = 0,
    roomName: String? = null,
    describe: String? = null,
    configModel: LiveConfigModel = createConfigModel(),
    from: Int = 0
) :
    LiveRoomContext(roomId, liveModel, roomName, describe, configModel, from) {
    var joinRoomResult: LiveJoinRoomResult? = null

    override fun createRoomFragment(): Fragment {
        return LiveRoomFragment()
    }

    override fun enableContentInspect(): Boolean {
        // Needs joinRoomResult and its screenshot set first; otherwise !! throws
        // NullPointerException.
        return joinRoomResult?.screenshot?.enable!!
    }
}
