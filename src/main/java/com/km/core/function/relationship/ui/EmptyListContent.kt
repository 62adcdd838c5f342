/*
 * Composable content for a tab list that ignores its list, composer and change flags and emits no
 * UI.
 */
package com.km.core.function.relationship.ui

import androidx.compose.runtime.Composer
import lorsatra.ScrollTab

internal object EmptyListContent : Function3<List<ScrollTab>, Composer, Int, Unit> {
    override fun invoke(
        it: List<ScrollTab>,
        composer: Composer,
        changed: Int,
    ) {
        // Draws nothing.
    }
}
