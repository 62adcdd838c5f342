/*
 * Semantics block that exposes the captured Measurer through semantics under DesignInfoDataKey
 * whenever it runs.
 */
package com.km.core.function.relationship

import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoDataKey

internal class ApplyStateLambdaTwo(
    private val config: Measurer,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        // Assigning to the same key again replaces any value stored there earlier.
        scope[DesignInfoDataKey] = config
    }
}
