/*
 * Public, read-only carrier of a channel's role, token and name.
 */
package voice.channel

class ChannelParams(
    val role: ChannelRole,
    val token: String,
    val channel: String,
)
