package com.km.core.function.relationship.ui

import androidx.constraintlayout.compose.ConstrainScope

/**
 * 将起始边与结束边对齐到父容器，实现水平居中。
 * Links start and end to the parent to center horizontally.
 */
object BottomConstraints : (ConstrainScope) -> Unit {
    /**
     * 绑定起始边与结束边到父容器。
     * Links start and end to the parent.
     */
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
