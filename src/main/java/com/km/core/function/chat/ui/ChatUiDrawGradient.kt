/*
 * Draw block that renders the content and then masks its bottom so that it fades out downward over
 * the last 50 dp.
 */
package com.km.core.function.chat.ui

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

internal object ChatUiDrawGradient : (ContentDrawScope) -> Unit {

    fun drawGradient(drawScope: ContentDrawScope) {
        drawScope.drawContent()
        val colors = listOf(
            Color.Transparent,
            Color.Black
        )
        val height = drawScope.size.height
        // The gradient runs upward, from transparent at the bottom edge to opaque black 50 dp
        // above it, and DstIn keeps content by that alpha; with a height of 400 px at density 2,
        // rows above y=300 stay fully visible.
        drawScope.drawRect(
            brush = Brush.verticalGradient(
                colors = colors,
                startY = height,
                endY = height - with(drawScope) { 50.dp.toPx() }
            ),
            blendMode = BlendMode.DstIn
        )
    }

    override fun invoke(drawScope: ContentDrawScope) = drawGradient(drawScope)
}
