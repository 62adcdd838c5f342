/*
 * On every emission it ignores the emitted value, scrolls the tab row to the current selectedTab
 * and then reports a list type. Tab 0 maps to INVITE_LIST and any other index, such as 1 or 2,
 * maps to APPLY_LIST.
 */
package com.km.core.function.chat.ui.dialog

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector
import app.lorsatra.ScrollableTabState
import com.km.core.function.chat.viewmodel.MicManageViewModel

private class TabSelectionCollector(
    private val tabState: ScrollableTabState,
    private val onSelect: (MicManageViewModel.ListType) -> Unit,
    private val selectedTab: MutableIntState
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        tabState.scrollToTab(selectedTab.value)
        onSelect(
            if (selectedTab.value == 0) MicManageViewModel.ListType.INVITE_LIST
            else MicManageViewModel.ListType.APPLY_LIST
        )
    }
}
