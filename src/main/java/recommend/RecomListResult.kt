/*
 * Gson list payload of recommended live rooms and users; either list may be null.
 */
package recommend

import com.google.gson.annotations.SerializedName

data class RecomListResult(
    @SerializedName("live")
    val live: List<RecomRoomDetailInfo>? = null,
    @SerializedName("user")
    val user: List<RecomUserItemResult>? = null,
)
