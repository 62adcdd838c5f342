/*
 * Draws the level header for the benefit item at a lazy-list index; the index must be within
 * items, or the list lookup throws.
 */
package com.km.core.function.fans

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.km.core.function.fans.WelviLioBenefitPanel.WelviLioBenefitItem

class ItemsContentLambda(
    private val items: List<WelviLioBenefitItem>,
) {
    @Composable
    fun LazyItemScope.itemContent(index: Int) {
        val item = items[index]
        WelviLioBenefitPanel.drawLevelHeader(Modifier, item)
    }
}
