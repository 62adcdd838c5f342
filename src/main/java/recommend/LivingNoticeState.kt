/*
 * Data for the notice of a followed host who is live now.
 */
package recommend

data class LivingNoticeState(
    val uid: Int = 0,
    val cover: String = "",
    val name: String = "",
    val lock: Boolean = false,
    val pkStatus: Int = 0,
    val liveType: Int = 0,
)
