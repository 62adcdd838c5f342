/*
 * Keeps a channel's role, token and name private and exposes them only as a fresh ChannelParams.
 */
package voice.channel

class ChannelConfig(
    private val role: ChannelRole,
    private val token: String,
    private val channel: String,
) {
    /**
     * @return 返回频道参数
     */
    fun toParams(): ChannelParams {
        return ChannelParams(
            role = role,
            token = token,
            channel = channel
        )
    }
}
