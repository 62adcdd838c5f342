package app.comment.ui

import g4.c0_2
import g4.z_2
import p3.x_2

class ConstraintApplier(
    private val config: z_2,
) : Function1<x_2, Unit> {
    override operator fun invoke(scope: x_2) {
        applyConstraints(scope)
    }

    /**
     * invoke delegates here, so both entry points apply config identically.
     */
    public fun applyConstraints(scope: x_2) {
        c0_2.a(scope, config)
    }
}
