package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.VerticalAnchorable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.HorizontalAnchorable

internal object ConstrainTextLambda : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainText(constrainAs)
    }

    private fun constrainText(constrainAs: ConstrainScope) {
        // Offsets: 13 between top and parent.top, 15 between start and parent.start, 15 between end and parent.end.
        constrainAs.top.linkTo(constrainAs.parent.top, Dp(13f))
        constrainAs.start.linkTo(constrainAs.parent.start, Dp(15f))
        constrainAs.end.linkTo(constrainAs.parent.end, Dp(15f))
        // Only width is set here; height is left as it is.
        constrainAs.width = Dimension.fillToConstraints
    }
}
