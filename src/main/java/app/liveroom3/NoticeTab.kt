/*
 * Two tabs, LIVE and TALK, carrying integer codes 0 and 1.
 */
package app.liveroom3

enum class NoticeTab(val code: Int) {
    LIVE(0),
    TALK(1)
}
