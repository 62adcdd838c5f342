package notice

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.barrage2.NoticeInfo
import app.notice.NoticeComposables
import kotlinx.coroutines.delay

/**
 * The float notice a page shows now (a bullet notice from its NoticeQueue), as Compose state.
 */
class NoticeBarState {
    /** The notice on screen; null when none is shown. */
    var current: NoticeInfo? by mutableStateOf(null)
        private set

    /** Shows [notice] in place of the one shown; null clears the bar. */
    fun update(notice: NoticeInfo?) {
        current = notice
    }

    /** Takes [notice] off the bar, if it is still the one shown. */
    fun remove(notice: NoticeInfo) {
        if (current == notice) current = null
    }
}

/**
 * The float notice bar: the notice of [noticeState] slides in from the top and out again, and is
 * taken off after its duration. A tap calls [onNoticeClick] with the notice and true (a user
 * tap); with a null [onNoticeClick] the bar does not react to taps.
 */
@Composable
fun NoticeBar(
    modifier: Modifier = Modifier,
    noticeState: NoticeBarState,
    onNoticeClick: ((NoticeInfo, Boolean) -> Unit)? = null,
) {
    val notice = noticeState.current
    // Restarts for every new notice; a notice taken off earlier (by a tap) cancels its timer.
    if (notice != null) {
        val state by rememberUpdatedState(noticeState)
        LaunchedEffect(notice) {
            delay(notice.duration)
            state.remove(notice)
        }
    }
    AnimatedContent(
        targetState = notice,
        transitionSpec = {
            (slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Down, tween(300)) + fadeIn(tween(300)))
                .togetherWith(
                    slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Up, tween(300)) + fadeOut(tween(300))
                )
        },
        modifier = modifier.fillMaxWidth(),
        label = "notice",
    ) { shown ->
        val clickModifier = if (shown != null && onNoticeClick != null) {
            Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { onNoticeClick(shown, true) }
        } else {
            Modifier
        }
        Box(clickModifier) {
            NoticeComposables.animatedContent(this@AnimatedContent, shown)
        }
    }
}
