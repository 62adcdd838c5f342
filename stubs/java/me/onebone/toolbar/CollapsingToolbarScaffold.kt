// Stand-in for me.onebone:toolbar-compose (collapsing toolbar for Compose), which is not served here.
// Only what the app calls, written from its callers.
package me.onebone.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

/** Receiver of the toolbar content. */
interface CollapsingToolbarScope {
    /**
     * While the toolbar collapses by d pixels this child moves up by d * ratio: 1 scrolls it away
     * with the body, 0 keeps it in place.
     */
    fun Modifier.parallax(ratio: Float = 0.2f): Modifier
}

/** Receiver of the body content. */
interface CollapsingToolbarScaffoldScope {
    /** Where this child sits in the space below the toolbar. */
    fun Modifier.align(alignment: Alignment): Modifier
}

private class ParallaxData(val ratio: Float) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any = this@ParallaxData
}

private class AlignData(val alignment: Alignment) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any = this@AlignData
}

private object ToolbarScopeInstance : CollapsingToolbarScope {
    override fun Modifier.parallax(ratio: Float): Modifier = this.then(ParallaxData(ratio))
}

private object ScaffoldScopeInstance : CollapsingToolbarScaffoldScope {
    override fun Modifier.align(alignment: Alignment): Modifier = this.then(AlignData(alignment))
}

/**
 * A toolbar whose height lies between its smallest and its largest child, following state.
 */
@Composable
fun CollapsingToolbar(
    modifier: Modifier = Modifier,
    clipToBounds: Boolean = true,
    collapsingToolbarState: CollapsingToolbarState,
    content: @Composable CollapsingToolbarScope.() -> Unit,
) {
    Layout(
        content = { ToolbarScopeInstance.content() },
        modifier = if (clipToBounds) modifier.clipToBounds() else modifier,
    ) { measurables, constraints ->
        val childConstraints = constraints.copy(minWidth = 0, minHeight = 0, maxHeight = Constraints.Infinity)
        val placeables = measurables.map { it.measure(childConstraints) }
        val minHeight = placeables.minOfOrNull { it.height } ?: 0
        val maxHeight = placeables.maxOfOrNull { it.height } ?: 0
        collapsingToolbarState.updateBounds(minHeight, maxHeight)
        val height = collapsingToolbarState.height.coerceIn(minHeight, maxHeight)
        val width = (placeables.maxOfOrNull { it.width } ?: 0).coerceIn(constraints.minWidth, constraints.maxWidth)
        val collapsedBy = maxHeight - height
        layout(width, height.coerceIn(constraints.minHeight, constraints.maxHeight)) {
            placeables.forEachIndexed { i, placeable ->
                val ratio = (measurables[i].parentData as? ParallaxData)?.ratio ?: 0f
                placeable.placeRelative(0, -(collapsedBy * ratio).roundToInt())
            }
        }
    }
}

/**
 * A collapsing toolbar above a body. The body fills the space left below the toolbar; scrolling
 * inside it moves the toolbar as scrollStrategy says (while enabled).
 */
@Composable
fun CollapsingToolbarScaffold(
    modifier: Modifier,
    state: CollapsingToolbarScaffoldState,
    scrollStrategy: ScrollStrategy,
    enabled: Boolean = true,
    toolbarModifier: Modifier = Modifier,
    toolbarClipToBounds: Boolean = true,
    toolbar: @Composable CollapsingToolbarScope.() -> Unit,
    body: @Composable CollapsingToolbarScaffoldScope.() -> Unit,
) {
    val connection = remember(scrollStrategy, state) { scrollStrategy.create(state.toolbarState) }
    Layout(
        content = {
            CollapsingToolbar(
                modifier = toolbarModifier,
                clipToBounds = toolbarClipToBounds,
                collapsingToolbarState = state.toolbarState,
                content = toolbar,
            )
            ScaffoldScopeInstance.body()
        },
        modifier = if (enabled) modifier.nestedScroll(connection) else modifier,
    ) { measurables, constraints ->
        val loose = constraints.copy(minWidth = 0, minHeight = 0)
        val toolbarPlaceable = measurables[0].measure(loose)
        val toolbarHeight = toolbarPlaceable.height
        val bodyHeight = if (constraints.hasBoundedHeight) (constraints.maxHeight - toolbarHeight).coerceAtLeast(0)
        else Constraints.Infinity
        val bodyConstraints = loose.copy(maxHeight = bodyHeight)
        val bodyMeasurables = measurables.drop(1)
        val bodyPlaceables = bodyMeasurables.map { it.measure(bodyConstraints) }
        val width = if (constraints.hasBoundedWidth) constraints.maxWidth
        else maxOf(toolbarPlaceable.width, bodyPlaceables.maxOfOrNull { it.width } ?: 0)
        val height = if (constraints.hasBoundedHeight) constraints.maxHeight
        else toolbarHeight + (bodyPlaceables.maxOfOrNull { it.height } ?: 0)
        val space = IntSize(width, height - toolbarHeight)
        layout(width, height) {
            bodyPlaceables.forEachIndexed { i, placeable ->
                val alignment = (bodyMeasurables[i].parentData as? AlignData)?.alignment ?: Alignment.TopStart
                val offset = alignment.align(IntSize(placeable.width, placeable.height), space, layoutDirection)
                placeable.place(offset + IntOffset(0, toolbarHeight))
            }
            toolbarPlaceable.placeRelative(0, 0)
        }
    }
}
