package banner

import androidx.compose.runtime.mutableStateListOf
import com.km.core.function.room_common.RoomTypeEnum

/** Where a plain link banner leads: a web/deep link, or (jump_type 2) a room. */
enum class LinkTarget { URL, JUMP_ROOM }

/**
 * One banner of the make-friends page: a room card (with its recent chat lines) or a link image.
 * [sizeWeight] is the image's width divided by its height.
 */
sealed interface BannerItem {
    val id: String
    val image: String
    val targetUrl: String
    val sizeWeight: Float

    class RoomItem(
        override val id: String,
        val coverImage: String,
        override val targetUrl: String,
        override val sizeWeight: Float,
        override val image: String,
        val ty: RoomTypeEnum,
        val rid: Int,
        val msgList: List<MsgItem>,
    ) : BannerItem

    class UrlItem(
        override val id: String,
        override val image: String,
        override val targetUrl: String,
        override val sizeWeight: Float,
        val target: LinkTarget = LinkTarget.URL,
    ) : BannerItem

    class MsgItem(val head: String, val msg: String)
}

/** The banners of the make-friends page: the row above the list and the one below it. */
class BannerStore {
    val topItems = mutableStateListOf<BannerItem>()
    val bottomItems = mutableStateListOf<BannerItem>()
}

/** Width over height; a missing width or height gives 1 (a square). */
fun Int.toSizeWeight(height: Int): Float = if (this > 0 && height > 0) toFloat() / height else 1f
