package com.km.core.function.chat.ui

import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class ChatUiApplyStyle(
    private val config: Measurer
) : (SemanticsPropertyReceiver) -> Unit {

    fun applyStyleTo(scope: SemanticsPropertyReceiver) {
        g4.c0_2.a(scope, config)
    }

    override fun invoke(scope: SemanticsPropertyReceiver) = applyStyleTo(scope)
}
