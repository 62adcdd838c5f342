/*
 * Routes each live-room message by type: entries (-1) run own-entry hooks, car effects and the
 * barrage, and gifts (3) pass through rebate or combo handling before addMessage. Early returns
 * mean an entry never reaches addMessage, and a gift takes at most one of those two paths.
 */
package com.km.live.ui.room

import session.UserSession
import android.util.Log
import barrage.state.BarrageUiState
import com.km.core.room.model.LiveMsgItem
import com.km.live.R
import com.km.core.function.room_common.RoomTypeEnum
import app.report.ReportManager
import app.report.SensorsTracker
import kotlinx.coroutines.flow.FlowCollector
import app.liveroom2.LiveRoomManager
import navigation.currentUid
import app.navigation.getString
import org.json.JSONObject

class RoomMessageSink(private val state: RoomViewModel) : FlowCollector<LiveMsgItem> {
    override suspend fun emit(value: LiveMsgItem) {
        if (value.giftMsg?.can_back == 1) {
            ReportManager.track("show_back_gift_btn", "liveMode" to RoomTypeEnum.Live.code)
        }
        // These hooks run before the host check below, so they fire even when that check stops
        // processing.
        if (value.type == -1 && value.from.uid == UserSession.uid()) {
            if (!state.isLocalHost) {
                state.onOwnEntryAsViewer()
            }
            state.onOwnEntry()
        }
        if (value.type == -1) {
            // An entry from currentUid() while hosting ends here, skipping the car effect, the
            // enter report and the barrage.
            if (value.from.uid == currentUid() && state.isLocalHost) {
                return
            }
            if (value.carInfo != null) {
                state.carEntryFlow.emit(value)
            }
        }
        // Type 2 messages get a localized body before being listed.
        if (value.type == 2) {
            value.body = getString(R.string.live_focus_anchor_text)
        }
        // Stamps enterReport's callback with the time in milliseconds, publishes it and cancels
        // enterTimeoutJob; with a null enterReport, null is published.
        if (value.type == -1 && value.from.uid == UserSession.uid()) {
            val callback = JSONObject()
            callback.put("timestamp", System.currentTimeMillis())
            state.enterReport?.put("callback", callback)
            SensorsTracker.setProperty("live_room", state.enterReport?.toString())
            state.enterTimeoutJob?.cancel()
        }
        if (value.type == 3 && value.from.uid == currentUid()) {
            state.giftEvents.emit(RoomViewModel.OwnGiftSent)
        }
        if (value.type == -1) {
            state.barrage().addEntry(BarrageUiState(message = value))
            return
        }
        // Gifts of type 2 pay coins back to the receivers listed in rebackCoinData
        if (value.type == 3 && value.giftMsg?.gift?.giftType == 2) {
            val rebackCoinData = value.giftMsg?.rebackCoinData
            if (rebackCoinData != null) {
                // Only the receiver's entry with positive coins adds the message: with {A:5, B:0},
                // a gift to A is listed once, while a gift to B or a null map is dropped.
                for ((uid, coins) in rebackCoinData) {
                    if (uid == value.to.uid && coins > 0) {
                        if (value.from.uid == currentUid()) {
                            state.barrage().addRebate(BarrageUiState(coins = coins))
                        }
                        state.addMessage(value)
                    }
                }
            }
            return
        }
        // Combo gifts raise the count of a shown message with the same session key instead of adding a new one
        if (value.type == 3 && !value.giftMsg?.gift?.comboKey.isNullOrEmpty()) {
            val adapter = LiveRoomManager.instance.getRoomContextData().value?.adapter
            var merged = false
            if (adapter != null) {
                // Every item with the same session key has its quantity raised by one and is
                // redrawn, so qty 3 becomes 4; an item with a null qty is only redrawn.
                adapter.items?.forEachIndexed { index, existing ->
                    if (existing.sessionKey == value.sessionKey) {
                        Log.d("\u8fde\u9001\u6d4b\u8bd5", "toSessionKey: " + value.sessionKey)
                        merged = true
                        val qty = existing.giftMsg?.qty
                        if (qty != null) {
                            existing.giftMsg?.qty = qty + 1
                        }
                        adapter.notifyItemChanged(index)
                    }
                }
            }
            // Listed as a new message when nothing matched or no adapter exists.
            if (!merged) {
                Log.d("\u8fde\u9001\u6d4b\u8bd5", "\u52a0\u5165: " + value.sessionKey)
                state.addMessage(value)
            }
            return
        }
        state.addMessage(value)
    }
}
