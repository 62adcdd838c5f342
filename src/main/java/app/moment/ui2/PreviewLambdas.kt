/*
 * Holds reusable composable lambdas for previewing the moment feed. These are two fixed text
 * prompts, a loading-indicator list item, an end-of-list footer item, and a full feed render. The
 * feed lambda builds a CommentListState once inside remember, fills it with generated moment
 * items, and passes it to MomentScreen.renderMomentFeedContent. Every interaction callback is a
 * no-op, so taps, dialogs and input do nothing in the preview. Each lambda is a val on an object,
 * so the same instance is shared by all callers.
 */
package app.moment.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.chat.nick.UserNickState
import app.comment.ui.CommentListState
import app.comment.ui2.MomentApi
import app.loadstate.EndOfListFooter
import app.loadstate.LoadingIndicator
import app.moment.MomentItemState
import app.moment.MomentItemState.MomentTopic
import app.moment.MomentUser
import app.userhead.UserHeadState
import com.km.solrivo.R

object PreviewLambdas {
    /**
     * Reads the string inside the composable, so it follows the current locale and configuration
     * at composition time.
     */
    val confirmDeleteLambda: @Composable () -> Unit = { Text(stringResource(R.string.confirm_delete_moment)) }

    val emptyHintLambda: @Composable () -> Unit = { Text(stringResource(R.string.empty_moment_hint)) }

    /**
     * Receives LazyItemScope, so it can only be placed as an item of a lazy list.
     */
    val primaryItemLambda: @Composable LazyItemScope.() -> Unit = { LoadingIndicator() }

    val secondaryItemLambda: @Composable LazyItemScope.() -> Unit = { EndOfListFooter() }

    val quickSnapLambda: @Composable () -> Unit = {
        MomentScreen.renderMomentFeedContent(
            modifier = Modifier.fillMaxSize().background(Color.White),
            listState = remember {
                // remember keeps this state across recompositions, so the items are built once per
                // entry into the composition rather than on every frame.
                val state = CommentListState()
                val mutableList = state.items
                // The range is inclusive, giving 101 items with momentId "0" through "100" and a
                // matching MomentUser id.
                for (i in 0..100) {
                    // isPreview is true for every generated item. Each item shares the same uid,
                    // content, counts and seven media entries, and only the id and user index
                    // differ.
                    val momentItem = MomentItemState.factory.create(
                        MomentApi.MomentBean(
                            momentId = i.toString(),
                            uid = 1001,
                            albumId = 1,
                            coverRatio = MomentApi.CoverRatio(300, 400),
                            content = "我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容我是内容",
                            mediaType = 1,
                            likeCount = 1,
                            commentCount = 1,
                            publishTime = 1.0f,
                            isLike = 1,
                            isFollowed = 1,
                            createTime = System.currentTimeMillis(),
                            width = 11,
                            medias = listOf(
                                MomentApi.MomentPicBean(
                                    videoUrl = "https://wx4.sinaimg.cn/mw690/60ed0cf7ly1hmcmk5ikwhj21rg0zk7or.jpg"
                                ),
                                MomentApi.MomentPicBean(
                                    videoUrl = "https://wx1.sinaimg.cn/large/0075Ubskly8hicacdme1vj30u016zae8.jpg"
                                ),
                                MomentApi.MomentPicBean(
                                    videoUrl = "https://wx1.sinaimg.cn/mw690/6819de41ly1houv2q34nij22082obnpf.jpg"
                                ),
                                MomentApi.MomentPicBean(
                                    videoUrl = "https://wx4.sinaimg.cn/large/005SYLb0ly1hfwbcv968lj30u01g7tcv.jpg"
                                ),
                                MomentApi.MomentPicBean(
                                    videoUrl = "https://aimg6.dlszywz.com/ueditor/image/421/840318/1465449829721822.jpg"
                                ),
                                MomentApi.MomentPicBean(
                                    videoUrl = "https://wx4.sinaimg.cn/orj360/002ExBCTly1hosu6emhp1j60ku2y7hdu02.jpg"
                                ),
                                MomentApi.MomentPicBean(
                                    videoUrl = "http://www.jianshenmi.com/UploadFiles/2017-2/75/Z131314695706636.jpg"
                                )
                            ),
                            extra = "",
                            status = 1,
                            isTop = 0
                        ),
                        momentUser = MomentUser(
                            i,
                            headUserState = UserHeadState("", ""),
                            nickUserState = UserNickState(
                                "哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈"
                            )
                        ),
                        isPreview = true
                    ).apply {
                        // These setters run on each item after creation and before it is added, so
                        // every row is highlighted and carries the same topic and source name.
                        setSourceName("ffdsfsd")
                        setHighlighted(true)
                        setTopic(MomentTopic("", "", "人气爆棚"))
                    }
                    // The items go straight into state.items, so the state returned below already
                    // holds all 101 rows when the feed first reads it.
                    mutableList.add(momentItem)
                }
                // The last expression of the remember block is its stored value.
                state
            },
            onTabClick = { },
            onLongClickTitle = { _, _ -> },
            onUserPhotoClick = { _ -> },
            onDismissSnapDialog = { },
            onSendQuickSnap = { },
            onSnapStampToggle = { _, _ -> },
            onSnapUserClick = { },
            onUserNickClick = { },
            onOpenQuickSnapDialog = { },
            onDialogInputChange = { _, _ -> },
            onSpanClick = { },
            onTopicClick = { }
        )
    }

}
