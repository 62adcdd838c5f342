package com.km.core.function.relationship.ui

import a2.MutableState
import g4.p_2

class ToggleExpandedAction(
  private val expanded: MutableState<Boolean>,
  private val constraints: p_2
) : Function0<Unit> {

  override fun invoke() {
    expanded.value = !expanded.value
    constraints.j(true)
  }
}
