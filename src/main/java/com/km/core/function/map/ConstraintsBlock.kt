package com.km.core.function.map

import g4.c0_2
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Forwards each scope to c0_2.a together with the one captured config.
 */
class ConstraintsBlock(
    private val config: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        c0_2.a(scope, config)
    }
}
