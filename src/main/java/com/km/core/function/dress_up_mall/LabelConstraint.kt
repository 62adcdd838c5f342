package com.km.core.function.dress_up_mall

import d4.h_2
import g4.e_2
import g4.f_2
import g4.w_2

/**
 * Offsets 12 dp from anchor.f(). The anchor is captured at construction.
 */
internal class LabelConstraint(
    private val anchor: f_2
) : Function1<e_2, Unit> {
    override fun invoke(it: e_2) {
        w_2.d(it.h(), anchor.f(), h_2.k(12), 0.0f, 4, null)
        e_2.d(it, it.k(), 0.0f, 2, null)
    }
}
