package com.quavovo.solrivo.function.visit_page

import g4.e_2
import g4.w_2

// Links the bottom edge to the parent's bottom without margins
internal object ZeroMarginConstraintLambda : Function1<e_2, Unit> {
    override fun invoke(constrainAs: e_2) {
        // Both margins are 0f, so the edge sits flush with the parent's bottom.
        w_2.d(constrainAs.h(), constrainAs.k().c(), 0.0f, 0.0f, 6, null)
    }
}
