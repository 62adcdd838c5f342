/*
 * Wraps a childless Compose Box in a classic View so XML layouts can place a spacer whose size
 * comes solely from the statusBarHeight modifier.
 */
package com.km.core.composewidget

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import app.media.ui.statusBarHeight

class OldToolBarStatusBarHeightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {
    @Composable
    override fun Content() {
        Box(
            Modifier.statusBarHeight()
        )
    }
}
