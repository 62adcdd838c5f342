/*
 * Deferred check that is true only when the flag is set and the bean reports itself as not set.
 */
package com.km.core.function.relationship.ui

import com.km.core.model.RelationUserItemBean

internal class IsUnsetCheck(
  private val check: Boolean,
  private val bean: RelationUserItemBean
) : Function0<Boolean> {

  override fun invoke(): Boolean {
    // When check is false, && short-circuits and isNotSet is never called.
    return check && bean.isNotSet()
  }
}
