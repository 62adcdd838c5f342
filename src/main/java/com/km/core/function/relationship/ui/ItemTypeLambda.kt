package com.km.core.function.relationship.ui

import com.km.core.model.RelationRankUiBean

/**
 * Content type of the rank list items; always null.
 */
class ItemTypeLambda(
    private val list: List<RelationRankUiBean>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        list[index]
        return null
    }
}
