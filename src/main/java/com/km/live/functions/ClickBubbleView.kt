/*
 * Wraps the live bubble composable in an Android view, where each click runs onClick and then
 * vibrates.
 */
package com.km.live.functions

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.AbstractComposeView
import app.live.LiveBubbles
import app.ui.VibrationHelper

/**
 * Bubble area that runs [onClick] and vibrates on each click.
 */
class ClickBubbleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    var onClick: () -> Unit = {}

    @Composable
    override fun Content() {
        // The remembered lambda reads the onClick property on every call, so a later reassignment
        // still takes effect without recomposition.
        LiveBubbles.Content(onClick = remember(this) {
            {
                onClick()
                VibrationHelper.vibrate2(3L, 2)
            }
        })
    }
}
