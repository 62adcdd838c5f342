package voice.channel

/**
 * Passed unchanged into ChannelParams by ChannelConfig.toParams.
 */
enum class ChannelRole {
    // 观众/听饭
    Listener,

    // 主播
    Speaker
}
