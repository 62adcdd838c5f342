/*
 * Adapts viewModel.loadMore into a plain no-argument function value that can be passed as a
 * callback.
 */
package com.quavovo.solrivo.function.make_friends.search

internal class LoadMoreFunctionRef(
    private val viewModel: SearchViewModel
) : () -> Unit {
    override fun invoke() {
        callLoadMore()
    }

    fun callLoadMore() {
        viewModel.loadMore()
    }
}
