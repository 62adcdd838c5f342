/*
 * Draws the 52dp like icon, switching to the prompt artwork while dragging. On tap it vibrates,
 * then calls onLike. The click is enabled only while the isDragging provider, read during
 * composition, returns true.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.km.solrivo.R
import app.media.ui.throttledClickable
import app.ui.VibrationHelper

internal class LikeIconContent(
    private val isDragging: () -> Boolean,
    private val onLike: () -> Unit
) : @Composable (dragging: Boolean) -> Unit {

    @Composable
    override fun invoke(dragging: Boolean) {

        val icon = if (dragging)
            R.drawable.friend_icon_like_prompt
        else
            R.drawable.friend_icon_like_def

        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .size(52.dp)
                .throttledClickable(
                    enabled = isDragging(),
                    indication = ripple(bounded = false)
                ) {
                    // The haptic feedback is triggered before the like callback runs.
                    VibrationHelper.vibrate()
                    onLike()
                },
        )
    }
}
