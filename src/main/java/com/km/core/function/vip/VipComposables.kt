/*
 * Holds composable lambdas with pager or flow-row receivers that pass their receiver, and the page
 * index where there is one, to the drawing objects, so callers can hand them over as content
 * slots.
 */
package com.km.core.function.vip

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

object VipComposables {
    val pagerItemLambda: @Composable (PagerScope.(Int) -> Unit) =
        { page: Int -> PagerItemContent.drawPagerItem(pager = this, page = page) }

    val flowRowLambda: @Composable (FlowRowScope.() -> Unit) =
        { FlowRowContent.drawFlowRow(scope = this) }

    val altPagerItemLambda: @Composable (PagerScope.(Int) -> Unit) =
        { page: Int -> AltPagerItemContent.drawAltPagerItem(pager = this, page = page) }
}
