/*
 * Draw block that renders the content and then masks it so that its right end fades out
 * horizontally.
 */
package com.km.core.function.chat.ui

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

internal object ChatUiDrawFade : (ContentDrawScope) -> Unit {

    fun drawFade(drawScope: ContentDrawScope) {
        drawScope.drawContent()
        val colors = listOf(
            Color.White,
            Color.Transparent
        )
        val width = drawScope.size.width
        // DstIn keeps the content only where the white-to-transparent gradient is opaque, and the
        // gradient starts 10 dp before the right edge; for a width of 300 px at density 2 the fade
        // runs from x=280 to 300, and everything to the left stays fully visible.
        drawScope.drawRect(
            brush = Brush.horizontalGradient(
                colors = colors,
                startX = width - with(drawScope) { 10.dp.roundToPx() }
            ),
            blendMode = BlendMode.DstIn
        )
    }

    override fun invoke(drawScope: ContentDrawScope) = drawFade(drawScope)
}
