package com.km.core.function.relationship.ui

import g4.c0_2
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class ChildrenSetupLambda(private val config: Measurer) :
  Function1<SemanticsPropertyReceiver, Unit> {

  override fun invoke(scope: SemanticsPropertyReceiver) {
    c0_2.a(scope, config)
  }
}
