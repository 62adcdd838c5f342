package com.km.core.function.family.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

/**
 * Tracks how far the family home page has been scrolled through its nested-scroll children, to
 * tell the top bar when the header counts as collapsed. It consumes no scroll itself: it only
 * adds up what the children consumed (negative when the content moves up).
 */
class FamilyHeaderState(private val collapseDistancePx: Float) {

    private var scrolled by mutableFloatStateOf(0f)

    /** True once the content has moved up by at least the collapse distance. */
    val isCollapsed by derivedStateOf { -scrolled >= collapseDistancePx }

    val nestedScrollConnection = object : NestedScrollConnection {
        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
            // Scrolling back past the top never goes above 0.
            scrolled = (scrolled + consumed.y).coerceAtMost(0f)
            return Offset.Zero
        }
    }

    /** Starts counting again from the expanded header. */
    fun reset() {
        scrolled = 0f
    }
}

/** A [FamilyHeaderState] that counts as collapsed after 100dp of scrolling. */
@Composable
fun rememberFamilyHeaderState(): FamilyHeaderState {
    val distance = with(LocalDensity.current) { 100.dp.toPx() }
    return remember(distance) { FamilyHeaderState(distance) }
}
