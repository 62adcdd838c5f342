package app.focus

import g4.Measurer
import g4.designInfoProvider
import p3.SemanticsPropertyReceiver

class ApplyConstraintsLambda(
  private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(semantics: SemanticsPropertyReceiver) {
    // Hands the measurer to semantics as this node's design info provider.
    semantics.designInfoProvider = measurer
  }
}
