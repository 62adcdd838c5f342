package com.km.core.function.relationship.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 将元素放在给定引用的下方，并与其起始边和结束边对齐。
 * Places the element below the given reference, aligned with its start and end.
 */
class FrameConstraints(private val refs: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    /**
     * 绑定顶部、结束与起始边到给定引用。
     * Links top, end and start to the given reference.
     */
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(refs.bottom)
            end.linkTo(refs.end)
            start.linkTo(refs.start)
        }
    }
}
