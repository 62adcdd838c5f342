package com.km.core.function.dress_up_mall

import d4.h_2
import g4.e_2
import g4.f_2
import g4.t_2
import g4.w_2

/**
 * Offsets 13 dp from anchor.f() and applies a "1:1" ratio. The anchor is captured at construction.
 */
internal class IconConstraint(
    private val anchor: f_2
) : Function1<e_2, Unit> {
    override fun invoke(it: e_2) {
        w_2.d(it.m(), it.k().f(), 0.0f, 0.0f, 6, null)
        w_2.d(it.h(), anchor.f(), h_2.k(13), 0.0f, 4, null)
        val dimensions = t_2.a
        it.t(dimensions.a())
        it.x(dimensions.e("1:1"))
        e_2.d(it, it.k(), 0.0f, 2, null)
    }
}
