/*
 * Lists the red packets that can be sent in a room and sends a chosen one. At construction it
 * fetches the list into sentState.packets. distributeRedPacket calls the send API and, on success,
 * tracks the send. If the packet has a sendStyle, it then prepares that style resource and
 * broadcasts it through RedPacketEvents. Last it emits SendRedPacketEvent on events.
 */
package com.km.core.function.room_common.red_packet.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.km.core.function.room_common.RoomTypeEnum
import redpacket.SendRedPacketBean
import event.SendRedPacketEvent
import app.gift.resource.GiftResourceManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.net.api.showError
import redpacket2.RedPacketApi
import redpacket2.RedPacketEntry
import redpacket2.RedPacketEvents
import app.report.SensorsTracker
import call.result.Result2

class SendRedPacketViewModel(
    stateHandle: SavedStateHandle,
    private val service: RedPacketApi,
) : ViewModel() {

    class SentPacketsState {
        val packets = mutableStateListOf<SendRedPacketBean>()
    }

    val roomId: Int = stateHandle["roomId"] ?: 0

    /**
     * When no from is saved, the live room type code is used.
     */
    val from: Int = stateHandle["from"] ?: RoomTypeEnum.Live.code

    val sentState = SentPacketsState()

    /**
     * No replay: a SendRedPacketEvent emitted while nothing collects is dropped.
     */
    private val eventFlow = MutableSharedFlow<SendRedPacketEvent>()

    val events: SharedFlow<SendRedPacketEvent> = eventFlow.asSharedFlow()

    init {
        loadSentPackets()
    }

    private fun loadSentPackets() {
        viewModelScope.launch {
            service.getRedPacketList(roomId, from).let { res ->
                if (res is Result2.Success) {
                    // Null data leaves the current list as it is.
                    val data = res.body.data ?: return@launch
                    // Clearing first makes a reload replace the list rather than append to it.
                    sentState.packets.clear()
                    sentState.packets.addAll(data.list)
                } else {
                    res.showError()
                }
            }
        }
    }

    fun distributeRedPacket(bean: SendRedPacketBean) {
        viewModelScope.launch {
            service.sendRedPacket(roomId, from, bean.id ?: "")
                .let { res ->
                    if (res is Result2.Success) {

                        // Tracked only after a successful send; a failed send just shows the
                        // error.
                        SensorsTracker.trackEventPairs(
                            "distribute_red_package",
                            "rid" to roomId,
                            "redPackageId" to bean.id,
                            "redPackageType" to 1,
                            "redPackageAmount" to bean.cost,
                            "redPackageCount" to 1,
                        )
                        val resource = bean.sendStyle
                        // Only packets with a style get a prepared resource; for example, a style
                        // of "a/b.c:d" is registered under the key "abcd".
                        if (resource != null) {
                            // The resource key is the URL with '/', '.' and ':' stripped out.
                            val item = GiftResourceManager.getInstance().prepareResource(
                                resource.replace("/", "")
                                    .replace(".", "")
                                    .replace(":", ""),
                                resource
                            )
                            // The broadcast carries the prepared item together with this screen's
                            // from value.
                            RedPacketEvents.emitEvent(RedPacketEntry(item, from))
                        }
                        // Emitted on every successful send, whether or not a style resource was
                        // prepared.
                        eventFlow.emit(SendRedPacketEvent(bean))

                    } else {
                        res.showError()
                    }
                }
        }
    }
}
