/*
 * Constraint block for ConstraintLayout that places a child 43dp below the parent's top and
 * centers it horizontally by linking both start and end to the parent.
 */
package com.km.core.function.relationship.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * 顶部距父布局 43dp，左右与父布局对齐
 */
internal object ConstrainAvatarLayout : (ConstrainScope) -> Unit {
    private fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top, margin = 43.dp)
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
