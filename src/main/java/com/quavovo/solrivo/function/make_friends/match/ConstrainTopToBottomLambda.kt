package com.quavovo.solrivo.function.make_friends.match

import g4.e_2
import g4.f_2
import g4.t_2
import g4.w_2

internal class ConstrainTopToBottomLambda(
    private val chainRefs: f_2
) : (e_2) -> Unit {
    override fun invoke(constrainAs: e_2) {
        e_2.d(
            constrainAs,
            constrainAs.k(),
            0.0f,
            2,
            null
        )
        // x and t both take a.a(), so the two axes use the same setting.
        val a = t_2.a
        constrainAs.x(a.a())
        constrainAs.t(a.c())
        // Links h to the end of chainRefs.c() with no offset.
        w_2.d(
            constrainAs.h(),
            chainRefs.c(),
            0.0f,
            0.0f,
            6,
            null
        )
    }
}
