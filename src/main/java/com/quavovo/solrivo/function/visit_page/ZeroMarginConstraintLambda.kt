package com.quavovo.solrivo.function.visit_page

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.HorizontalAnchorable

// Links the bottom edge to the parent's bottom without margins
internal object ZeroMarginConstraintLambda : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // Both margins are 0f, so the edge sits flush with the parent's bottom.
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
