package com.km.core.function.relationship

import g4.z_2
import p3.x_2

class ApplyStateLambdaTwo(
    private val config: z_2,
) : Function1<x_2, Unit> {
    /**
     * The config is captured once at construction and passed unchanged for every scope.
     */
    override fun invoke(scope: x_2) {
        g4.c0_2.a(scope, config)
    }
}
