/*
 * Turns each emitted page index into a suspending scroll of the view's tab state to that tab.
 */
package com.quavovo.solrivo.function.user_page.widget.tab

import kotlinx.coroutines.flow.FlowCollector

/**
 * 滚动到对应的页面
 */
internal class PageSyncCollector(private val view: UserPageTabView) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        view.state.scrollToTab(value)
    }

}
