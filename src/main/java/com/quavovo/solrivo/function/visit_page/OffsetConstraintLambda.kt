package com.quavovo.solrivo.function.visit_page

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.VerticalAnchorable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.HorizontalAnchorable

// Links bottom and start edges to the parent with small offsets
internal object OffsetConstraintLambda : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // Offsets are Dp values like every other size in this layout.
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, Dp(5.5f))
        constrainAs.start.linkTo(constrainAs.parent.start, Dp(4f))
    }
}
