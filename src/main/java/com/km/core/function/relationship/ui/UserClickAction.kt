package com.km.core.function.relationship.ui

import com.km.core.model.RelationRankUiBean
import redpacket.UserInfo2

/**
 * 用户点击动作
 */
internal class UserClickAction(
    private val bean: RelationRankUiBean,
    private val onUserClick: (UserInfo2) -> Unit
) : () -> Unit {
    private fun clickUser() {
        // A null user makes the click do nothing; the callback never receives null.
        bean.user?.let { onUserClick(it) }
    }

    override fun invoke() {
        clickUser()
    }
}
