package com.km.core.function.family.management

/**
 * 列表项数量Lambda
 *
 * 用于提供列表的项目数量
 */
class ListSizeProvider(
    private val state: ApplyingUsersState
) : () -> Int {
    /**
     * The size is read on every call, so it follows the current applyingUsers list.
     */
    override fun invoke(): Int = state.applyingUsers.size
}
