package com.km.core.function.map

import g4.c0_2
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class ApplyLayoutScope(private val config: Measurer) : (SemanticsPropertyReceiver.() -> Unit) {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        // Holds only config; every invocation applies that same config to the given scope.
        c0_2.a(scope, config)
    }
}
