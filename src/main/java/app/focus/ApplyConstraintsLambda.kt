/*
 * Semantics block that publishes the given Measurer as the node's designInfoProvider, so anything
 * reading that semantics property gets this measurer.
 */
package app.focus

import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class ApplyConstraintsLambda(
  private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(semantics: SemanticsPropertyReceiver) {
    semantics.designInfoProvider = measurer
  }
}
