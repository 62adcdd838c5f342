/*
 * Holds the Compose-observable state for one moment's comment editor and detail header, so any
 * read in a composable recomposes when the field is written. applyNetworkBean copies a fetched
 * moment's content and counters into these fields. mainState holds the paged list of top-level
 * comments, and userState and selectedItemState start empty until something assigns them.
 */
package app.comment.ui2

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.moment.MomentItemState
import app.moment.MomentUser
import app.navigation.MediaType

class CommentEditorState(
    id: String,
    type: MediaType,
    ratingState: Float,
) {
    /**
     * Fixed at construction, unlike the observable fields below.
     */
    val commentId = id

    var replyCount by mutableIntStateOf(-1)
    /**
     * Seeded from the constructor argument of the same name, and later writes trigger
     * recomposition.
     */
    var ratingState by mutableFloatStateOf(ratingState)
    var typeState by mutableStateOf(type)
    var submitting by mutableStateOf(false)
    var rootNickState by mutableStateOf<String?>(null) //root目标昵称
    var replyToState by mutableStateOf<MomentUser?>(null)
    var draftText by mutableStateOf("") // content评论文本内容
    var hintText by mutableStateOf("") // 格式化后的发布时间
    /**
     * applyNetworkBean appends to this list without clearing it, so entries from earlier calls
     * stay.
     */
    val commentList = mutableStateListOf<MomentApi.MomentPicBean>() // 评论图片
    var attachmentState by mutableStateOf<MomentApi.VideoBean?>(null) // 评论视频
    var scrollIndex by mutableIntStateOf(0) //likeNum点赞数
    var focused by mutableStateOf(false)
    var count by mutableIntStateOf(0) // commentNum评论总数
    var offset by mutableIntStateOf(0) // shareNum分享数
    /**
     * applyNetworkBean fills this from the bean's avgScore.
     */
    var alphaState by mutableFloatStateOf(0f) // 分值
    var visible by mutableStateOf(false)
    var selectedIndex by mutableIntStateOf(0) // scoreNum评分人数

    /**
     * 评论列表状态
     */
    val mainState = CommentListState()

    val inputState = ScoreListViewModel()

    val scrollState = UserListViewModel()

    /**
     * 分值状态
     */
    var userState by mutableStateOf<MomentApi.MyMomentScoreResult?>(null)

    var selectedItemState by mutableStateOf<MomentItemState.MomentTopic?>(null)
}
