package com.km.core.function.family.home

import g4.e_2
import g4.f_2

/**
 * 将布局项的锚点连接到给定引用的锚点。
 */
internal class AnchorConstraint(private val chainRefs: f_2) :
    (e_2) -> Unit {

    override fun invoke(scope: e_2) {
        applyConstraints(scope)
    }

    private fun applyConstraints(scope: e_2) {
        // chainRefs.c() is looked up on every call, not once at construction.
        scope.m().linkTo(chainRefs.c())
    }
}
