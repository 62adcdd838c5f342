package com.km.core.function.relationship

import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer

class DeliverResultCoroutine(
    private val callback: (ImageBitmap) -> Unit,
    private val source: GraphicsLayer,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused. Each invocation reads source.toImageBitmap() once and hands that value to the
     * callback.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        callback(source.toImageBitmap())
    }
}
