package com.km.core.function.family.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 将布局项的锚点连接到给定引用的锚点。
 */
internal class AnchorConstraint(private val chainRefs: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        applyConstraints(scope)
    }

    private fun applyConstraints(scope: ConstrainScope) {
        // chainRefs.bottom is looked up on every call, not once at construction.
        scope.top.linkTo(chainRefs.bottom)
    }
}
