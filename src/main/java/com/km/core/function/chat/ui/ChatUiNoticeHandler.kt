/*
 * Notice click handler that first lets BarrageManager handle the notice and adds the notice to the
 * session cache only when that call returns false.
 */
package com.km.core.function.chat.ui

import app.barrage2.BarrageManager
import app.barrage2.NoticeInfo
import app.chat.ChatState.SessionState

class ChatUiNoticeHandler(
    private val session: SessionState
) : (NoticeInfo, Boolean) -> Unit {

    fun handleNotice(notice: NoticeInfo, isReplace: Boolean) {
        if (!BarrageManager.handleNoticeClick(notice, isReplace)) {
            session.cache.add(notice)
        }
    }

    override fun invoke(notice: NoticeInfo, isReplace: Boolean) = handleNotice(notice, isReplace)
}
