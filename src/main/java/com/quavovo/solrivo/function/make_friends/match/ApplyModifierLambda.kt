package com.quavovo.solrivo.function.make_friends.match

import g4.c0_2
import g4.z_2
import p3.x_2

class ApplyModifierLambda(private val layoutSet: z_2) : (x_2) -> Unit {
    override fun invoke(scope: x_2) {
        applyModifier(scope)
    }

    private fun applyModifier(scope: x_2) {
        // The layoutSet is captured at construction, not read at call time.
        c0_2.a(scope, layoutSet)
    }
}
