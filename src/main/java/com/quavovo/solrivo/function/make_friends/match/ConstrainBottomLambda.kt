package com.quavovo.solrivo.function.make_friends.match

import d4.h_2
import g4.d0_2
import g4.e_2

internal object ConstrainBottomLambda : (e_2) -> Unit {
    override fun invoke(constrainAs: e_2) {
        constrainBottom(constrainAs)
    }

    private fun constrainBottom(constrainAs: e_2) {
        // Offset h_2.k(24f) between l and the bottom edge of k().
        d0_2.b(
            constrainAs.l(),
            constrainAs.k().e(),
            h_2.k(24f),
            0.0f,
            4,
            null
        )
        // Runs after the l link; only e_2.g is given k() directly here.
        e_2.g(
            constrainAs,
            constrainAs.k(),
            0.0f,
            2,
            null
        )
    }
}
