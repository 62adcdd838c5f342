package com.quavovo.solrivo.function.make_friends.match

import d4.h_2
import g4.e_2
import g4.w_2

internal object ConstrainCenterLambda : (e_2) -> Unit {
    override fun invoke(constrainAs: e_2) {
        constrain(constrainAs)
    }

    private fun constrain(constrainAs: e_2) {
        // The only nonzero offset here is h_2.k(97f).
        w_2.d(constrainAs.h(), constrainAs.k().c(), h_2.k(97f), 0.0f, 4, null)
    }
}
