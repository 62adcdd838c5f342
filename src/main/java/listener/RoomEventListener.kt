package listener

/**
 * The older live room's video events (rtc.RtcManager hands them on from the media engine); each has
 * an empty default.
 */
interface RoomEventListener {
    fun onJoinSuccess() {}
    fun onNetworkQuality(txQuality: Int, rxQuality: Int) {}
    fun onLastMileQuality(lastMileQuality: Int, probeTxPacketLostRate: Int) {}
    fun onRemoteUserJoined(uid: Long) {}
    fun onRemoteUserOffline(uid: Long) {}
    fun onRtcStateChanged(rtcCode: Int) {}
    fun onRequestToken() {}
    fun onRtcError(error: Int, msg: String?) {}
    fun onRtcWarning(rtcCode: Int) {}
    fun onTokenWillExpire(token: String?) {}
}
