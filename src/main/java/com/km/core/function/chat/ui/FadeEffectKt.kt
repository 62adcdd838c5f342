/*
 * Top-level chat UI helpers: getters and setters for a Long click-time state, which
 * ChatUiThrottledClick reads and writes, and a fadeEdge modifier. fadeEdge appends a composed
 * modifier that reads the theme's stability color. It remembers a draw lambda for that color and
 * the enabled flag, then hands drawing to drawFadeEdge, which draws a dot rather than a fade.
 */
package com.km.core.function.chat.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp
import app.design.Theme

private const val DURATION_MS = 700

fun getDurationMillis(): Int = DURATION_MS

fun getLastClickTime(state: MutableState<Long>): Long = readLongState(state)

fun setLastClickTime(state: MutableState<Long>, value: Long) {
    writeLongState(state, value)
}

fun Modifier.fadeEdge(enabled: Boolean): Modifier = applyFadeEdge(this, enabled)

private fun readLongState(state: MutableState<Long>): Long = state.value

private fun writeLongState(state: MutableState<Long>, value: Long) {
    state.value = value
}

private fun applyFadeEdge(base: Modifier, enabled: Boolean): Modifier {
    return base.then(
        Modifier.composed {
            val edgeColor = Theme.colors.stability
            // Because remember is keyed on enabled and edgeColor, the draw lambda is rebuilt only
            // when one of them changes; other recompositions reuse the same instance.
            val edgeDraw = remember(enabled, edgeColor) {
                { drawScope: ContentDrawScope -> drawFadeEdge(enabled, edgeColor, drawScope) }
            }
            Modifier.drawWithContent(edgeDraw)
        }
    )
}

// Draws the content, then a small dot in the top-right corner when enabled.
private fun drawFadeEdge(enabled: Boolean, edgeColor: Color, drawScope: ContentDrawScope) {
    drawScope.drawContent()
    // The 4 dp value serves as both radius and inset, so the circle touches the top and right
    // edges; at density 2 it has an 8 px radius and its centre sits 8 px in from each edge.
    val fade = with(drawScope) { 4.dp.toPx() }
    if (enabled) {
        drawScope.drawCircle(
            color = edgeColor,
            radius = fade,
            center = Offset(drawScope.size.width - fade, fade)
        )
    }
}
