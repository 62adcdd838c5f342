/*
 * Item-count suppliers that read pending applicants or search results on each call, so they report
 * the current list size.
 */
package com.km.core.function.family.management

/**
 * 列表项数量Lambda
 *
 * 用于提供列表的项目数量
 */
class ListSizeProvider(
    private val state: ApplyingUsersState
) : () -> Int {
    override fun invoke(): Int = state.applyingUsers.size
}

class SearchResultSizeProvider(
    private val state: SearchState
) : () -> Int {
    override fun invoke(): Int = state.results.size
}
