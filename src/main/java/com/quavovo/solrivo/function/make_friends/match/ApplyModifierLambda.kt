/*
 * Semantics block that stores the captured Measurer under DesignInfoDataKey on the receiver, so
 * anything reading that key from the node's semantics gets this Measurer.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.constraintlayout.compose.DesignInfoDataKey
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class ApplyModifierLambda(private val layoutSet: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        applyModifier(scope)
    }

    private fun applyModifier(scope: SemanticsPropertyReceiver) {
        scope[DesignInfoDataKey] = layoutSet
    }
}
