package com.km.core.function.map

import g4.c0_2
import g4.z_2
import p3.x_2

internal class ApplyLayoutScope(private val config: z_2) : (x_2.() -> Unit) {
    override fun invoke(scope: x_2) {
        // Holds only config; every invocation applies that same config to the given scope.
        c0_2.a(scope, config)
    }
}
