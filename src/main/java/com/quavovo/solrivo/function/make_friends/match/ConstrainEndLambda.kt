package com.quavovo.solrivo.function.make_friends.match

import g4.e_2
import g4.t_2
import g4.w_2

internal class ConstrainEndLambda(
    private val fillWidth: Boolean
) : (e_2) -> Unit {
    override fun invoke(constrainAs: e_2) {
        constrainEnd(constrainAs)
    }

    private fun constrainEnd(constrainAs: e_2) {
        e_2.d(
            constrainAs,
            constrainAs.k(),
            0.0f,
            2,
            null
        )
        val a = t_2.a
        constrainAs.x(a.a())
        // fillWidth true sets t to a.a(); false uses a.d(0.9f) instead.
        constrainAs.t(
            if (fillWidth) {
                a.a()
            } else {
                a.d(
                    0.9f
                )
            }
        )
        w_2.d(
            constrainAs.m(),
            constrainAs.k().f(),
            0.0f,
            0.0f,
            6,
            null
        )
        // h is linked to k().c() only when fillWidth is true; otherwise h stays free.
        if (fillWidth) {
            w_2.d(
                constrainAs.h(),
                constrainAs.k().c(),
                0.0f,
                0.0f,
                6,
                null
            )
        }
    }
}
