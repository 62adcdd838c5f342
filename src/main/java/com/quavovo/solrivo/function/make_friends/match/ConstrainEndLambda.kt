package com.quavovo.solrivo.function.make_friends.match

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.HorizontalAnchorable

internal class ConstrainEndLambda(
    private val fillWidth: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainEnd(constrainAs)
    }

    private fun constrainEnd(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        constrainAs.width = Dimension.fillToConstraints
        // fillWidth true sets height to fillToConstraints; false uses percent(0.9f) instead.
        constrainAs.height =
            if (fillWidth) {
                Dimension.fillToConstraints
            } else {
                Dimension.percent(0.9f)
            }
        constrainAs.top.linkTo(constrainAs.parent.top)
        // bottom is linked to parent.bottom only when fillWidth is true; otherwise it stays free.
        if (fillWidth) {
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        }
    }
}
