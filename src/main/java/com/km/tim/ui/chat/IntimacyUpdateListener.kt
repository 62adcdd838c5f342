package com.km.tim.ui.chat

import app.util.IntimacyFlow
import com.km.tim.R
import session.UserSession
import kotlinx.coroutines.flow.FlowCollector

class IntimacyUpdateListener(private val activity: TimIMChatActivity) : FlowCollector<IntimacyFlow.IntimacyMsgItem> {
    override suspend fun emit(value: IntimacyFlow.IntimacyMsgItem) {
        val userId = activity.userId
        // Throws NumberFormatException if the user id is not numeric.
        if (userId != null && value.getFid() == userId.toInt()) {
            val mapList = activity.viewModel.getUserProfile().photos
            val settings = mapList.filter { it.lock }
            // Ignores the will-decrease tip that IntimacyViewListener posts, and acts only when
            // some card photo is locked: the card is loaded again, so photos the new intimacy
            // unlocks show.
            if (!settings.isEmpty() && value.body != UserSession.getString(R.string.intimacy_will_decr_tips)) {
                activity.viewModel.loadUserInfo(value.getFid())
            }
        }
    }
}
