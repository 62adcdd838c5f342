package com.km.core.function.map

import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoDataKey

/**
 * Forwards each scope to designInfoProvider together with the one captured config.
 */
internal class ConstraintsBlock(
    private val config: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        scope[DesignInfoDataKey] = config
    }
}
