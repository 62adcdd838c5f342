package app.moment.video

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import g4.c0_2

class ProviderInit(
    private val measurer: Measurer
) {
    /**
     * Uses the same measurer that LayoutMeasurePolicy uses.
     */
    fun applyToRoot(root: SemanticsPropertyReceiver) {
        c0_2.a(root, measurer)
    }
}
