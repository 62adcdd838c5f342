/*
 * Manages two paged seat lists, invite and apply, held by an InviteViewModel, and sends seat,
 * permission and connection requests for the current live room. refresh and loadMore both go
 * through loadList, which blocks overlapping loads and sets loading flags. It then fetches a page
 * for the room found through the router-provided LiveRoomController, merges the rows into that
 * list's members, and clears the loading flags when its coroutine ends. markUser, openConnection
 * and handleApply each raise the shared refreshing flag for their coroutine and lower it on
 * completion. Page index 0 is the invite list and 1 the apply list.
 */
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
import app.resultext.isSuccess
import app.ui.booleanToInt
import call.result.Result2
import app.userhead.UserHeadState

class CalvaRixViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    companion object {
        /**
         * Maps an action to its page index, and fromIndex is the inverse, so
         * fromIndex(toIndex(Apply)) gives Apply.
         */
        fun toIndex(type: InviteAction): Int {
            return when (type) {
                InviteAction.Invite -> 0
                InviteAction.Apply -> 1
            }
        }

        /**
         * Any index other than 0 or 1 throws IllegalStateException through error().
         */
        fun fromIndex(type: Int): InviteAction {
            return when (type) {
                0 -> InviteAction.Invite
                1 -> InviteAction.Apply
                else -> error("错了")
            }
        }
    }

    /**
     * The starting page comes from the "initIndex" saved-state entry and falls back to 0, the
     * invite page, when that entry is absent.
     */
    val inviteViewModel = InviteViewModel(initialPageIndex = savedStateHandle["initIndex"] ?: 0)
    private val api = LiveApi.getApi()

    /**
     * Resolved on first use, not at construction; if the router has no LiveRoomController, the !!
     * throws NullPointerException at that first access.
     */
    private val context by lazy {
        TheRouter.get(LiveRoomController::class.java)!!
    }

    /**
     * 邀请上麦名单
     * 申请上麦名单
     */
    private fun loadList(loadMore: Boolean, sortType: InviteAction) {
        // Picks which of the two lists this call reads and writes; all flags, pages and members
        // below belong to that list.
        val state = when (sortType) {
            InviteAction.Invite -> inviteViewModel.inviteList
            InviteAction.Apply -> inviteViewModel.applyList
        }
        // A load-more request goes ahead only while nothing is loading and more pages
        // remain; otherwise it returns without touching any flag.
        if ((state.isLoadingMore() || state.isLoadingFirst()) && loadMore) {
            return
        }
        if (!state.hasMore && loadMore) {
            return
        }
        state.clearRefreshFlags()
        state.isEmpty = false
        state.isError = false
        if (loadMore) {
            state.setLoadingMore(true)
        } else {
            // A refresh goes ahead only while the list reports itself enabled; by this point the
            // refresh, empty and error flags have already been reset.
            if (!state.isEnabled()) {
                return
            }
            state.setLoadingFirst(true)
        }

        viewModelScope.launch {
            // Without a room context the coroutine ends early, and the completion handler still
            // clears the loading flags.
            val roomContext = context.getContext3() ?: return@launch
            val roomId = roomContext.roomId
            // A refresh asks for page 1 and a load-more for the page after refreshCount, which
            // holds the server's page after each successful load.
            val page = if (loadMore) state.refreshCount + 1 else 1
            val result = if (state.inviteType == InviteAction.Invite) {
                api.getInviteList(roomId.toString(), page)
            } else {
                api.getApplyList(roomId.toString(), page)
            }
            if (result.isSuccess()) {
                val data = (result as Result2.Success).body.data
                when (data) {
                    is CalvaRixInviteResult -> {
                        // Members are cleared only once a refresh succeeds, so a failed refresh
                        // keeps the previous rows.
                        if (!loadMore) state.members.clear()
                        val list = data.list.map {
                            PartySeatState(
                                null,
                                user = it.fansInfo,
                                userId = it.guardLv,
                                seatIndex = it.uid,
                                nick = it.nick,
                                headState = UserHeadState(it.headImg, it.apUrl)
                            ).also { seat -> seat.volume = it.inviteStatus }
                        }
                        // distinctBy keeps the first entry for each seatIndex, so fetched rows
                        // sharing a seatIndex collapse to one; seats already listed are not added again.
                        val known = state.members.map { it.seatIndex }.toSet()
                        state.members.addAll(list.distinctBy { it.seatIndex }.filter { it.seatIndex !in known })
                        // Only finished == 1 marks the last page; any other value leaves more pages
                        // to fetch.
                        state.hasMore = (data.pageInfo.finished != 1)
                        state.refreshCount = data.pageInfo.page
                    }

                    is CalvaRixApplyResult -> {
                        if (!loadMore) state.members.clear()
                        val list = data.list.map {
                            PartySeatState(
                                if (it.mode == 2) StreamType.Video else StreamType.Voice,
                                user = it.fansInfo,
                                userId = it.guardLv,
                                seatIndex = it.uid,
                                nick = it.nick,
                                headState = UserHeadState(
                                    it.headImg,
                                    it.apUrl
                                )
                            )
                        }
                        // Here duplicates are dropped only within the fetched page; rows are not
                        // checked against seats already in the list.
                        state.members.addAll(list.distinctBy { it.seatIndex })
                        state.hasMore = (data.pageInfo.finished != 1)
                        state.refreshCount = data.pageInfo.page
                    }
                }
                // Empty is flagged only when a successful load leaves no members, for example a
                // first page with an empty list.
                if (state.members.isEmpty()) {
                    state.isEmpty = true
                }
            } else {
                // A failed load flags an error only when nothing is shown; with rows already
                // present, the failure leaves them and sets no error.
                if (state.members.isEmpty()) {
                    state.isError = true
                }
            }
        }.invokeOnCompletion {
            // Runs whether the coroutine completed, failed or was cancelled, so the loading flags
            // never outlive the request.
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
     * 切换邀请 / 申请页，并刷新该页名单
     */
    fun selectAction(action: InviteAction) {
        // The page index is switched before the refresh, so Apply sets index 1 and then reloads
        // the apply list from page 1.
        inviteViewModel.pageIndex = toIndex(action)
        refresh(action)
    }

    /**
     * 标记为用户
     * 此监听仅在邀请上麦中可用
     */
    fun markUser(seatIndex: Int) {
        // Set synchronously before launching, so the busy state shows at once; the completion
        // handler clears it even if the permission check throws.
        inviteViewModel.refreshing = true
        viewModelScope.launch {
            // Only when the permission check passes is the matching invite entry's volume set to
            // 1; if no entry matches, nothing changes.
            if (PartyHostManager.checkPermission(seatIndex)) {
                inviteViewModel.inviteList.members.find { it.seatIndex == seatIndex }
                    ?.volume = 1
            }
        }.invokeOnCompletion {
            inviteViewModel.refreshing = false
        }
    }

    /**
     * 开启 / 关闭 连线
     */
    fun openConnection(open: Boolean) {
        // With no room context there is no tracking event and no request; the event is sent only
        // when opening.
        val roomContext = context.getContext3() ?: return
        val roomId = roomContext.roomId
        if (open) {
            SensorsTracker.trackEvent("click_open_connection", mapOf("liveRid" to roomId))
        }
        viewModelScope.launch {
            // Unlike markUser, this raises the busy flag inside the coroutine, once it starts
            // running.
            inviteViewModel.refreshing = true
            val result = api.setConnectorStatus(roomId.toString(), open.booleanToInt())
            // On success nothing local changes; on failure the error carried by the result is
            // shown.
            if (!result.isSuccess()) {
                result.showError()
            }
        }.invokeOnCompletion {
            inviteViewModel.refreshing = false
        }
    }

    /**
     * 处理上麦申请，成功后从申请名单中移除
     */
    fun handleApply(accept: Boolean, seatIndex: Int) {
        viewModelScope.launch {
            inviteViewModel.refreshing = true
            // After a successful request, every applicant with this seatIndex is removed from the
            // apply list, whether the request accepted or rejected.
            if (PartyHostManager.requestSeatMic(seatIndex, accept)) {
                inviteViewModel.applyList.members.removeIf { it.seatIndex == seatIndex }
            }
        }.invokeOnCompletion {
            inviteViewModel.refreshing = false
        }
    }

}
