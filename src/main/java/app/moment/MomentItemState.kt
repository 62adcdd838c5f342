package app.moment

import a2.a2_2
import a2.d3_2
import a2.i3_2
import app.comment.ui2.MomentApi
import app.comment.ui2.aspectRatio
import app.navigation.MediaType
import app.util.TimeFormatter
import androidx.compose.runtime.snapshots.SnapshotStateList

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
    private val selected = i3_2.k(initSelected, null, 2, null)
    /**
     * Read-only outside this class; only the initSelected constructor argument sets it.
     */
    val isSelected: Boolean get() = selected.value as Boolean

    // 加载状态
    private val loading = i3_2.k(false, null, 2, null)
    var isLoading: Boolean
        get() = loading.value as Boolean
        set(value) { loading.value = value }

    // 点赞数
    private val likeCountState = d3_2.a(0)
    var likeCount: Int
        get() = likeCountState.e()
        set(value) { likeCountState.g(value) }

    // 分享数
    private val shareCountState = d3_2.a(0)
    var shareCount: Int
        get() = shareCountState.e()
        set(value) { shareCountState.g(value) }

    // 观看数
    private val viewCountState = d3_2.a(0)
    var viewCount: Int
        get() = viewCountState.e()
        set(value) { viewCountState.g(value) }

    // 时间文本
    private val timeTextState = i3_2.k("", null, 2, null)
    var timeText: String
        get() = timeTextState.value as String
        set(value) { timeTextState.value = value }

    // 图片列表 - 可观察列表
    val images: SnapshotStateList<MomentApi.MomentPicBean> = i3_2.f()

    // 视频内容
    private val mediaState = i3_2.k(null, null, 2, null)
    var media: MomentApi.VideoBean?
        get() = mediaState.value as MomentApi.VideoBean?
        set(value) { mediaState.value = value }

    // 进度
    private val progressState = a2_2.a(0f)
    var progress: Float
        get() = progressState.a()
        set(value) { progressState.n(value) }

    // 置顶状态
    private val pinned = i3_2.k(false, null, 2, null)
    var isPinned: Boolean
        get() = pinned.value as Boolean
        set(value) { pinned.value = value }

    // 副标题
    private val subtitleState = i3_2.k("", null, 2, null)
    var subtitle: String
        get() = subtitleState.value as String
        set(value) { subtitleState.value = value }

    // 点赞状态
    private val liked = i3_2.k(false, null, 2, null)
    var isLiked: Boolean
        get() = liked.value as Boolean
        set(value) { liked.value = value }

    // 话题信息
    private val topicState = i3_2.k(null, null, 2, null)
    var topic: Topic?
        get() = topicState.value as Topic?
        set(value) { topicState.value = value }

    // 来源信息
    private val sourceNameState = i3_2.k(null, null, 2, null)
    var sourceName: String?
        get() = sourceNameState.value as String?
        set(value) { sourceNameState.value = value }

    // 高亮状态
    private val highlighted = i3_2.k(false, null, 2, null)
    var isHighlighted: Boolean
        get() = highlighted.value as Boolean
        set(value) { highlighted.value = value }

    /**
     * 话题信息内部类
     */
    data class Topic(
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
            // Only type 1 maps to Pic; every other type, including unknown values, becomes Video.
            val item = MomentItemState(
                momentUser,
                initState.id,
                if (initState.type == 1) MediaType.Pic else MediaType.Video,
                initState.coverRatio.aspectRatio,
                isSelected
            )
            // create sets only these fields; isPinned, isLiked, topic and sourceName keep their
            // defaults.
            item.likeCount = initState.likeNum
            item.shareCount = initState.commentNum
            item.viewCount = initState.shareNum
            // yesterdayText overrides the formatted time entirely.
            item.timeText = if (yesterdayText) {
                "昨日"
            } else {
                // Seconds are scaled to milliseconds, e.g. 1700000000 becomes 1700000000000.
                TimeFormatter.formatRelativeTime(initState.createTime * 1000)
            }
            // Cleared first so the list holds exactly the bean's pictures; null pics gives an
            // empty list.
            item.images.run {
                clear()
                addAll(initState.pics ?: listOf())
            }
            item.media = initState.video
            item.progress = initState.avgScore
            item.subtitle = initState.content
            // Outside dynamic mode isHighlighted keeps its false default whatever selfTop holds;
            // inside, only selfTop 1 highlights.
            if (isDynamic) {
                item.isHighlighted = initState.selfTop == 1
            }
            return item
        }
    }
}
