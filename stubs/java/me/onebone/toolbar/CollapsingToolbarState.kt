// Stand-in for me.onebone:toolbar-compose (collapsing toolbar for Compose), which is not served here.
// Only what the app calls, written from its callers.
package me.onebone.toolbar

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlin.math.roundToInt

/**
 * Height of a collapsing toolbar. The toolbar measures its children: collapsed it is as tall as
 * the smallest child (minHeight), expanded as tall as the largest one (maxHeight). It starts
 * expanded.
 */
@Stable
class CollapsingToolbarState(initial: Int = Int.MAX_VALUE) {
    /** Current height in pixels, between minHeight and maxHeight once measured. */
    var height: Int by mutableIntStateOf(initial)
        private set

    var minHeight: Int by mutableIntStateOf(0)
        internal set

    var maxHeight: Int by mutableIntStateOf(0)
        internal set

    private val progressState = derivedStateOf {
        if (maxHeight <= minHeight) 1f
        else ((height - minHeight).toFloat() / (maxHeight - minHeight)).coerceIn(0f, 1f)
    }

    /** 1 when fully expanded, 0 when fully collapsed. */
    val progress: Float
        get() = progressState.value

    /** Called by the toolbar's layout with the heights of its smallest and largest child. */
    internal fun updateBounds(min: Int, max: Int) {
        if (minHeight != min) minHeight = min
        if (maxHeight != max) maxHeight = max
        val clamped = height.coerceIn(min, max)
        if (clamped != height) height = clamped
    }

    /**
     * Changes the height by delta pixels (positive expands), as far as the bounds allow, and
     * returns the part of delta that was used.
     */
    fun feedScroll(delta: Float): Float {
        val target = (height + delta).coerceIn(minHeight.toFloat(), maxHeight.toFloat())
        val used = target - height
        height = target.roundToInt()
        return used
    }

    /** Animates to the full height over duration milliseconds. */
    suspend fun expand(duration: Int = 200) {
        animateTo(maxHeight, duration)
    }

    /** Animates to the collapsed height over duration milliseconds. */
    suspend fun collapse(duration: Int = 200) {
        animateTo(minHeight, duration)
    }

    private suspend fun animateTo(target: Int, duration: Int) {
        val start = height
        if (start == target) return
        animate(start.toFloat(), target.toFloat(), animationSpec = tween(duration)) { value, _ ->
            height = value.roundToInt()
        }
    }
}

/** State of a CollapsingToolbarScaffold: its toolbar's state. */
@Stable
class CollapsingToolbarScaffoldState(val toolbarState: CollapsingToolbarState)

@Composable
fun rememberCollapsingToolbarState(): CollapsingToolbarState = remember { CollapsingToolbarState() }

@Composable
fun rememberCollapsingToolbarScaffoldState(
    toolbarState: CollapsingToolbarState = rememberCollapsingToolbarState(),
): CollapsingToolbarScaffoldState = remember(toolbarState) { CollapsingToolbarScaffoldState(toolbarState) }
