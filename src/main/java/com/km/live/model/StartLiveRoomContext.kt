/*
 * Builds a LiveRoomContext for a host starting a broadcast by passing all six constructor
 * arguments unchanged to the superclass. Only type is required; liveType and screenOrientation
 * default to 0, title and cover to null, and the config to LiveConfigModel.createDefaultModel().
 */
package com.km.live.model

import androidx.fragment.app.Fragment

import com.km.core.model.room.LiveConfigModel
import com.km.live.ui.start.LiveStartFragment

/**主播开播*/
class StartLiveRoomContext constructor(type: Int,
                                                     liveType: Int = 0,
                                                     title: String? = null,
                                                     cover: String? = null,
                                                     configModel: LiveConfigModel = LiveConfigModel.createDefaultModel(),
                                                     screenOrientation: Int = 0
) : LiveRoomContext(
    type,
    liveType,
    title,
    cover,
    configModel,
    screenOrientation
) {
    /**
     * Overrides the superclass factory so this context opens LiveStartFragment, building a new
     * instance on every call rather than reusing one.
     */
    override fun createRoomFragment(): Fragment {
            return LiveStartFragment()
    }
}
