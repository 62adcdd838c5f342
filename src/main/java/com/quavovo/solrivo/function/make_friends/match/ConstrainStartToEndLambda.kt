package com.quavovo.solrivo.function.make_friends.match

import d4.h_2
import g4.d0_2
import g4.e_2
import g4.f_2

internal class ConstrainStartToEndLambda(
    private val chainRefs: f_2
) : (e_2) -> Unit {
    override fun invoke(constrainAs: e_2) {
        constrainStartToEnd(constrainAs)
    }

    private fun constrainStartToEnd(constrainAs: e_2) {
        // Places l 30 away from chainRefs.d(), so this ref depends on chainRefs.
        d0_2.b(
            constrainAs.l(),
            chainRefs.d(),
            h_2.k(30f),
            0.0f,
            4,
            null
        )
    }
}
