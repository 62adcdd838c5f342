/*
 * Semantics block that sets the given Measurer as the design info provider on a layout's
 * semantics. This lets readers of the semantics tree obtain constraint layout design information
 * from that Measurer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.live.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class LayoutApplier(
    private val constraintScope: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.designInfoProvider = constraintScope
    }
}
