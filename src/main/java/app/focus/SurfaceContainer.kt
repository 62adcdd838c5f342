/*
 * Wraps content in a Box that centers it. The Box has a pill-shaped background tinted with the
 * theme's primary colour at 6% alpha, plus 8dp horizontal and 1dp vertical inner padding.
 */
package app.focus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.design.Theme

internal class SurfaceContainer(
    private val modifier: Modifier,
    private val content: @Composable () -> Unit
) {
    @Composable
    fun renderSurface() {
        // The caller's modifier comes before the background, so any size or margin it sets shapes
        // the tinted pill. The padding comes after the background, so it only insets the content
        // inside the tint.
        Box(
            modifier = modifier
                .background(
                    color = Theme.colors.primary.copy(alpha = 0.06f),
                    shape = RoundedCornerShape(50)
                )
                .padding(horizontal = 8.dp, vertical = 1.dp),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }
}
