/*
 * Hosts the bubble overlay composable in an Android view, drawing from its own LiveIconStore and
 * calling onGenerateBubble for each bubble generated.
 */
package com.km.live.functions

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.AbstractComposeView
import app.live.LiveIconStore
import app.live.drawBubbleOverlay

/**
 * Bubble overlay that calls [onGenerateBubble] when it generates a bubble.
 */
class LikeBubbleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    var onGenerateBubble: () -> Unit = {}

    val state = LiveIconStore()

    @Composable
    override fun Content() {
        // The remembered wrapper reads the onGenerateBubble property on every call, so later
        // reassignments are honored.
        drawBubbleOverlay(state = state, onGenerateBubble = remember(this) { { onGenerateBubble() } })
    }
}
