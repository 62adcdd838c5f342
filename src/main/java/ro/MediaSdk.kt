package ro

import app.list.ActionListener
import servicehub.ServiceHolder

/**
 * The media (RTC) engine the older live room's status names (`media_sdk`). The app has one engine,
 * the service holder's, which serves every name.
 */
class MediaSdk private constructor(private val engine: ActionListener) {

    /** Joins [channel] with [token] in [role]; [isAnchor] publishes, [resolution] is the video's. */
    fun joinChannel(role: Int, token: String, channel: String, isAnchor: Boolean, resolution: Int) {
        engine.joinChannel(role, token, channel, isAnchor, resolution, false)
    }

    fun leaveChannel() {
        engine.leaveChannel()
    }

    companion object {
        @JvmStatic
        fun get(@Suppress("UNUSED_PARAMETER") sdk: String?): MediaSdk = MediaSdk(ServiceHolder.getService())
    }
}
