/*
 * Semantics block that stores the held Measurer under DesignInfoDataKey on the receiving node;
 * invoke only forwards to applyStyleTo, so either form can be used.
 */
package com.km.core.function.chat.ui

import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoDataKey

internal class ChatUiApplyStyle(
    private val config: Measurer
) : (SemanticsPropertyReceiver) -> Unit {

    fun applyStyleTo(scope: SemanticsPropertyReceiver) {
        scope[DesignInfoDataKey] = config
    }

    override fun invoke(scope: SemanticsPropertyReceiver) = applyStyleTo(scope)
}
