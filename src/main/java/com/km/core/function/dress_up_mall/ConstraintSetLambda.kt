package com.km.core.function.dress_up_mall

import g4.c0_2
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Holds only config. Each call passes config, together with the receiver, to c0_2.a.
 */
class ConstraintSetLambda(
    private val config: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(it: SemanticsPropertyReceiver) {
        c0_2.a(it, config)
    }
}
