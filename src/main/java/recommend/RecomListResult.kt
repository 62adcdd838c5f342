package recommend

import kf.c_2

/**
 * Either list may be absent; both default to null, not empty.
 */
data class RecomListResult(
    @c_2("live")
    val live: List<RecomRoomDetailInfo>? = null,
    @c_2("user")
    val user: List<RecomUserItemResult>? = null,
)
