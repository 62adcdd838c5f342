/*
 * Copies each emitted pager page into tabIndex, but only when the paired flag is false; pairs with
 * a true flag are dropped.
 */
package app.live.ui

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

internal class PageStateCollector(
    private val tabIndex: MutableIntState
) : FlowCollector<Pair<Boolean, Int>> {
    override suspend fun emit(value: Pair<Boolean, Int>) {
        if (!value.first) {
            LiveGiftPanel.setTabIndex(tabIndex, value.second)
        }
    }
}
