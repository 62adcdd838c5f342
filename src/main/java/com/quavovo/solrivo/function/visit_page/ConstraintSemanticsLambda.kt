/*
 * Stores the shared Measurer in the node's semantics under DesignInfoDataKey. GridItemContent
 * replaces it whenever it sees a new Measurer instance.
 */
package com.quavovo.solrivo.function.visit_page

import androidx.constraintlayout.compose.DesignInfoDataKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class ConstraintSemanticsLambda(
    private val measurer: androidx.constraintlayout.compose.Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p: SemanticsPropertyReceiver) {
        p[DesignInfoDataKey] = this.measurer
    }
}
