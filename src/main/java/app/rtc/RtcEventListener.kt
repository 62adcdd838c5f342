/*
 * Callbacks for engine events such as joins, drops, errors, volume and network quality. Every
 * method has an empty default, so an implementer overrides only what it needs.
 */
package app.rtc

import voice.channel.LiveMessage

interface RtcEventListener {
    fun onTimeElapsed(time: Long) {}
    fun onUserJoined(uid: Int) {}
    fun onJoinState(uid: Int, channel: String? = null) {}
    fun onUserOffline(uid: Int) {}
    fun onError(error: String){}
    fun onConnected(){}
    fun onRejoin(){}
    fun onVolumeIndication(map: Map<Int, LiveMessage>){}
    fun onUserVoice(userVoiceIndication: LiveMessage){}
    fun onVolumeChanged(totalVolume: Int, channelId: Int){}
    fun onRemainingTime(remain: Long) {}
    fun onNetworkQuality(uplink: Int, downlink: Int) {}
}
