/*
 * Backs the red packet record screen. On creation it fetches room statistics into uiState. It
 * keeps separate paged lists for sent and received records, each held in a RecordState, and tracks
 * the running request of each list in jobs by type name. load requests a page, tags every record
 * with a RecordStatus and appends it. Each completion clears that list's refresh flags.
 * refreshRecord fetches one record's detail, and uiState.isLoading blocks a second fetch until the
 * first ends.
 */
package com.km.core.function.room_common.red_packet.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.showError
import app.net.api.unwrapData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.loadstate.LoadStateHolder
import app.loadstate.tryStart
import redpacket.RedPacketRecordState
import redpacket.RedPacketRecordUiState
import redpacket2.RedPacketApi
import call.result.Result2

/**
 * 红包记录
 */
class RedPacketRecordViewModel(
    stateHandle: SavedStateHandle,
    private val service: RedPacketApi,
) : ViewModel() {
    /**
     * Holds the latest launched job per list, so a new load can cancel the old one and completion
     * handlers can tell whether a newer load replaced them.
     */
    private val jobs: MutableMap<String, Job?> = mutableMapOf("SEND" to null, "RECEIVE" to null)
    /**
     * A missing argument falls back to 0, and that 0 is still sent to every request.
     */
    private val roomId = stateHandle.get<Int>("roomId") ?: 0
    private val from = stateHandle.get<Int>("from") ?: 0

    init {
        loadInfo()
    }

    val sendState: RecordState = RecordState(RecordType.SEND)
    val receiveState: RecordState = RecordState(RecordType.RECEIVE)
    val uiState: RedPacketRecordState = RedPacketRecordState()

    private fun loadInfo() {
        viewModelScope.launch {
            service.getRedPacketStats(roomId, from).unwrapData()?.let {
                uiState.dateText = it.receiveTotal.orEmpty()
                uiState.timeText = it.receiveTotalPrice.orEmpty()
                uiState.statusText = it.sendTotal.orEmpty()
                uiState.amountText = it.sendTotalPrice.orEmpty()
                uiState.userInfo = it.uInfo
            }
        }
    }

    fun refreshRecord(bean: RedPacketRecordUiState) {
        // A detail fetch is dropped while another is running; onLoadDone resets the flag when the
        // job ends for any reason.
        if (uiState.isLoading) return
        viewModelScope.launch {
            uiState.isLoading = true
            service.getSingleRedPacketRecord(roomId, from, bean.sendId.orEmpty()).unwrapData()
                ?.let {
                    // The result carries the status of the row that was tapped.
                    it.tab = bean.recordState
                    uiState.recordResult = it
                }
        }.invokeOnCompletion { onLoadDone(it) }
    }

    fun loadNextPage(type: RecordType) {
        load(type, false)
    }

    private fun load(type: RecordType, loadFirst: Boolean) {
        val holder = when (type) {
            RecordType.SEND -> sendState
            RecordType.RECEIVE -> receiveState
        }
        // The lambda cancels the load of this type that is still running
        val started = holder.tryStart(loadFirst) { cancelLoad(type) }
        if (!started) return

        val key = type.name
        jobs[key] = viewModelScope.launch {
            // A first load always asks for page 1; otherwise the page after the stored one, e.g.
            // stored 3 requests 4.
            val page = if (loadFirst) 1 else holder.page + 1
            val resp = if (type == RecordType.SEND) {
                service.getSendRecordList(roomId, from, page)
            } else {
                service.getRecvRecordList(roomId, from, page)
            }

            if (resp is Result2.Success) {
                // A success without data leaves the list as it was.
                val data = resp.body.data ?: return@launch
                // The list is cleared only after a successful first-page response, so a failed
                // refresh keeps the old rows.
                if (loadFirst) holder.items.clear()
                // SEND passes true unless getFinished() returns 1; RECEIVE always passes false.
                holder.setEnabled(if (type == RecordType.SEND) data.pageInfo?.getFinished() != 1 else false)
                data.records.forEach {
                    // A received record whose recvType is exactly "1" is RECEIVE; any other value,
                    // null included, becomes RETURN.
                    it.recordState = if (type == RecordType.SEND) RecordStatus.SEND else {
                        (if (it.recvType == "1") RecordStatus.RECEIVE else RecordStatus.RETURN)
                    }
                }
                holder.items.addAll(data.records)
                // The stored page comes from the response; if pageInfo is missing it becomes 0, so
                // the next page request asks for 1.
                holder.page = data.pageInfo?.getPage() ?: 0
                if (holder.items.isEmpty()) holder.setLoadingMore(true)
            } else {
                // Failures while rows are shown are silent; only an empty list gets the first-load
                // state and an error message.
                if (!holder.items.isEmpty()) return@launch
                holder.setLoadingFirst(true)
                resp.showError()
            }

        }.apply {
            // Refresh flags are cleared on every completion (success, failure or cancellation) unless
            // a newer load of this type is still running.
            invokeOnCompletion {
                val current = jobs[key]
                if (current === this || current?.isActive != true) holder.onLoadCancelled(it)
            }
        }
    }

    private fun cancelLoad(type: RecordType) {
        // Cancelling runs the old job's completion handler, which leaves the flags alone if a
        // newer job is active.
        jobs[type.name]?.cancel()
    }

    /**
     * The pager shows a tab: its first page is loaded the first time, later switches keep the list.
     */
    fun switchTab(type: RecordType) {
        val holder = if (type == RecordType.SEND) sendState else receiveState
        // Reloading happens only for an empty list, e.g. after a failed or empty first load.
        if (holder.items.isEmpty()) resetList(type)
    }

    fun refreshList(type: RecordType) {
        resetList(type)
    }

    fun resetList(type: RecordType) {
        load(type, true)
    }

    private fun RecordState.onLoadCancelled(error: Throwable?) {
        clearRefreshFlags()
    }

    private fun onLoadDone(error: Throwable?) {
        uiState.isLoading = false
    }

    class RecordState(private val type: RecordType) : LoadStateHolder() {
        val items = mutableStateListOf<RedPacketRecordUiState>()
        var page by mutableIntStateOf(1)

        companion object
    }

    enum class RecordType {
        SEND,
        RECEIVE
    }

    enum class RecordStatus {
        SEND,
        RECEIVE,
        RETURN
    }

}
