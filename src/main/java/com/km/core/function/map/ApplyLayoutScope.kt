/*
 * Semantics block that stores the given Measurer under DesignInfoDataKey in the receiver's
 * semantics properties and sets nothing else.
 */
package com.km.core.function.map

import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoDataKey

internal class ApplyLayoutScope(private val config: Measurer) : (SemanticsPropertyReceiver.() -> Unit) {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        scope[DesignInfoDataKey] = config
    }
}
