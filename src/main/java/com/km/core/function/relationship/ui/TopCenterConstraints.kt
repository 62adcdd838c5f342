package com.km.core.function.relationship.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * 将顶边与底边对齐到父容器，起始边距父容器起始 30dp。
 * Links top and bottom to the parent and start to the parent start with a 30dp margin.
 */
object TopCenterConstraints : (ConstrainScope) -> Unit {
    /**
     * 应用上下对齐与起始边距。
     * Applies the vertical links and the start margin.
     */
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start, margin = 30.dp)
        }
    }
}
