package app.ui

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * A tap target drawn with the given [indication] (e.g. a ripple; null draws none) that runs
 * [onClick] on every tap.
 */
fun Modifier.bubbleClick(indication: Indication?, onClick: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = indication,
        onClick = onClick
    )
}
