package com.km.tim.ui.chat

import app.util.IntimacyFlow
import com.km.tim.R
import session.UserSession
import kotlinx.coroutines.flow.FlowCollector

class IntimacyUpdateListener(private val activity: TimIMChatActivity) : FlowCollector<IntimacyFlow.IntimacyMsgItem> {
    override suspend fun emit(value: IntimacyFlow.IntimacyMsgItem) {
        val userId = TimIMChatActivity.getUserId(activity)
        // Throws NumberFormatException if the user id is not numeric.
        if (userId != null && value.getFid() == userId.toInt()) {
            val mapList = TimIMChatActivity.getViewModelOf(activity).panelState().items()
            val settings = mapList.filter { it.isLock() }
            // Ignores the will-decrease tip that IntimacyViewListener posts, and acts only when
            // some item is locked.
            if (!settings.isEmpty() && value.getBody() != UserSession.getString(R.string.intimacy_will_decr_tips)) {
                TimIMChatActivity.getViewModelOf(activity).setOffset(value.getFid())
            }
        }
    }
}
