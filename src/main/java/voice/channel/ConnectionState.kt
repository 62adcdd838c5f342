/*
 * Lists the four states a channel connection can take.
 */
package voice.channel

enum class ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    FAILED
}
