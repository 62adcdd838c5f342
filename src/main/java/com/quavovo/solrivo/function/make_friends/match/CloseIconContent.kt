/*
 * Draws the 57dp close icon and calls onDismiss when it is tapped. The dragging argument only
 * picks the artwork. The isDragging provider is read during composition and decides whether the
 * click is enabled, so the two can disagree if they come from different state.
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

internal class CloseIconContent(
    private val isDragging: () -> Boolean,
    private val onDismiss: () -> Unit
) : @Composable (dragging: Boolean) -> Unit {

    @Composable
    override fun invoke(dragging: Boolean) {

        // Uses the prompt artwork while dragging and the default artwork otherwise.
        val icon = if (dragging)
            R.drawable.friend_icon_close_prompt
        else
            R.drawable.friend_icon_close_def

        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .size(57.dp)
                .throttledClickable(
                    enabled = isDragging(),
                    indication = ripple(bounded = false),
                    onClick = { onDismiss() }
                ),
        )
    }
}
