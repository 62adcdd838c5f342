/*
 * Centers a child vertically in the parent and puts its end 40dp inside the parent's end; it sets
 * no start constraint, so only the end link fixes the horizontal position.
 */
package com.km.core.function.relationship.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * 上下与父布局对齐，右侧距父布局 40dp
 */
internal object ConstrainTextLayout : (ConstrainScope) -> Unit {
    private fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end, margin = 40.dp)
        }
    }

    override fun invoke(constrainAs: ConstrainScope) {
        applyConstraints(constrainAs)
    }
}
