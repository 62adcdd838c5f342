package com.km.core.function.family.home

import g4.c0_2
import g4.z_2
import p3.x_2

/**
 * 把测量器信息附加到给定作用域。
 */
internal class ApplyScope(private val style: z_2) :
    (x_2) -> Unit {

    override fun invoke(it: x_2) {
        applyScope(it)
    }

    private fun applyScope(it: x_2) {
        // The same style instance is passed with every scope this is applied to.
        c0_2.a(it, style)
    }
}
