package com.km.core.function.live.party

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.showError
import com.km.core.function.live.LiveApi
import com.km.core.function.live.LiveApi.CalvaRixApplyResult
import com.km.core.function.live.LiveApi.CalvaRixInviteResult
import app.invite.InviteAction
import app.invite.InviteViewModel
import app.invite.PartyHostManager
import app.invite.PartySeatState
import app.invite.StreamType
import app.report.SensorsTracker
import kotlinx.coroutines.launch
import app.live3.LiveRoomController
import com.therouter.TheRouter
import app.net.api.ApiResponse
import app.resultext.isSuccess
import lifecycle2.booleanToInt
import app.userhead.UserHeadState

class CalvaRixViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    companion object {
        fun toIndex(type: InviteAction): Int {
            return when (type) {
                InviteAction.Invite -> 0
                InviteAction.Apply -> 1
            }
        }

        fun fromIndex(type: Int): InviteAction {
            return when (type) {
                0 -> InviteAction.Invite
                1 -> InviteAction.Apply
                else -> error("错了")
            }
        }
    }

    val inviteViewModel = InviteViewModel(initIndex = savedStateHandle["initIndex"] ?: 0)
    private val api = LiveApi.getApi()

    private val context by lazy {
        // Resolved on first use. It throws if no LiveRoomController is registered by then.
        TheRouter.get(LiveRoomController::class.java)!!
    }

    /**
     * 邀请上麦名单
     * 申请上麦名单
     */
    private fun loadList(loadMore: Boolean, sortType: InviteAction) {
        val state = when (sortType) {
            InviteAction.Invite -> inviteViewModel.inviteList
            InviteAction.Apply -> inviteViewModel.applyList
        }
        // A load-more request goes ahead only while nothing is loading and the list is still
        // empty; otherwise it returns without touching any flag.
        if (state.isLoading && loadMore) {
            return
        }
        if (state.members.isNotEmpty() && loadMore) {
            return
        }
        state.clearRefreshFlags()
        if (loadMore) {
            state.execLoadingMore(true)
        } else {
            if (!state.canRefresh) {
                return
            }
            state.execRefreshing(true)
        }

        viewModelScope.launch {
            val roomContext = context.currContext ?: return@launch
            // Any boxed numeric roomId converts here. A non-numeric value throws
            // ClassCastException.
            val roomId = (roomContext.roomId as Number).toInt()
            val result = if (state.inviteType == InviteAction.Invite) {
                // mRefreshCount is sent as the paging cursor and replaced by the server's
                // refreshCount after each successful load.
                api.getInviteList(roomId.toString(), state.mRefreshCount)
            } else {
                api.getApplyList(roomId.toString(), state.mRefreshCount)
            }
            if (result.isSuccess()) {
                val data = (result as ApiResponse.Success).body.data
                when (data) {
                    is CalvaRixInviteResult -> {
                        state.members.clear()
                        val list = data.list.map {
                            PartySeatState(
                                null,
                                fansInfo = it.fansInfo,
                                guardLv = it.guardLv,
                                uid = it.uid,
                                userName = it.nick,
                                userHead = UserHeadState(it.headImg, it.apUrl)
                            ).also { seat -> seat.setVolume(it.inviteStatus) }
                        }
                        // distinctBy keeps the first entry for each seatIndex, so fetched rows
                        // sharing a seatIndex collapse to one.
                        state.members.addAll(list.plus(state.members).distinctBy { it.seatIndex })
                        // Only isEnd == 1 marks the last page; any other value leaves more pages
                        // to fetch.
                        state.mHasMore = (data.pageInfo.isEnd != 1)
                        state.mRefreshCount = data.pageInfo.refreshCount
                    }

                    is CalvaRixApplyResult -> {
                        state.members.clear()
                        val list = data.list.map {
                            PartySeatState(
                                if (it.mode == 2) StreamType.Video else StreamType.Voice,
                                fansInfo = it.fansInfo,
                                guardLv = it.guardLv,
                                uid = it.uid,
                                userName = it.nick,
                                userHead = UserHeadState(
                                    it.headImg,
                                    it.apUrl
                                )
                            )
                        }
                        state.members.addAll(list.distinctBy { it.seatIndex })
                        state.mHasMore = (data.pageInfo.isEnd != 1)
                        state.mRefreshCount = data.pageInfo.refreshCount
                    }
                }
                // The empty view shows only after a successful load with no rows. On failure, the
                // error block replaces the list only when no rows are shown, so earlier rows stay.
                if (state.members.isEmpty()) {
                    state.execShowEmpty(true)
                }
            } else {
                if (state.members.isEmpty()) {
                    state.execShowErrorBlock(true)
                }
            }
        }.invokeOnCompletion {
            state.clearLoadingFlags()
        }
    }

    fun refresh(sortType: InviteAction) {
        loadList(false, sortType)
    }

    fun loadMore(sortType: InviteAction) {
        loadList(true, sortType)
    }

    /**
     * 标记为用户
     * 此监听仅在邀请上麦中可用
     */
    fun markUser(seatIndex: Int) {
        inviteViewModel.updateRefreshing(true)
        viewModelScope.launch {
            // The seat changes only if the permission check returns true.
            if (PartyHostManager.checkPermission(seatIndex)) {
                inviteViewModel.inviteList.members.find { it.seatIndex == seatIndex }
                    ?.setVolume(1)
            }
        }.invokeOnCompletion {
            inviteViewModel.updateRefreshing(false)
        }
    }

    /**
     * 开启 / 关闭 连线
     */
    fun openConnection(open: Boolean) {
        // With no current room, nothing is tracked or sent.
        val roomContext = context.currContext ?: return
        val roomId = (roomContext.roomId as Number).toInt()
        if (open) {
            SensorsTracker.track("click_open_connection", mapOf("liveRid" to roomId))
        }
        viewModelScope.launch {
            inviteViewModel.updateRefreshing(true)
            val result = api.setConnectorStatus(roomId.toString(), open.booleanToInt())
            if (!result.isSuccess()) {
                (result as ApiResponse.Failure).showError()
            }
        }.invokeOnCompletion {
            inviteViewModel.updateRefreshing(false)
        }
    }

    /**
     * 处理上麦申请，成功后从申请名单中移除
     */
    fun handleApply(accept: Boolean, seatIndex: Int) {
        viewModelScope.launch {
            inviteViewModel.updateRefreshing(true)
            if (PartyHostManager.replyApply(seatIndex, accept)) {
                // When replyApply returns false, the seat stays in the apply list.
                inviteViewModel.applyList.members.removeIf { it.seatIndex == seatIndex }
            }
        }.invokeOnCompletion {
            inviteViewModel.updateRefreshing(false)
        }
    }

}
