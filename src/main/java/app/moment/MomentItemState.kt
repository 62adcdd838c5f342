/*
 * Holds the observable UI state of one moment card. Each mutable property reads and writes a
 * Compose snapshot state, so composables that read it recompose when it is set. The constructor
 * fixes the user, id, media type and aspect ratio. The companion create copies a
 * MomentApi.MomentBean into a new instance. Implementing CommentItem lets it share a list with
 * other CommentItem types such as MomentUserList.
 */
package app.moment

import app.comment.ui2.MomentApi
import app.comment.ui2.aspectRatio
import app.navigation.MediaType
import app.util.TimeFormatter
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

/**
 * 动态项状态管理类
 * 用于管理单个动态项的状态，包括选中状态、统计数据、时间文本等
 *
 * 功能：
 * - 管理动态选中状态
 * - 管理加载状态
 * - 管理统计数据（点赞数、分享数、观看数）
 * - 管理时间文本和图片视频内容
 */
class MomentItemState(
    val momentUser: MomentUser?,
    val id: String,
    val type: MediaType,
    val aspectRatio: Float,
    initSelected: Boolean
) : CommentItem {

    // 选中状态
    private val selected = mutableStateOf(initSelected)
    /**
     * Starts at the initSelected constructor argument; a card toggles it to expand its text.
     */
    var isSelected: Boolean
        get() = selected.value
        set(value) { selected.value = value }

    // 加载状态
    private val loading = mutableStateOf(false)
    /**
     * Starts false, and create never sets it.
     */
    var isLoading: Boolean
        get() = loading.value
        set(value) { loading.value = value }

    // 点赞数
    private val likeCountState = mutableIntStateOf(0)
    /**
     * Int counters use mutableIntStateOf, which stores the value without boxing.
     */
    var likeCount: Int
        get() = likeCountState.intValue
        set(value) { likeCountState.intValue = value }

    // 分享数
    private val shareCountState = mutableIntStateOf(0)
    var shareCount: Int
        get() = shareCountState.intValue
        set(value) { shareCountState.intValue = value }

    // 观看数
    private val viewCountState = mutableIntStateOf(0)
    var viewCount: Int
        get() = viewCountState.intValue
        set(value) { viewCountState.intValue = value }

    // 时间文本
    private val timeTextState = mutableStateOf("")
    /**
     * Empty until create fills it with "昨日" or a formatted relative time.
     */
    var timeText: String
        get() = timeTextState.value
        set(value) { timeTextState.value = value }

    // 图片列表 - 可观察列表
    val images: SnapshotStateList<MomentApi.MomentPicBean> = mutableStateListOf()

    // 视频内容
    private val mediaState = mutableStateOf<MomentApi.VideoBean?>(null)
    /**
     * Null until assigned; create copies the bean's video as-is.
     */
    var media: MomentApi.VideoBean?
        get() = mediaState.value
        set(value) { mediaState.value = value }

    // 进度
    private val progressState = mutableFloatStateOf(0f)
    /**
     * create fills this with the moment's avgScore.
     */
    var progress: Float
        get() = progressState.floatValue
        set(value) { progressState.floatValue = value }

    // 置顶状态
    private val pinned = mutableStateOf(false)
    /**
     * create never sets this, so it stays false unless the caller sets it.
     */
    var isPinned: Boolean
        get() = pinned.value
        set(value) { pinned.value = value }

    // 副标题
    private val subtitleState = mutableStateOf("")
    var subtitle: String
        get() = subtitleState.value
        set(value) { subtitleState.value = value }

    // 已评分状态（我给这条动态打过分）
    private val scored = mutableStateOf(false)
    /**
     * Starts false; create does not read any scoring field from the bean.
     */
    var isScored: Boolean
        get() = scored.value
        set(value) { scored.value = value }

    // 点赞状态
    private val liked = mutableStateOf(false)
    var isLiked: Boolean
        get() = liked.value
        set(value) { liked.value = value }

    // 话题信息
    private val topicState = mutableStateOf<MomentTopic?>(null)
    var topic: MomentTopic?
        get() = topicState.value
        set(value) { topicState.value = value }

    // 来源信息
    private val sourceNameState = mutableStateOf<String?>(null)
    var sourceName: String?
        get() = sourceNameState.value
        set(value) { sourceNameState.value = value }

    // 高亮状态
    private val highlighted = mutableStateOf(false)
    /**
     * Set by create only for dynamic feeds; otherwise it stays false.
     */
    var isHighlighted: Boolean
        get() = highlighted.value
        set(value) { highlighted.value = value }

    /**
     * 话题信息内部类
     */
    data class MomentTopic(
        val id: String,
        val imgUrl: String,
        val name: String
    )

    companion object {
        /**
         * 创建动态项状态
         */
        fun create(
            initState: MomentApi.MomentBean,
            momentUser: MomentUser? = null,
            isDynamic: Boolean = false,
            isSelected: Boolean = false,
            yesterdayText: Boolean = false
        ): MomentItemState {
            // Type 1 maps to Pic; every other value, 0 included, maps to Video.
            val item = MomentItemState(
                momentUser,
                initState.id,
                if (initState.type == 1) MediaType.Pic else MediaType.Video,
                initState.coverRatio.aspectRatio(),
                isSelected
            )
            item.likeCount = initState.likeNum
            item.shareCount = initState.commentNum
            item.viewCount = initState.shareNum
            // yesterdayText overrides createTime entirely; otherwise createTime is treated as
            // seconds and scaled to milliseconds, e.g. 1700000000 becomes 1700000000000.
            item.timeText = if (yesterdayText) {
                "昨日"
            } else {
                TimeFormatter.formatRelativeTime(initState.createTime * 1000)
            }
            // Clear-then-add on a freshly built item leaves exactly the bean's pictures, and null
            // pics leave the list empty.
            item.images.run {
                clear()
                addAll(initState.pics ?: listOf())
            }
            item.media = initState.video
            item.progress = initState.avgScore
            item.subtitle = initState.content
            if (isDynamic) {
                // selfTop 1 highlights the item; any other value leaves it false.
                item.isHighlighted = initState.selfTop == 1
            }
            return item
        }
    }
}
