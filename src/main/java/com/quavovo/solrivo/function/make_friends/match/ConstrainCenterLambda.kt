/*
 * Constraint block that pins only the element's bottom edge, 97 dp above the parent's bottom;
 * start, end, top and size are not set here and stay at ConstraintLayout's defaults.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.HorizontalAnchorable

internal object ConstrainCenterLambda : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrain(constrainAs)
    }

    private fun constrain(constrainAs: ConstrainScope) {
        // The only nonzero offset here is Dp(97f).
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, Dp(97f))
    }
}
