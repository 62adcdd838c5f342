/*
 * Constrain callback that links the element's start to the parent's start and its bottom to the
 * top of anchorRef, with a -2 dp margin.
 */
package com.km.core.function.family.home

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.VerticalAnchorable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.compose.ui.unit.dp

/**
 * 约束回调：将一个锚点连接到父级锚点，另一个锚点连接到 [anchorRef]，偏移为 -2。
 *
 * @property anchorRef 作为连接目标的引用。
 */
internal class AnchorToBarrierConstraint(
    private val anchorRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Each call adds the same two links to the given scope and nothing else.
     */
    override fun invoke(scope: ConstrainScope) {
        // 连接到父级锚点，外边距为 0
        scope.start.linkTo(scope.parent.start)
        // 连接到 anchorRef 的锚点，外边距为 -2
        scope.bottom.linkTo(anchorRef.top, (-2).dp)
    }
}
