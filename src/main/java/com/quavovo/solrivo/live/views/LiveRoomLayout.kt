package com.quavovo.solrivo.live.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.km.core.view.InterceptFrameLayout

/**
 * The older live room's root (fragment_live_room's container): the room's video under the cover and
 * chat layers, and the views whose touches it watches.
 */
class LiveRoomLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    InterceptFrameLayout(context, attrs) {

    private var renderer: RendererLayout? = null

    /** Lays the room's video under the other layers (once) and lets it follow the room. */
    fun initLayout() {
        if (renderer != null) return
        renderer = RendererLayout(context).also {
            addView(it, 0, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            it.observeState()
        }
    }

    /** The room shows the video of [uid] (the anchor, or in an official room the one on the call). */
    fun setActiveUid(uid: Int) {
        renderer?.retryRemoteView(uid.toLong())
    }
}
