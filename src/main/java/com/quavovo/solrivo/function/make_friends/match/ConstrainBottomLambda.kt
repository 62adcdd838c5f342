package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.VerticalAnchorable
import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainBottomLambda : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainBottom(constrainAs)
    }

    private fun constrainBottom(constrainAs: ConstrainScope) {
        // Offset Dp(24f) between start and the parent's start edge.
        constrainAs.start.linkTo(constrainAs.parent.start, Dp(24f))
        // Runs after the start link; only centerVerticallyTo is given the parent directly here.
        constrainAs.centerVerticallyTo(constrainAs.parent)
    }
}
