package ro

import servicehub.ServiceHolder

/**
 * The older room's video engine, as its resolution picker (LivePxSettingActivity) reaches it: the
 * app's one RTC stream (servicehub.ServiceHolder), which applies a resolution while it broadcasts.
 */
class LiveEngineManager private constructor() {

    /** Applies resolution [px] (an ordinal of LiveRoomConstants.TYPE_PX) and keeps it for the next stream. */
    fun setVideoResolution(px: Int) {
        ServiceHolder.getService().setLiveResolution(px, true)
    }

    companion object {
        private val instance = LiveEngineManager()

        @JvmStatic
        fun getInstance(): LiveEngineManager = instance
    }
}
