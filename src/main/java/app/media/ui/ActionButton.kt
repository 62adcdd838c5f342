/*
 * Draws a pill-shaped toggle switch whose track color animates between the theme primary color and
 * a faint onSurface tint. A white circular thumb sits at the end when enabled and at the start
 * otherwise. Tapping reports the current enabled value to the caller, which owns the state and
 * must pass a new value back for the switch to move.
 */
package app.media.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.design.Theme

@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onClick: (Boolean) -> Unit
) {
    // A spring animation lets repeated toggles retarget smoothly from whatever color is currently
    // shown.
    val backgroundColor by animateColorAsState(
        targetValue = if (enabled) {
            Theme.colors.primary
        } else {
            Theme.colors.onSurface.copy(alpha = 0.2f)
        },
        label = "",
        animationSpec = spring(stiffness = 400f)
    )
    // RoundedCornerShape(50) rounds each corner by half the height, giving pill ends; indication =
    // null suppresses the ripple, and the click passes the value before the tap, not its inverse.
    Box(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .clip(RoundedCornerShape(50))
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() }, onClick = {
                    onClick.invoke(enabled)
                }
            )
            .drawBehind {
                // Reading the animated color inside drawBehind means each animation frame only
                // triggers a redraw rather than a recomposition.
                drawRect(color = backgroundColor)
            }
            .padding(1.dp),
        contentAlignment = Alignment.Center

    ) {
        // Filling the height and forcing a 1:1 aspect ratio makes the thumb a circle as tall as
        // the track minus the 1 dp padding.
        Box(
            modifier = Modifier
                .switchThumb()
                .fillMaxHeight()
                .aspectRatio(1f)
                .align(if (enabled) Alignment.CenterEnd else Alignment.CenterStart)
                .clip(CircleShape)
                .background(Color.White)
        )
    }
}

/** The switch thumb's lift: a small shadow around the white circle. */
private fun Modifier.switchThumb(): Modifier = shadow(1.dp, CircleShape)
