/*
 * Adds an optional badge dot to a composable: applyBorder passes the caller's modifier to a
 * private builder, which chains a composed draw modifier onto it. That modifier takes the color
 * from Theme and paints the dot after the content.
 */
package app.liveroom3

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import app.design.Theme

fun applyBorder(modifier: Modifier, showBorder: Boolean): Modifier {
    return borderModifier(modifier, showBorder)
}

// Draws a small dot at the top-right corner of the content when showBorder is true.
private fun borderModifier(modifier: Modifier, showBorder: Boolean): Modifier {
    return modifier.then(
        Modifier.composed {
            val borderColor = Theme.colors.badgeColor
            Modifier.drawWithContent {
                // Drawing the content first puts the dot on top of it.
                drawContent()
                val strokeWidth = 4.dp.toPx()
                if (showBorder) {
                    // The radius equals the inset, so the dot touches the top and right edges
                    // without leaving the bounds. For example, a 40dp-wide box gets an 8dp dot
                    // centered at (36dp, 4dp).
                    drawCircle(
                        color = borderColor,
                        radius = strokeWidth,
                        center = Offset(
                            size.width - strokeWidth,
                            strokeWidth
                        )
                    )
                }
            }
        }
    )
}
