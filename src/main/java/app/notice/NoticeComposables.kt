/*
 * Shares composable lambdas for notice UI. One swaps a notice or its absence inside an animated
 * transition, and the other supplies a button label.
 */
package app.notice

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.barrage2.NoticeInfo

object NoticeComposables {
    val animatedContent: @Composable AnimatedContentScope.(NoticeInfo?) -> Unit = { targetState ->
        when (targetState) {
            is NoticeInfo.NormalNoticeInfo -> NoticeCard(notice = targetState)
            null -> {
                // This keeps the same aspect ratio as NoticeCard, so an absent notice keeps the
                // slot's height and the animation doesn't collapse the layout.
                Spacer(Modifier.fillMaxWidth().aspectRatio(6.818182f))
            }
        }
    }

    /**
     * This supplies only the label, so the caller's Row-scoped button decides the layout and the
     * click handling.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "添加"
        )
    }
}
