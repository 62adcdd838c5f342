package com.quavovo.solrivo.function.make_friends.match

import d4.h_2
import g4.d0_2
import g4.e_2
import g4.t_2
import g4.w_2

internal object ConstrainTextLambda : (e_2) -> Unit {
    override fun invoke(constrainAs: e_2) {
        constrainText(constrainAs)
    }

    private fun constrainText(constrainAs: e_2) {
        // Offsets: 13 between m and f(), 15 between l and e(), 15 between j and d().
        w_2.d(
            constrainAs.m(),
            constrainAs.k().f(),
            h_2.k(13f),
            0.0f,
            4,
            null
        )
        d0_2.b(
            constrainAs.l(),
            constrainAs.k().e(),
            h_2.k(15f),
            0.0f,
            4,
            null
        )
        d0_2.b(
            constrainAs.j(),
            constrainAs.k().d(),
            h_2.k(15f),
            0.0f,
            4,
            null
        )
        // Only x is set here; t is left as it is.
        constrainAs.x(t_2.a.a())
    }
}
