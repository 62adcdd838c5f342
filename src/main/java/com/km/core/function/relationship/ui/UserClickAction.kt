/*
 * Click handler that passes the bean's user profile to onUserClick and does nothing when that
 * profile is null.
 */
package com.km.core.function.relationship.ui

import com.km.core.model.RelationRankUiBean
import order.UserProfile

/**
 * 用户点击动作
 */
internal class UserClickAction(
    private val bean: RelationRankUiBean,
    private val onUserClick: (UserProfile) -> Unit
) : () -> Unit {
    private fun clickUser() {
        bean.user?.let { onUserClick(it) }
    }

    override fun invoke() {
        clickUser()
    }
}
