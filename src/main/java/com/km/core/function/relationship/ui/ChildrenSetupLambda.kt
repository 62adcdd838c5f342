/*
 * Publishes the ConstraintLayout measurer under DesignInfoDataKey in a node's semantics, so the
 * node's semantics carry the measurer.
 */
package com.km.core.function.relationship.ui

import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoDataKey

internal class ChildrenSetupLambda(private val config: Measurer) :
  Function1<SemanticsPropertyReceiver, Unit> {

  override fun invoke(scope: SemanticsPropertyReceiver) {
    scope[DesignInfoDataKey] = config
  }
}
