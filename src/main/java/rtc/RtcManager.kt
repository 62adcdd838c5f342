package rtc

import android.view.TextureView
import android.widget.FrameLayout
import app.rtc.RtcEventListener
import listener.RoomEventListener
import servicehub.ServiceHolder
import settings.LiveSettings

/**
 * The older live room's video on the app's media engine (the service holder's): a video is shown in
 * a surface put into the given container, and the engine's events reach the room's listeners.
 */
object RtcManager {

    fun getEngine(): RtcManager = this

    private val engine get() = ServiceHolder.getService()

    private fun surfaceIn(container: FrameLayout): TextureView {
        (container.getChildAt(0) as? TextureView)?.let { return it }
        container.removeAllViews()
        return TextureView(container.context).also {
            container.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
    }

    /** Shows the video of [uid] in [container]. */
    fun setupRemoteVideo(container: FrameLayout, uid: Long) {
        engine.setupRemoteVideo(surfaceIn(container), uid)
    }

    /** Shows the own camera in [container]; [startPreview] starts the camera first. */
    fun setupLocalVideo(container: FrameLayout, startPreview: Boolean, enable: Boolean) {
        if (startPreview) engine.startPreview()
        engine.setupLocalView(surfaceIn(container), LiveSettings.get().isMirrorEnabled(), enable)
    }

    fun stopPreview() {
        engine.stopPreview()
    }

    /** Hands the engine's events to [listener]; the engine's listener, for [removeEventListener]. */
    fun addEventListener(listener: RoomEventListener): RtcEventListener {
        return object : RtcEventListener {
            override fun onConnected() = listener.onJoinSuccess()
            override fun onUserJoined(uid: Int) = listener.onRemoteUserJoined(uid.toLong())
            override fun onUserOffline(uid: Int) = listener.onRemoteUserOffline(uid.toLong())
            override fun onNetworkQuality(uplink: Int, downlink: Int) = listener.onNetworkQuality(uplink, downlink)
            override fun onError(error: String) = listener.onRtcError(-1, error)
        }.also { engine.addListener(it) }
    }

    fun removeEventListener(listener: RtcEventListener) {
        engine.removeListener(listener)
    }
}
