/*
 * Horizontal constraint block that places an element after another reference:
 * ConstraintLayoutContent remembers it per f and applies it to f2, so f2's start follows f's end.
 * Vertical position and size are not set here.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.VerticalAnchorable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainStartToEndLambda(
    private val chainRefs: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainStartToEnd(constrainAs)
    }

    private fun constrainStartToEnd(constrainAs: ConstrainScope) {
        // Places l 30 away from chainRefs.end, so this ref depends on chainRefs.
        constrainAs.start.linkTo(chainRefs.end, Dp(30f))
    }
}
