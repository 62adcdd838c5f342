/*
 * Fills a LazyRow with one LazyItemContent entry per privilege of the group, with no item keys and
 * a content type taken from ItemKeyLambda for each privilege.
 */
package com.km.core.function.fans

import androidx.compose.foundation.lazy.LazyListScope
import com.km.core.function.fans.FansContent.FanGroup

class LazyRowContent(private val group: FanGroup) : Function1<LazyListScope, Unit> {
    override fun invoke(content: LazyListScope) {
        val list = group.privilegeList
        val itemContent = LazyItemContent(list)
        content.items(
            count = list.size,
            key = null,
            contentType = LazyItemContentLambda(
                ItemKeyLambda,
                list
            )
        ) { index ->
            itemContent(this, index)
        }

    }
}
