/*
 * Holds the selected tab index and the horizontal scroll position, delegating ScrollableState to
 * an inner ScrollState that the tab row scrolls with. After each layout the row pushes its tab
 * positions, density, direction and padding here, and scrollToTab works from that snapshot.
 * scrollToTab therefore does nothing until the row has been laid out once. It sets the selection
 * and animates the scroll so the tab is centred as far as the scroll range allows.
 */
package app.lorsatra

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

class ScrollableTabState(
    initialSelectedIndex: Int = 0,
    initialScrollOffset: Int = 0
) : ScrollableState {

    companion object {
        /**
         * Saved as [selectedTabIndex, scroll offset], and restore reads the same two positions
         * back into the constructor.
         */
        val Saver: Saver<ScrollableTabState, *> = listSaver(
            save = {
                listOf(it.selectedTabIndex, it.scrollState.value)
            },
            restore = {
                ScrollableTabState(it[0], it[1])
            }
        )

        private val TabAnimationSpec: AnimationSpec<Float> =
            tween(durationMillis = 250, easing = FastOutSlowInEasing)
    }

    val scrollState = ScrollState(initial = initialScrollOffset)

    private val maxScrollOffset: State<Int> = derivedStateOf {
        when {
            !isScrollInProgress -> selectedTabIndex
            pendingIndex != -1 -> pendingIndex
            else -> selectedTabIndex
        }
    }

    /**
     * -1 means no pending tab; it holds the target index only while a scroll animation is running.
     */
    private var pendingIndex by mutableIntStateOf(-1)

    private val selectedIndex = mutableIntStateOf(initialSelectedIndex)

    override val isScrollInProgress: Boolean
        get() = scrollState.isScrollInProgress

    /**
     * Null until the first layout pass; kept as snapshot state because the row writes it during
     * layout.
     */
    private var measureResult by mutableStateOf<ScrollableTabMeasureResult?>(null)

    val selectedTabIndex: Int
        get() = selectedIndex.intValue

    override suspend fun scroll(
        scrollPriority: MutatePriority,
        block: suspend ScrollScope.() -> Unit
    ) {
        // Gesture and programmatic scrolls both go through the same ScrollState as the row's
        // horizontalScroll, so they stay in sync.
        scrollState.scroll(scrollPriority, block)
    }

    override fun dispatchRawDelta(delta: Float): Float = scrollState.dispatchRawDelta(delta)

    fun updateMeasureResult(measureResult: ScrollableTabMeasureResult)
    {
        this.measureResult = measureResult
    }

    suspend fun scrollToTab(
        index: Int,
        animationSpec: AnimationSpec<Float> = TabAnimationSpec,
        forceScroll: Boolean = false
    ) {
        // Returns without effect when no layout has happened yet, when the index is already
        // selected (unless forceScroll is set), or when the index is outside the measured tabs.
        val measResult = measureResult ?: return
        if (index == selectedTabIndex && !forceScroll) return
        val scrollTab = measResult.tabPositions.getOrNull(index) ?: return
        val scrollOffset = scrollOffsetFor(
            currentTabPos = scrollTab,
            density = measResult.density,
            horizontalEdgePadding = measResult.horizontalContentPadding.calculateEndPadding(
                measResult.layoutDirection
            ),
            tabPositions = measResult.tabPositions
        )
        // The selection changes before the animation suspends, so readers see the new tab at once;
        // the animation is skipped when the scroll is already at the target.
        selectedIndex.intValue = index
        if (scrollState.value != scrollOffset) {
            pendingIndex = index
            scrollState.animateScrollTo(scrollOffset, animationSpec)
        }
        pendingIndex = -1
    }

    // Scroll position that centers the given tab in the viewport, clamped to the scrollable range
    private fun scrollOffsetFor(
        currentTabPos: TabPosition,
        density: Density,
        horizontalEdgePadding: Dp,
        tabPositions: List<TabPosition>
    ): Int = with(density) {
        // Content width is the last tab's right edge plus end padding, and ScrollState.maxValue is
        // content minus viewport. With 348 px content, a 200 px viewport (maxValue 148) and a tab
        // at 124 px that is 80 px wide: 124 − (100 − 40) = 64, within [0, 148].
        val totalOffset = tabPositions.last().right.roundToPx() +
                horizontalEdgePadding.roundToPx()
        val viewportWidth = totalOffset - scrollState.maxValue
        val viewportCenter = viewportWidth / 2
        val tabOffset = currentTabPos.left.roundToPx()
        val halfTabWidth = currentTabPos.width.roundToPx() / 2
        val availableSpace = viewportCenter - halfTabWidth
        val targetOffset = tabOffset - availableSpace
        targetOffset.coerceIn(0, (totalOffset - viewportWidth).coerceAtLeast(0))
    }

    /**
     * Snapshot of the row's last layout, holding just what scrollOffsetFor needs.
     */
    data class ScrollableTabMeasureResult(
        val tabPositions: List<TabPosition>,
        val density: Density,
        val layoutDirection: LayoutDirection,
        val horizontalContentPadding: PaddingValues
    )
}
