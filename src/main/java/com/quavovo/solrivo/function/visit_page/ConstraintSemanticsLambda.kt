package com.quavovo.solrivo.function.visit_page

import g4.c0_2
import p3.x_2

class ConstraintSemanticsLambda(
    private val measurer: g4.z_2
) : Function1<x_2, Unit> {
    override fun invoke(p: x_2) {
        // Shares the measurer held by the measure policy of the same cell.
        c0_2.a(p, this.measurer)
    }
}
