/*
 * Forwards each emitted tab index to the view's onPageChanged callback, and does nothing while it
 * is null.
 */
package com.quavovo.solrivo.function.user_page.widget.tab

import kotlinx.coroutines.flow.FlowCollector

/**
 * 页面位置改变了，告知选择的页面
 */
internal class PageChangeCollector(private val view: UserPageTabView) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        view.onPageChanged?.invoke(value)
    }
}
