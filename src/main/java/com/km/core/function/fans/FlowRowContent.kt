/*
 * Lays out one privilege icon per entry of the level's privilegeItem list, in list order, inside a
 * FlowRow; an empty list draws nothing.
 */
package com.km.core.function.fans

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.km.core.function.fans.WelviLioBenefitPanel.WelviLioLevelPrivilegeItems

class FlowRowContent(
    private val levelItems: WelviLioLevelPrivilegeItems
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun FlowRowScope.layoutItems() {
        levelItems.privilegeItem.forEach {
            WelviLioBenefitPanel.drawIcon(Modifier, it)
        }
    }
}
