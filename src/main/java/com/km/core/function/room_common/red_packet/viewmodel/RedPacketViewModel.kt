/*
 * Loads red packets into Compose-observable state and lets the user grab one. The saved-state flag
 * isInRoom picks either the room-scoped list or the full list at construction. Both load paths
 * replace uiState.packets after setting each packet's seal status, checked flag and award, or emit
 * Empty on events when no packets come back. grabRedPacket raises isLoading, calls the receive
 * API, updates the matching packet in place and tracks the grab, and the flag is lowered once the
 * coroutine ends.
 */
package com.km.core.function.room_common.red_packet.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import redpacket.RedPacket
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.net.api.showError
import redpacket2.RedPacketApi
import app.report.SensorsTracker
import call.result.Result2
import app.ui.WalletEvent

class RedPacketViewModel(
    stateHandle: SavedStateHandle,
    private val service: RedPacketApi,
) : ViewModel() {

    /**
     * Values written to each packet's sealStatus; a grab sets UN_SEAL or EMPTY depending on the
     * response status.
     */
    enum class RedPacketStatus {
        SEAL,
        UN_SEAL,
        EMPTY,
    }

    /**
     * Backs each property with Compose state, so UI that reads isInRoom, isLoading or packets
     * recomposes when they change.
     */
    class RedPacketUiState {
        private val inRoom = mutableStateOf(false)

        val packets = mutableStateListOf<RedPacket>()
        private val loading = mutableStateOf(false)

        var isInRoom: Boolean
            get() = inRoom.value
            set(value) {
                inRoom.value = value
            }

        var isLoading: Boolean
            get() = loading.value
            set(value) {
                loading.value = value
            }
    }

    val uiState = RedPacketUiState()

    /**
     * Missing saved-state keys fall back to 0, null and false, so a screen opened without roomId
     * queries room 0.
     */
    private val roomId: Int = stateHandle["roomId"] ?: 0
    private val sendId: String? = stateHandle["sendId"]
    val from: Int = stateHandle["from"] ?: 0
    val isInRoom: Boolean = stateHandle["isInRoom"] ?: false

    /**
     * A default MutableSharedFlow has no replay, so an Empty emitted while nothing collects is
     * dropped rather than buffered.
     */
    private val eventFlow = MutableSharedFlow<WalletEvent>()

    val events: SharedFlow<WalletEvent> = eventFlow

    init {
        uiState.isInRoom = isInRoom
        // Loading starts as soon as the ViewModel is built, before any UI collects events.
        if (isInRoom) loadRoomRedPackets() else loadRedPackets()
    }

    private fun loadRedPackets() {
        viewModelScope.launch {
            service.getAllRedPacketList().let { stats ->
                if (stats is Result2.Success) {
                    // takeIf maps an empty list to null, so null data, a null list and an empty
                    // list all emit Empty and leave existing packets untouched.
                    val redPackets = stats.body.data?.redPackets?.takeIf { it.isNotEmpty() }
                    if (redPackets == null) {
                        eventFlow.emit(Empty)
                    } else {
                        // Clearing first makes a reload replace the list instead of appending
                        // duplicates.
                        uiState.packets.clear()
                        redPackets.forEach { packet ->
                            packet.sealStatus = packet.resolveSealStatus()
                            // Only the string "2" counts: a packet with type "1" or null gets
                            // checked = false.
                            packet.checked = packet.type == "2"
                            if (packet.isGet == "1") {
                                // An already-claimed packet (isGet "1") shows the first entry of
                                // its awardList as its award.
                                packet.award = packet.awardList.first()
                            }
                        }
                        // Packets are adjusted before they are added, so observers see them with
                        // their derived fields already set.
                        uiState.packets.addAll(redPackets)
                    }
                } else {
                    stats.showError()
                }
            }
        }
    }

    private fun loadRoomRedPackets() {
        viewModelScope.launch {
            // Same handling as loadRedPackets, but the list is limited by roomId, from and sendId.
            service.inRoomRedPacketList(
                roomId = roomId,
                from = from,
                sendId = sendId
            ).let { stats ->
                if (stats is Result2.Success) {
                    val redPackets = stats.body.data?.redPackets?.takeIf { it.isNotEmpty() }
                    if (redPackets == null) {
                        eventFlow.emit(Empty)
                    } else {
                        uiState.packets.clear()
                        redPackets.forEach { packet ->
                            packet.sealStatus = packet.resolveSealStatus()
                            packet.checked = packet.type == "2"
                            if (packet.isGet == "1") {
                                packet.award = packet.awardList.first()
                            }
                        }
                        uiState.packets.addAll(redPackets)
                    }
                } else {
                    stats.showError()
                }
            }
        }
    }

    fun grabRedPacket(bean: RedPacket) {
        viewModelScope.launch {
            uiState.isLoading = true
            service.receiveRedPacket(
                roomId = roomId,
                from = from,
                sendId = bean.sendId ?: ""
            ).let { res ->
                if (res is Result2.Success) {
                    // Null data ends the coroutine with no change; isLoading is still reset by
                    // invokeOnCompletion.
                    val data = res.body.data ?: return@launch
                    // The packet is found by sendId; if none matches, nothing is updated and no
                    // tracking event is sent.
                    uiState.packets.find { it.sendId == bean.sendId }?.apply {
                        // Status "1" stores the returned awardData and marks the packet UN_SEAL;
                        // any other status, including null, marks it EMPTY.
                        if (data.status == "1") {
                            award = data.awardData
                            sealStatus = com.km.core.function.room_common.red_packet.viewmodel.RedPacketViewModel.RedPacketStatus.UN_SEAL
                        } else {
                            sealStatus = com.km.core.function.room_common.red_packet.viewmodel.RedPacketViewModel.RedPacketStatus.EMPTY
                        }

                        // Sent for both outcomes, as long as a matching packet was found.
                        SensorsTracker.trackEventPairs(
                            "grab_red_package",
                            "rid" to roomId,
                            "redPackageId" to bean.sendId,
                            "redPackageType" to bean.type,
                            "redPackageValue" to bean.totalPrice,
                            "redPackageCount" to 1,
                        )
                    }
                } else {
                    res.showError()
                }
            }
        }.invokeOnCompletion {
            // Runs after normal completion, early return, failure or cancellation, so the loading
            // flag never stays set.
            uiState.isLoading = false
        }
    }


    /**
     * Emitted when a load returns no packets.
     */
    object Empty : WalletEvent
}
