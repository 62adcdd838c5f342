package com.quavovo.solrivo.function.visit_page

import d4.h_2
import g4.d0_2
import g4.e_2
import g4.w_2

// Links bottom and start edges to the parent with small offsets
internal object OffsetConstraintLambda : Function1<e_2, Unit> {
    override fun invoke(constrainAs: e_2) {
        // Offsets go through h_2.k like every other size in this layout.
        w_2.d(constrainAs.h(), constrainAs.k().c(), h_2.k(5.5f), 0.0f, 4, null)
        d0_2.b(constrainAs.l(), constrainAs.k().e(), h_2.k(4f), 0.0f, 4, null)
    }
}
