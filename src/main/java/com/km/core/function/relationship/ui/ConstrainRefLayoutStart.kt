/*
 * Constraint block that places a child directly below the given reference with no margin and
 * centers it on that reference by linking start and end to its edges.
 */
package com.km.core.function.relationship.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 位于 refs 下方，左右与 refs 对齐
 */
internal class ConstrainRefLayoutStart(private val refs: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    private fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.apply {
            // These constraints are the same as in ConstrainRefLayoutEnd; the two classes differ
            // only in name.
            top.linkTo(refs.bottom)
            end.linkTo(refs.end)
            start.linkTo(refs.start)
        }
    }

    override fun invoke(constrainAs: ConstrainScope) {
        applyConstraints(constrainAs)
    }
}
