/*
 * Passes the level found at a lazy-list index to drawPrivilegeItems with a plain Modifier; the
 * index must lie within items, or the lookup throws.
 */
package com.km.core.function.fans

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.km.core.function.fans.WelviLioBenefitPanel.WelviLioLevelPrivilegeItems

class ItemsContentLambdaTwo(
    private val items: List<WelviLioLevelPrivilegeItems>,
) {
    @Composable
    fun LazyItemScope.itemContent(index: Int) {
        val levelItems = items[index]
        WelviLioBenefitPanel.drawPrivilegeItems(Modifier, levelItems)
    }
}
