/*
 * Subscribes the view model's notice queue to notices for the live-room scene and passes a filter
 * that marks gift notices for this same room.
 */
package com.km.live.ui.room

import app.barrage2.BarrageManager
import app.barrage2.NoticeInfo

/**
 * NoticeFilterCollector —— 收集直播间通知并写入通知队列。
 *
 * 过滤条件：rid 等于当前房间的 RoomGiftNoticeInfo 通知返回 false，其余通知返回 true。
 */
internal class NoticeFilterCollector(
    private val viewModel: LiveRoomViewModel,
) {
    suspend operator fun invoke() {
        // The filter and the target queue are both handed to BarrageManager, which does the
        // collecting.
        BarrageManager.instance.collectNotices(
            BarrageManager.BarrageScene.LIVE_ROOM,
            filter = { event -> isNotCurrentRoom(viewModel, event) },
            queue = LiveRoomViewModel.noticeQueueOf(viewModel)
        )
    }

    /**
     * Returns false only for a normal notice whose tag is a RoomGiftNoticeInfo with rid equal to
     * roomId; for example, a gift notice with rid 5 in room 5 gives false, rid 6 gives true, and
     * any other kind of notice gives true.
     */
    private fun isNotCurrentRoom(
        viewModel: LiveRoomViewModel,
        event: BarrageManager.NoticeEvent
    ): Boolean {
        val notice = event.notice as? NoticeInfo.NormalNoticeInfo
        if (notice != null && notice.tag is NoticeInfo.RoomGiftNoticeInfo) {
            val tag = notice.tag as NoticeInfo.RoomGiftNoticeInfo
            if (tag.rid == viewModel.roomId) {
                return false
            }
        }
        return true
    }
}
