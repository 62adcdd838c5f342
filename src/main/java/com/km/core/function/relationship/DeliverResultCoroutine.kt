package com.km.core.function.relationship

import cw.l0_2
import t2.j4_2
import w2.c_2

class DeliverResultCoroutine(
    private val callback: (j4_2) -> Unit,
    private val source: c_2,
) : suspend (l0_2) -> Unit {
    /**
     * The scope is unused. Each invocation reads source.f0() once and hands that value to the
     * callback.
     */
    override suspend fun invoke(scope: l0_2) {
        callback(source.f0())
    }
}
