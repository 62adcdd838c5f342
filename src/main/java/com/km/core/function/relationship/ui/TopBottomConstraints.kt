package com.km.core.function.relationship.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * 顶边距父容器顶部 27dp，并在父容器中水平居中。
 * Places the element 27dp below the parent top and centers it horizontally.
 */
object TopBottomConstraints : (ConstrainScope) -> Unit {
    /**
     * 设置顶部边距，并将起始边与结束边对齐到父容器。
     * Applies the top margin and links start and end to the parent.
     */
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top, margin = 27.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
