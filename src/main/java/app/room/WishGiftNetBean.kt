package app.room

import com.google.gson.annotations.SerializedName

/**
 * Wish gift configuration as received from the server.
 */
data class WishGiftNetBean(
    @SerializedName("gid")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("image")
    val image: String,

    @SerializedName("declare")
    val declare: String
)
