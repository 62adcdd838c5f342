/*
 * Control surface of a real-time audio and video engine. It joins and leaves channels, sets the
 * client role and previews the local camera. It binds local and remote TextureViews and handles
 * muting, beauty options, resolution, volume, channel relay and content inspection. Engine events
 * go to RtcEventListener instances added through addListener and dropped through removeListener.
 */
package app.rtc

import android.view.TextureView
import com.km.core.room.model.InspectItem
import io.agora.rtc2.video.BeautyOptions

interface RtcController {
    fun joinChannel(
        uid: Int,
        token: String,
        channelId: String,
        publish: Boolean,
        profile: Int,
        subscribe: Boolean
    )

    fun setClientRole(role: Int)
    fun setBeautyOptions(enable: Boolean, options: BeautyOptions)
    fun muteRemoteStream(uid: Int, mute: Boolean)
    fun setLiveResolution(liveResolution: Int, show: Boolean)
    /** The anchor's clarity (resolution) picker is open ([selecting]) or was closed. */
    fun setClaritySelecting(selecting: Boolean)
    fun setVolume(volume: Int)
    fun leaveChannel()
    fun startPreview()
    /**
     * Returns an Int result and accepts a null view; uid here is a Long, while joinChannel takes
     * an Int uid.
     */
    fun setupRemoteVideo(view: TextureView?, uid: Long): Int
    fun startMediaChannelRelay(srcToken: String?, token: String, srcChannelName: String, destChannelName: String, uid: Long)
    fun addListener(listener: RtcEventListener)
    fun stopPreview()
    fun setupLocalView(view: TextureView, mirror: Boolean, enable: Boolean)
    fun removeRemoteView(view: TextureView?, uid: Long): Int
    fun enableAudio(enable: Boolean)
    fun enableVideo(enable: Boolean)
    fun leavePkChannel()
    fun startContentInspect(interval: Int, inspectItem: InspectItem)
    fun removeListener(listener: RtcEventListener)
    fun setMicEnabled(enable: Boolean)
    fun muteLocalVideo(muted: Boolean)
}
