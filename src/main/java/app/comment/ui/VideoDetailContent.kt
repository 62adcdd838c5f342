/*
 * Renders the scrollable detail body inside a collapsing toolbar scaffold: a media area, an
 * optional page-dot row, the body text, an optional topic chip and an action row.
 * VideoDetailContent takes every value from a CommentEditorState and sends every user action out
 * through constructor callbacks or the shared showComments flag, so it holds no state of its own
 * beyond Compose-remembered pager, ratio and URL values. The owner calls invoke with a
 * CollapsingToolbarScope, which runs renderContent on that scope. The media aspect ratio is
 * derived from ratingState, and each change of that ratio expands the toolbar again.
 */
package app.comment.ui

import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.solrivo.R

import app.media.ui.throttledClickable

import me.onebone.toolbar.CollapsingToolbarScaffoldState
import me.onebone.toolbar.CollapsingToolbarScope

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

import media.MediaPager

import app.navigation.MediaType

import app.comment.ui2.CommentEditorState

import theme.AppTheme

import app.moment.MomentItemState

/**
 * Holds the editor state, the scaffold state, the pager state and the callbacks, and builds no UI
 * until invoke is called; showComments is written here but read by whoever owns it.
 */
internal class VideoDetailContent(
    private val commentEditorState: CommentEditorState,
    private val pullToRefreshState: CollapsingToolbarScaffoldState,
    private val onMediaClick: (
        clickType: MediaType,
        position: Int
    ) -> Unit,
    private val pagerState: PagerState,
    private val onTopicClick: (topic: MomentItemState.MomentTopic) -> Unit,
    private val onLikeClick: (Boolean) -> Unit,
    private val onShareClick: () -> Unit,
    private val onMarkClick: () -> Unit,
    private val showComments: MutableState<Boolean>
) {
    /**
     * Lets an instance be called like a function with the CollapsingToolbarScope scope, running renderContent as an
     * extension on it.
     */
    @Composable
    operator fun invoke(scope: CollapsingToolbarScope) {
        scope.renderContent()
    }

    /**
     * Builds the whole column in one pass, reading commentEditorState fields directly, so any
     * recomposition that changes those fields redraws the matching parts.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun CollapsingToolbarScope.renderContent() {
        // The pageCount lambda reads commentList.size on each query, so the pager follows size
        // changes without being recreated; this pager, not the constructor's pagerState, drives
        // the media, the dots and the click position.
        val mediaPagerState = rememberPagerState(pageCount = {
            commentEditorState.commentList.size
        })

        // Recomputed only when ratingState changes; NaN falls back to 0.75, and other values are
        // clamped, e.g. 2.0 becomes 1.3333334 and 0.5 becomes 0.75.
        val focuseAlpha = remember(commentEditorState.ratingState) {
            if (!commentEditorState.ratingState.isNaN()) {
                commentEditorState.ratingState.coerceIn(0.75f, 1.3333334f)
            } else {
                0.75f
            }
        }

        // Keyed on the clamped ratio, so it runs on first composition and again only when that
        // value changes, expanding the toolbar each time the media height shifts.
        LaunchedEffect(focuseAlpha) {
            pullToRefreshState.toolbarState.expand()
        }
        Spacer(
            modifier = Modifier.height(0.dp)
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // True only for Pic content with at least two items, e.g. three pictures gives true,
            // while one picture or any Video gives false; it controls both MediaPager clipping and
            // the dot row.
            val isClip = commentEditorState.typeState == MediaType.Pic &&
                    commentEditorState.commentList.count() > 1
            // Width divided by focuseAlpha gives the height, so a 360dp width is 480dp tall at
            // 0.75 and 270dp tall at 1.3333334; a tap reports the content type and the pager's
            // current page.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(focuseAlpha)
                    .background(Color(0xFF2F2231).copy(alpha = 0.05f))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = {
                            onMediaClick(commentEditorState.typeState, mediaPagerState.currentPage)
                        }
                    )
            ) {
                // Rebuilt only when the type, list or attachment changes, so MediaPager is not
                // handed a new list on every recomposition.
                val urls = remember(
                    commentEditorState.typeState,
                    commentEditorState.commentList,
                    commentEditorState.attachmentState
                ) {
                    // Pic gives one URL per list item, with a null rawPic mapped to an empty
                    // string so indexes stay aligned with the pages; other types give a
                    // single-item list holding the attachment cover, or an empty string when the
                    // attachment or cover is null.
                    if (commentEditorState.typeState == MediaType.Pic) {
                        commentEditorState.commentList.map { it.rawPic ?: "" }.toImmutableList()
                    } else {
                        persistentListOf(commentEditorState.attachmentState?.cover ?: "")
                    }
                }
                MediaPager(
                    modifier = Modifier.fillMaxSize(),
                    isClip = isClip,
                    urls = urls,
                    pagerState = mediaPagerState
                )
                // Drawn after MediaPager inside the Box, so the 50dp icon sits centred on top of
                // the cover; it has no click handler of its own, so taps reach the Box's
                // clickable.
                if (commentEditorState.typeState == MediaType.Video) {
                    Image(
                        painter = painterResource(
                            id = R.drawable.comm_icon_pause
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .size(50.dp)
                            .align(Alignment.Center)
                    )
                }
            }
            // 多图时显示页码指示点
            if (isClip) {
                Row(
                    modifier = Modifier.padding(top = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(3.dp)
                ) {
                    // One 4dp dot per list item; the dot at the pager's current page is red and
                    // the others are grey at 40% alpha, so the highlight moves as the page
                    // changes.
                    commentEditorState.commentList.forEachIndexed { index, _ ->
                        val long = if (index == mediaPagerState.currentPage) Color(0xFFF02436)
                        else Color(0xFF8E8593).copy(alpha = 0.4f)
                        Box(
                            modifier = Modifier
                                .size(4.dp)
                                .background(
                                    color = long,
                                    shape = CircleShape
                                )
                        )
                    }
                }
            }
            Column(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .padding(top = 10.dp)
            ) {
                // 预览模式下无法使用 AndroidView
                if (LocalInspectionMode.current) {
                    // Shows the same draftText as the TextView branch in a Compose Text with fixed
                    // colour and size.
                    Text(
                        text = commentEditorState.draftText,
                        style = TextStyle(
                            color = Color(0xFF111520),
                            fontSize = 14.sp
                        )
                    )
                } else {
                    // The factory runs once per placement, while update runs again whenever
                    // draftText changes, so the TextView text stays current.
                    AndroidView(
                        factory = { context -> TextView(context) },
                        update = { textView -> textView.text = commentEditorState.draftText }
                    )
                }
                Spacer(Modifier.height(10.dp))
                // The chip and the 13dp gap after it appear only when a topic is selected; a null
                // value skips both.
                commentEditorState.selectedItemState?.let { topic ->
                    Box(
                        modifier = Modifier
                            .height(18.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onTopicClick(topic) }
                            )
                    ) {
                        // The 9dp start padding moves the pill's left edge to the centre of the
                        // 18dp icon, and the 14dp inner padding then starts the text at 23dp, 5dp
                        // past the icon's right edge.
                        Box(
                            modifier = Modifier
                                .padding(start = 9.dp)
                                .fillMaxHeight()
                                .background(
                                    color = Color(0xFFF0F0F0),
                                    shape = RoundedCornerShape(topEnd = 9.dp, bottomEnd = 9.dp)
                                )
                                .padding(start = 14.dp, end = 7.5.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = topic.name,
                                style = TextStyle(
                                    color = AppTheme.colors.primary,
                                    fontSize = 13.sp
                                )
                            )
                        }
                        // Declared after the pill, so the Box draws it on top at the start,
                        // covering the pill's square left end.
                        GlideImage(
                            model = topic.imgUrl,
                            contentDescription = null,
                            modifier = Modifier
                                .size(18.dp)
                                .clip(RoundedCornerShape(9.dp, 9.dp, 3.dp, 9.dp))
                                .background(Color(0xFFE6E6E6))
                        )
                    }
                    Spacer(Modifier.height(13.dp))
                }
                //点赞/评论/分享/收藏
                Row(
                    modifier = Modifier.height(40.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The like icon and its selected flag both follow focused, the count text is
                    // scrollIndex, and a tap passes the inverse of focused, e.g. true sends false.
                    MomentDetailScreen.ActionItem(
                        iconRes = if (commentEditorState.focused) R.drawable.comm_icon_like_02
                        else R.drawable.comm_icon_like,
                        text = commentEditorState.scrollIndex.toString(),
                        selected = commentEditorState.focused,
                        onClick = { onLikeClick(!commentEditorState.focused) }
                    )
                    Spacer(Modifier.width(15.dp))
                    // Only sets the shared flag to true, leaving its owner to react and to reset
                    // it.
                    MomentDetailScreen.ActionItem(
                        iconRes = R.drawable.comm_icon_comment,
                        text = commentEditorState.count.toString(),
                        onClick = { showComments.value = true }
                    )
                    Spacer(Modifier.width(15.dp))
                    MomentDetailScreen.ActionItem(
                        iconRes = R.drawable.comm_icon_share,
                        text = commentEditorState.offset.toString(),
                        onClick = { onShareClick() }
                    )

                    // With fill set to false the weight caps the width at the space left over, and
                    // fillMaxWidth then takes all of it, pushing the mark icon and any counter to
                    // the end of the row.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1.0f, fill = false)
                    )

                    // Switches between two drawables on visible, so the same 20dp slot shows
                    // either mark state.
                    val computedComplete = painterResource(
                        id = if (commentEditorState.visible) R.drawable.comm_icon_mark_02
                        else R.drawable.comm_icon_mark
                    )
                    // Uses throttledClickable from app.media.ui rather than plain clickable.
                    Image(
                        painter = computedComplete,
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp)
                            .throttledClickable(onClick = { onMarkClick() })
                    )

                    // The counter appears only when selectedIndex is above zero, so zero or a
                    // negative value hides it along with its spacers and icon.
                    if (commentEditorState.selectedIndex > 0) {
                        Spacer(
                            modifier = Modifier.width(3.dp)
                        )
                        Text(
                            text = buildAnnotatedString {
                                withStyle(
                                    SpanStyle(
                                        color = Color(0xFFF02436),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                ) {
                                    // Written in bold red, while the slash and selectedIndex that
                                    // follow are bold dark, e.g. alphaState 3 and selectedIndex 10
                                    // read as "3/10" with only the 3 red.
                                    append(commentEditorState.alphaState.toString())
                                }
                                withStyle(
                                    SpanStyle(
                                        color = Color(0xFF111520),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                ) {
                                    append("/${commentEditorState.selectedIndex}")
                                }
                            }
                        )
                        Spacer(Modifier.width(2.dp))
                        Image(
                            painter = painterResource(
                                id = R.drawable.details_icon_people
                            ),
                            contentDescription = null,
                            modifier = Modifier.size(15.dp)
                        )
                    }
                }
                // Adds 15dp of space after the action row at the bottom of the column.
                Spacer(
                    modifier = Modifier.height(15.dp)
                )
            }
        }
    }
}
