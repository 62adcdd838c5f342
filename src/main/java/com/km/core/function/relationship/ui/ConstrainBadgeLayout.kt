/*
 * Constraint block for ConstraintLayout that places a child 9dp above the parent's bottom and
 * centers it horizontally by linking both start and end to the parent.
 */
package com.km.core.function.relationship.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * 底部距父布局 9dp，左右与父布局对齐
 */
internal object ConstrainBadgeLayout : (ConstrainScope) -> Unit {
    private fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.apply {
            bottom.linkTo(parent.bottom, margin = 9.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }

    /**
     * Lets the object itself be passed wherever a ConstrainScope lambda is expected.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        applyConstraints(constrainAs)
    }
}
