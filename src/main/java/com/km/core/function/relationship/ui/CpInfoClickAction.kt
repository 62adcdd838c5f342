/*
 * Bound no-argument click action: invoking it passes info?.info, null when either level is null.
 */
package com.km.core.function.relationship.ui

import com.km.core.model.CPInfo
import com.km.core.model.RelationUserItemBean

internal class CpInfoClickAction(private val onClick: (RelationUserItemBean?) -> Unit, private val info: CPInfo?): () -> Unit {
    override fun invoke() {
        onClick(info?.info)
    }
}
