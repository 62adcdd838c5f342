package com.km.core.function.dress_up_mall

import g4.c0_2
import g4.z_2
import p3.x_2

/**
 * Holds only config. Each call passes config, together with the receiver, to c0_2.a.
 */
class ConstraintSetLambda(
    private val config: z_2
) : Function1<x_2, Unit> {
    override fun invoke(it: x_2) {
        c0_2.a(it, config)
    }
}
