package com.km.live.view

import android.content.Context
import android.content.MutableContextWrapper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.context.AppContextHolder
import app.live.databinding.MiniRendererBinding
import app.liveroom2.LiveRoomManager
import app.navigation.dp
import com.km.core.model.room.ILiveRoomContext
import com.km.live.R
import servicehub.ServiceHolder
import session.UserSession

/**
 * The live room's small window (小窗): while the room page is closed it keeps the room's video
 * on top of the current activity. Tapping it brings the room page back; the close icon leaves
 * the room.
 *
 * It is built once on a [MutableContextWrapper] and re-based onto the activity it is shown in,
 * so it never holds an activity after [hide].
 */
class LiveMiniView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var binding: MiniRendererBinding? = null

    /** Inflates the window's content and wires its clicks; called once after construction. */
    fun setup() {
        if (binding != null) return
        binding = DataBindingUtil.inflate<MiniRendererBinding>(
            LayoutInflater.from(context),
            R.layout.layout_live_mini_view,
            this,
            true
        ).also {
            it.closeIcon.setOnClickListener {
                // Leaving the room also hides this window (LiveRoomManager.setMuted).
                LiveRoomManager.instance.setMuted(false)
            }
        }
        setOnClickListener {
            hide()
            LiveRoomManager.instance.reset()
        }
    }

    /**
     * Shows the window over [activity] with the video of [room]: the own camera for the user's
     * own room, otherwise the anchor's stream (the room id is the anchor's uid).
     */
    fun show(activity: FragmentActivity, room: ILiveRoomContext) {
        setup()
        hide()
        (context as? MutableContextWrapper)?.baseContext = activity
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val params = LayoutParams(WIDTH_DP.dp(), HEIGHT_DP.dp(), Gravity.END or Gravity.BOTTOM).apply {
            marginEnd = MARGIN_DP.dp()
            bottomMargin = BOTTOM_MARGIN_DP.dp()
        }
        content.addView(this, params)
        val renderer = binding?.rendererView ?: return
        val roomId = room.roomId
        if (roomId == UserSession.getUid()) {
            // The own room's camera preview (RtcStreamManager.setupLocal): not the first setup,
            // and the user is this room's anchor.
            ServiceHolder.getService().setupLocalView(renderer, false, true)
        } else {
            ServiceHolder.getService().setupRemoteVideo(renderer, roomId.toLong())
        }
    }

    /** Takes the window off the screen and lets go of the activity it was shown in. */
    fun hide() {
        (parent as? ViewGroup)?.removeView(this)
        (context as? MutableContextWrapper)?.baseContext = AppContextHolder.context
    }

    private companion object {
        const val WIDTH_DP = 90
        const val HEIGHT_DP = 160
        const val MARGIN_DP = 12
        const val BOTTOM_MARGIN_DP = 120
    }
}
