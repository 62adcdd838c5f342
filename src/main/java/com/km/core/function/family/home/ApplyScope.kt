/*
 * Stores a constraint-layout Measurer under DesignInfoDataKey in a node's semantics, so anything
 * that reads that key gets the same Measurer instance that measures the layout.
 */
package com.km.core.function.family.home

import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoDataKey

/**
 * 把测量器信息附加到给定作用域。
 */
internal class ApplyScope(private val style: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(it: SemanticsPropertyReceiver) {
        applyScope(it)
    }

    private fun applyScope(it: SemanticsPropertyReceiver) {
        it[DesignInfoDataKey] = style
    }
}
