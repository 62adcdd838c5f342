/*
 * Models a notice as a sealed interface that requires priority, timestamp and duration.
 * NormalNoticeInfo implements it and can carry a NoticeTag, such as ActivityNoticeInfo or
 * RoomGiftNoticeInfo, each holding a rid.
 */
package app.barrage2

sealed interface NoticeInfo {
    /**
     * timestamp defaults to the creation time in milliseconds, and duration defaults to 10 000 ms.
     */
    data class NormalNoticeInfo(
        val prefixImage: String? = null,
        val suffixImage: String? = null,
        val backgroundUrl: String,
        val text: String,
        val jumpUrl: String,
        val tag: NoticeTag? = null,
        val reportTag: Any? = null,
        override val priority: Int,
        override val timestamp: Long = System.currentTimeMillis(),
        override val duration: Long = 10 * 1000L,
    ) : NoticeInfo

    interface NoticeTag
    data class ActivityNoticeInfo(
        val rid: Int,
    ) : NoticeTag

    data class RoomGiftNoticeInfo(
        val rid: Int,
    ) : NoticeTag

    val priority: Int
    val timestamp: Long
    val duration: Long
}
