/*
 * Semantics callback that stores the given Measurer as the receiver's design info provider when
 * invoked; invoke only delegates to applyConstraints.
 */
package app.comment.ui

import androidx.constraintlayout.compose.designInfoProvider
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class ConstraintApplier(
    private val config: Measurer,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override operator fun invoke(scope: SemanticsPropertyReceiver) {
        applyConstraints(scope)
    }

    public fun applyConstraints(scope: SemanticsPropertyReceiver) {
        scope.designInfoProvider = config
    }
}
