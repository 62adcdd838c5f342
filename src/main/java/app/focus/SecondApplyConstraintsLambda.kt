/*
 * Semantics block that sets the node's designInfoProvider property to the given Measurer, which
 * makes it readable from the semantics tree.
 */
package app.focus

import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class SecondApplyConstraintsLambda(
  private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(semantics: SemanticsPropertyReceiver) {
    semantics.designInfoProvider = measurer
  }
}
