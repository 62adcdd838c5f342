/*
 * Click handler that passes the bean's toUser profile to onUserClick and does nothing when that
 * profile is null.
 */
package com.km.core.function.relationship.ui

import com.km.core.model.RelationRankUiBean
import order.UserProfile

/**
 * 目标用户点击动作
 */
internal class ToUserClickAction(
    private val bean: RelationRankUiBean,
    private val onUserClick: (UserProfile) -> Unit
) : () -> Unit {
    private fun clickToUser() {
        bean.toUser?.let { onUserClick(it) }
    }

    override fun invoke() {
        clickToUser()
    }
}
