package app.focus

import g4.Measurer
import g4.designInfoProvider
import p3.SemanticsPropertyReceiver

class SecondApplyConstraintsLambda(
  private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
  /**
   * Puts the measurer into semantics as the design info provider.
   */
  override fun invoke(semantics: SemanticsPropertyReceiver) {
    semantics.designInfoProvider = measurer
  }
}
