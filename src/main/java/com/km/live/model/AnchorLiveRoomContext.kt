/*
 * Anchor room context that defaults to an anchor config model and takes content-inspection
 * settings from the join result's screenshot block.
 */
package com.km.live.model

import com.km.core.model.room.LiveConfigModel

class AnchorLiveRoomContext(
    roomId: Int,
    roomMode: Int = 0,
    roomMemo: String? = null,
    bgImg: String? = null,
    configModel: LiveConfigModel = createAnchorConfigModel(),
    from: Int = 0
) : NormalLiveRoomContext(roomId, roomMode, roomMemo, bgImg, configModel, from) {

    override fun contentInspectInterval(): Int {
        // Requires a joined room with screenshot data, because the !! throws when any part of that
        // chain is null.
        return joinRoomResult?.screenshot?.interval!!
    }

    override fun enableContentInspect(): Boolean {
        return joinRoomResult?.screenshot?.enable!!
    }
}
