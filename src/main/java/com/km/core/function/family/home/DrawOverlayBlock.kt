package com.km.core.function.family.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Call order is fixed: scope.drawContent() runs first, then drawRect receives Color.Black with
 * alpha 0.6f.
 */
internal object DrawOverlayBlock : ContentDrawScope.() -> Unit {

    override fun invoke(scope: ContentDrawScope) {

        // Swapping this call with the one below changes which of the two comes first in the draw.
        scope.drawContent()

        scope.drawRect(
            Color.Black.copy(alpha = 0.6f)
        )
    }
}
