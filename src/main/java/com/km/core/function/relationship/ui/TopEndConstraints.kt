package com.km.core.function.relationship.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * 将顶边与底边对齐到父容器，结束边距父容器结束 30dp。
 * Links top and bottom to the parent and end to the parent end with a 30dp margin.
 */
object TopEndConstraints : (ConstrainScope) -> Unit {
    /**
     * 应用上下对齐与结束边距。
     * Applies the vertical links and the end margin.
     */
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end, margin = 30.dp)
        }
    }
}
