package com.km.core.function.map

import g4.c0_2
import g4.z_2
import p3.x_2

/**
 * Forwards each scope to c0_2.a together with the one captured config.
 */
class ConstraintsBlock(
    private val config: z_2,
) : (x_2) -> Unit {
    override fun invoke(scope: x_2) {
        c0_2.a(scope, config)
    }
}
