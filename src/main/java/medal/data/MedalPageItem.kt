/*
 * Gson fills one medal entry of the list that getUserMedals returns, mapping each JSON field by
 * its SerializedName key.
 */
package medal.data

import com.google.gson.annotations.SerializedName

data class MedalPageItem(
    @SerializedName("id") val id: Int,
    @SerializedName("category") val category: Int,
    @SerializedName("adorn") val adorn: Int,
    @SerializedName("name") val name: String,
    @SerializedName("desc") val desc: String,
    @SerializedName("remain_time") val remainTime: String,
    /** When the medal was awarded, in seconds. */
    @SerializedName("addtime") val addTime: Long = 0,
)
