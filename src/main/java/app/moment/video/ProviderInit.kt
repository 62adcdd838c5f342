/*
 * Registers the constraint measurer as the designInfoProvider semantics property of the given root
 * receiver.
 */
package app.moment.video

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class ProviderInit(
    private val measurer: Measurer
) {
    fun applyToRoot(root: SemanticsPropertyReceiver) {
        root.designInfoProvider = measurer
    }
}
