/*
 * Draws a pill-shaped, tappable colored bar around caller-supplied content. ToggleSwitch fills the
 * width at 45dp tall, and ToggleSwitchAlt takes its size from the caller. Both pick a color from
 * the checked flag, layer it over white and give the content white 16sp medium text. Neither keeps
 * state: the caller owns checked and updates it in onClick.
 */
package app.media.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material.LocalTextStyle as MaterialTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme

/**
 * onClick receives the current checked value, not the next one: with checked = true a tap calls
 * onClick(true).
 */
@Composable
fun ToggleSwitch(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
    checked: Boolean = true,
    checkedColor: @Composable () -> Color = { Color(0xFF111520) },
    uncheckedColor: @Composable () -> Color = { Theme.colors.onSurface.copy(alpha = 0.2f) },
    enabled: Boolean = true,
    onClick: (Boolean) -> Unit
) {
    // Clipping before both backgrounds keeps them inside the rounded shape. The white layer shows
    // through translucent colors, so the default unchecked color (onSurface at 0.2 alpha) appears
    // as a light tint over white.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(45.dp)
            .clip(RoundedCornerShape(27.5.dp))
            .background(Color.White)
            .background(if (checked) checkedColor.invoke() else uncheckedColor.invoke())
            .then(
                // Only clickable while enabled or checked
                if (!enabled && !checked) Modifier
                else Modifier.throttledClickable { onClick.invoke(checked) }
            ),
        contentAlignment = Alignment.Center
    ) {
        // The nesting order matters because the inner provider reads LocalTextStyle.current, which
        // holds the white style only after this outer provider sets it.
        CompositionLocalProvider(
            LocalTextStyle provides TextStyle(
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        ) {
            // Copies the Material 3 style into the older Material text-style local, so text from
            // either library inside content looks the same.
            CompositionLocalProvider(MaterialTextStyle provides LocalTextStyle.current) { content.invoke() }
        }
    }
}


/**
 * Has the same colors and click rule as ToggleSwitch, but no fixed width or height and an accent
 * default for checked.
 */
@Composable
fun ToggleSwitchAlt(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
    checked: Boolean = true,
    checkedColor: @Composable () -> Color = { Theme.colors.accent },
    uncheckedColor: @Composable () -> Color = { Theme.colors.onSurface.copy(alpha = 0.2f) },
    enabled: Boolean = true,
    onClick: (Boolean) -> Unit,
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(27.5.dp))
            .background(Color.White)
            .background(if (checked) checkedColor.invoke() else uncheckedColor.invoke())
            .then(
                // Only clickable while enabled or checked
                if (!enabled && !checked) Modifier
                else Modifier.throttledClickable { onClick.invoke(checked) }
            ),
        contentAlignment = Alignment.Center
    ) {
        CompositionLocalProvider(
            LocalTextStyle provides TextStyle(
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        ) {
            CompositionLocalProvider(MaterialTextStyle provides LocalTextStyle.current) { content.invoke() }
        }
    }
}
