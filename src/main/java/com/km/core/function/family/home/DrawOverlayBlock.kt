package com.km.core.function.family.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Call order is fixed: scope.S1() runs first, then DrawScope.c0 receives Color.Black passed through
 * Color.o with 0.6f.
 */
internal object DrawOverlayBlock : ContentDrawScope.() -> Unit {

    override fun invoke(scope: ContentDrawScope) {

        // Swapping this call with the one below changes which of the two comes first in the draw.
        scope.S1()

        DrawScope.c0(
            scope,
            Color.Black.copy(alpha = 0.6f),
            0L,
            0L,
            0.0f,
            null,
            null,
            0,
            126,
            null
        )
    }
}
