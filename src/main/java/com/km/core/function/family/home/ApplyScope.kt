package com.km.core.function.family.home

import g4.c0_2
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * 把测量器信息附加到给定作用域。
 */
internal class ApplyScope(private val style: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(it: SemanticsPropertyReceiver) {
        applyScope(it)
    }

    private fun applyScope(it: SemanticsPropertyReceiver) {
        // The same style instance is passed with every scope this is applied to.
        c0_2.a(it, style)
    }
}
