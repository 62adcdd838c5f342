/*
 * Click-style action that flips the expanded flag and marks the inline constraint set as known to
 * be dirty.
 */
package com.km.core.function.relationship.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ToggleExpandedAction(
  private val expanded: MutableState<Boolean>,
  private val constraints: ConstraintSetForInlineDsl
) : Function0<Unit> {

  override fun invoke() {
    expanded.value = !expanded.value
    // Marking the set dirty lets the layout treat its constraints as changed, not just its
    // content.
    constraints.knownDirty = true
  }
}
