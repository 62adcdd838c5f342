package voice.channel

/**
 * 一位说话者的音量，来自 RTC 引擎的音量提示；uid 0（本地用户）已换成当前用户的 uid。
 */
data class LiveMessage(
    val uid: Int,
    val volume: Int,
)
