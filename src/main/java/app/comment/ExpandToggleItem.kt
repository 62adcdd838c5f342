/*
 * Chooses the row's content from three fields of mainUiState: remainReplyCount, isLoading and
 * isExpanded. renderItem is an extension on LazyItemScope, so it runs only inside a lazy list
 * item. Clicks go through onExpandClick or onShrinkClick, which differ only in passing true or
 * false as the callback's Boolean. The class keeps no mutable state of its own, so the row shows
 * only what mainUiState holds at composition.
 */
package app.comment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.comment.ui2.CommentUiState
import app.ui.loadingAnimation
import app.ui.VibrationHelper
import com.km.solrivo.R

/**
 * Item content with the loading indicator, the remaining-reply link and the shrink link
 * of a main comment's replies.
 * Both links vibrate before calling onExpandOrShrinkSubComment.
 */
class ExpandToggleItem(
    private val mainUiState: CommentUiState.MainCommentUiState,
    private val onExpandOrShrinkSubComment: (CommentUiState.MainCommentUiState, Boolean) -> Unit,
) {
    @Composable
    fun LazyItemScope.renderItem() {
        // The start padding of 83dp is applied first, then the top padding: 15dp when no replies
        // are loaded yet, 10dp once at least one reply is above this row.
        val modifier = Modifier
            .padding(start = 83.dp)
            .then(
                if (mainUiState.replies.isEmpty()) {
                    Modifier.padding(top = 15.dp)
                } else {
                    Modifier.padding(top = 10.dp)
                }
            )
        val fontColor = Color(0xFF999999)

        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With remainReplyCount at 0, neither the spinner nor the remaining-reply link is
            // drawn, so the row holds only the shrink link when expanded, or nothing.
            if (mainUiState.remainReplyCount > 0) {
                // While loading, the spinner and label replace the link, so no expand click can be
                // issued until isLoading is false again.
                if (mainUiState.isLoading) {
                    Image(
                        painter = painterResource(R.drawable.dynamic_icon_loading),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp).loadingAnimation(),
                        colorFilter = ColorFilter.tint(fontColor),
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(
                        text = stringResource(R.string.loading_hardly),
                        style = TextStyle(color = fontColor, fontSize = 11.sp),
                    )
                } else {
                    // The count is formatted into the string resource, so a remainReplyCount of 5
                    // passes 5 as the format argument.
                    val hiddenContentTip =
                        stringResource(R.string.d_remain_reply, mainUiState.remainReplyCount)
                    // The click lambda is remembered with the callback and mainUiState as keys, so
                    // it stays the same across recompositions and is rebuilt only when either key
                    // changes.
                    Text(
                        text = hiddenContentTip,
                        modifier = Modifier.clickable(
                            remember { MutableInteractionSource() },
                            ripple(),
                            onClick = remember(onExpandOrShrinkSubComment, mainUiState) {
                                { onExpandClick(onExpandOrShrinkSubComment, mainUiState) }
                            },
                        ),
                        style = TextStyle(color = fontColor, fontSize = 11.sp),
                    )
                }
            }
            // The divider is drawn only when both the count condition and the shrink link apply;
            // isLoading is not checked, so it also sits between the spinner and the shrink link.
            if (mainUiState.remainReplyCount > 0 && mainUiState.isExpanded) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .size(0.5f.dp, 10.dp)
                        .background(Color(0xFF999999).copy(.5f)),
                )
            }
            // The shrink link depends only on isExpanded, so it still shows after every remaining
            // reply has been loaded. An unbounded ripple is not clipped to the text bounds.
            if (mainUiState.isExpanded) {
                Text(
                    text = stringResource(R.string.content_shrink),
                    modifier = Modifier.clickable(
                        remember { MutableInteractionSource() },
                        ripple(bounded = false),
                        onClick = remember(onExpandOrShrinkSubComment, mainUiState) {
                            { onShrinkClick(onExpandOrShrinkSubComment, mainUiState) }
                        },
                    ),
                    style = TextStyle(color = fontColor, fontSize = 11.sp),
                )
            }
        }
    }

    /**
     * Passes true, so the callback treats this click as an expand request.
     */
    private fun onExpandClick(
        onExpandOrShrinkSubComment: (CommentUiState.MainCommentUiState, Boolean) -> Unit,
        mainUiState: CommentUiState.MainCommentUiState,
    ) {
        // The vibration runs before the callback, so the feedback comes first whatever the
        // callback does.
        val helper = VibrationHelper
        helper.vibrate()
        onExpandOrShrinkSubComment(mainUiState, true)
    }

    /**
     * Passes false, so the callback treats this click as a shrink request.
     */
    private fun onShrinkClick(
        onExpandOrShrinkSubComment: (CommentUiState.MainCommentUiState, Boolean) -> Unit,
        mainUiState: CommentUiState.MainCommentUiState,
    ) {
        val helper = VibrationHelper
        helper.vibrate()
        onExpandOrShrinkSubComment(mainUiState, false)
    }
}
