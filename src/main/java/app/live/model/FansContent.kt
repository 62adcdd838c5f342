package app.live.model

import com.google.gson.annotations.SerializedName

/**
 * The mic application of a user in the room's apply list: the seat index asked for.
 */
data class FansContent(
    @SerializedName("index")
    val index: Int = -1
)
