package com.km.tim.ui.chat

import app.user.LiteUserRepository
import app.im3.IMMessageManager

internal class RelationRefreshTask(
    private val userId: Int,
    private val relation: Int
) {
    suspend operator fun invoke() {
        val user = LiteUserRepository.fetchUser(userId)
        if (user != null) {
            if ((user.relation ?: 0 ) != relation) {
                // setBlocked writes its first argument into the cached relation of the user in the second.
                LiteUserRepository.setBlocked(relation, userId)
                IMMessageManager.getInstance().setReceiptEnabled(true)
            }
        }
    }
}
