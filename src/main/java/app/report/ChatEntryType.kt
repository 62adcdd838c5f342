/*
 * Chat entry points, each exposing a public numeric code.
 */
package app.report

enum class ChatEntryType(val code: Int) {
    /**
     * 直播间
     */
    LIVE(1),

    /**
     * 社区
     */
    CHAT(2),

    /**
     * 更多
     */
    MORE(3),
}
