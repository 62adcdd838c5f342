/*
 * Holds the state for accepting a CP invitation. It reads roomId, scene and a GiveMsgItem from
 * SavedStateHandle and counts down to a deadline 30 minutes after the item's timestamp. It also
 * sends the receive request through GiftApi. Both outcomes go out through events: FlagHolder(true)
 * when the countdown reaches zero, and FlagHolder(false) after a successful accept. cpInfo and
 * remainingSeconds are backed by Compose state, so UI that reads them recomposes when they change.
 */
package com.km.core.function.relationship.viewmodel

import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gift.model.GiveMsgItem
import app.live3.LiveRoomHost
import app.navigation.showAppToastRes
import app.net.api.unwrapData
import app.ui.WalletEvent
import com.km.core.R
import com.km.core.composewidget.gift_panel.GiftApi
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.function.relationship.RoomType
import flags.FlagHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import com.therouter.TheRouter

class InviteCPViewModel(
    stateHandle: SavedStateHandle,
    private val service: GiftApi
) : ViewModel() {
    /**
     * This falls back to 0 when no roomId argument was passed.
     */
    val roomId: Int = stateHandle["roomId"] ?: 0
    val scene: Int = stateHandle["scene"] ?: RoomType.PRIVATE_CHAT.code
    /**
     * This is the deadline in epoch seconds. It is set only by startCountdown.
     */
    private var expireTime = 0L
    private val _remainingSeconds = mutableLongStateOf(0)
    /**
     * There is no replay, so an event emitted while nothing collects is lost.
     */
    private val _events = MutableSharedFlow<WalletEvent>()
    val events = _events.asSharedFlow()

    private val _cpInfo = mutableStateOf<GiveMsgItem?>(null)
    var cpInfo: GiveMsgItem?
        get() = _cpInfo.value
        set(value) {
            _cpInfo.value = value
        }
    var remainingSeconds: Long
        get() = _remainingSeconds.longValue
        private set(value) {
            _remainingSeconds.longValue = value
        }

    init {
        val item = stateHandle.get<GiveMsgItem>("data")
        // The countdown starts only for a positive timestamp. Otherwise remainingSeconds stays 0
        // and the expiry event is never sent.
        if (item != null && item.timestamp > 0) {
            startCountdown(item.timestamp)
        }
        cpInfo = item
    }

    private fun openChat(msgId: String) {
        TheRouter.get(LiveRoomHost::class.java)!!.setTitle(msgId)
    }

    private fun startCountdown(timestamp: Long) {
        // The timestamp is treated as epoch seconds, because it is compared with currentTimeMillis
        // / 1000.
        val waitingTime = 30 * 60L
        expireTime = timestamp + waitingTime
        val nowSeconds = System.currentTimeMillis() / 1000
        // Never let the deadline lie further ahead than the waiting time.
        if (expireTime - nowSeconds > waitingTime) {
            // Example: a timestamp 600s in the future gives a deadline 2400s ahead. That exceeds
            // 1800, so the deadline is reset to now + 1800.
            expireTime = nowSeconds + waitingTime
        }

        viewModelScope.launch {
            while (true) {
                val currentSeconds = System.currentTimeMillis() / 1000
                // This is recomputed from the clock on each pass rather than decremented, so a
                // late delay cannot make it drift. Example: 90s left shows 90, then 89.
                remainingSeconds = expireTime - currentSeconds
                if (remainingSeconds <= 0) {
                    break
                }
                delay(1000L)
            }
            // This is also sent at once if the deadline had already passed on the first pass.
            _events.emit(FlagHolder(true))
        }
    }

    fun acceptInvite() {
        viewModelScope.launch {
            // Without cpInfo or a logId, no request is made.
            val logId = cpInfo?.logId ?: return@launch
            val ret = service.receiveCpGift(logId.toInt(), roomId, scene)
            // Everything below runs only when the response unwraps to non-null data. Otherwise the
            // call ends silently.
            if (ret.unwrapData() != null) {
                showAppToastRes(R.string.cp_success)
                cpInfo?.msgId?.let { openChat(it) }
                GiftPanelViewModel2.create().clearGifts()
                _events.emit(FlagHolder(false))
            }
        }
    }
}
