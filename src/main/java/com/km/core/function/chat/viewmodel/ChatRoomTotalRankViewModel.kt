/*
 * Loads paged rank lists for one chat room, in two rank kinds (room and rainbow), each with day,
 * week and month tabs. The public calls all go into fetch. Fetch picks the tab's SubTypeState and
 * passes tryStart a lambda that cancels that tab's earlier job. If tryStart returns true, it
 * launches a coroutine that calls one of two RoomService endpoints. It then maps the response into
 * RoomRankListState rows, the caller's own entry and the page number. Running jobs are tracked in
 * roomJobs by tab key, and a completion handler clears the tab's refresh flags.
 */
package com.km.core.function.chat.viewmodel

import app.prinemex.AnchorLevelState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.showError
import app.guard.GuardLevelState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.user.level.UserLevelState
import app.loadstate.LoadStateHolder
import app.loadstate.tryStart
import call.result.Result2
import app.resultext.isSuccess
import app.evaluation.RoomService
import app.ui.NumberFormatter.formatCompactInt
import app.userhead.UserHeadState

/**
 * Each of the six tabs keeps its own list, page and job, so loading one tab leaves the others
 * untouched.
 */
class ChatRoomTotalRankViewModel(
    private val roomService: RoomService,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Falls back to 0 when the saved state has no room id, and is sent as the last argument of
     * both rank requests.
     */
    val roomId: Int = savedStateHandle["extra_talk_room_room_id"] ?: 0
    /**
     * Keys are type name plus sub-type name, for example ROOM and WEEK give "ROOMWEEK", so the six
     * keys cover every combination; values stay null until that tab first loads.
     */
    private val roomJobs: MutableMap<String, Job?> = mutableMapOf(
        "ROOMDAY" to null,
        "ROOMWEEK" to null,
        "ROOMMONTH" to null,
        "RAINBOWDAY" to null,
        "RAINBOWWEEK" to null,
        "RAINBOWMONTH" to null
    )
    private val roomStatesByType = RankStateHolder(RoomType.ROOM)
    private val rainbowStatesByType = RankStateHolder(RoomType.RAINBOW)

    /**
     * One displayed rank row, with value equality over all ten fields, private ones included.
     */
    class RoomRankListState(
        private val uid: Int,
        val headState: UserHeadState,
        val nick: String,
        val rainbowCount: String,
        val rank: Int,
        private val userLevelState: UserLevelState,
        val anchorLevelState: AnchorLevelState,
        private val guardLevelState: GuardLevelState,
        val roomName: String,
        val roomCover: String
    ) {
        // 重写equals方法
        override fun equals(other: Any?): Boolean {
            // 如果两个对象引用相等，则返回true
            if (this === other) return true
            // 如果other不是RoomRankListState类型，则返回false
            if (other !is RoomRankListState) return false
            // 比较uid属性
            if (this.uid != other.uid) return false
            // 比较headState属性
            if (this.headState != other.headState) return false
            // 比较nick属性
            if (this.nick != other.nick) return false
            // The remaining fields are compared the same way, so two rows are equal only when all
            // ten properties match.
            if (this.rainbowCount != other.rainbowCount) return false
            if (this.rank != other.rank) return false
            if (this.userLevelState != other.userLevelState) return false
            if (this.anchorLevelState != other.anchorLevelState) return false
            if (this.guardLevelState != other.guardLevelState) return false
            if (this.roomName != other.roomName) return false
            if (this.roomCover != other.roomCover) return false
            // 如果所有属性都相等，则返回true
            return true
        }

        // 重写hashCode方法
        override fun hashCode(): Int {
            // 使用uid属性计算哈希值
            var result = uid.hashCode()
            // 将headState属性的哈希值加到结果上
            result = 31 * result + headState.hashCode()
            // 将nick属性的哈希值加到结果上
            result = 31 * result + nick.hashCode()
            // 将rainbowCount属性的哈希值加到结果上
            result = 31 * result + rainbowCount.hashCode()
            // 将rank属性的哈希值加到结果上
            result = 31 * result + rank.hashCode()
            // The other fields fold in with the same factor 31, the same fields equals checks, so
            // equal rows get equal hash codes.
            result = 31 * result + userLevelState.hashCode()
            result = 31 * result + anchorLevelState.hashCode()
            result = 31 * result + guardLevelState.hashCode()
            result = 31 * result + roomName.hashCode()
            result = 31 * result + roomCover.hashCode()

            // 返回最终的哈希值
            return result
        }

        // Also prints the private uid and level fields, which have no public getters.
        override fun toString(): String {
            return "RoomRankListState(uid=$uid, headState=$headState, nick=$nick, rainbowCount=$rainbowCount, rank=$rank, userLevelState=$userLevelState, anchorLevelState=$anchorLevelState, guardLevelState=$guardLevelState, roomName=$roomName, roomCover=$roomCover)"
        }
    }

    /**
     * State of one tab; load flags such as setEnabled and setLoadingFirst come from
     * LoadStateHolder, and tryStart is an imported extension on it.
     */
    class SubTypeState(private val subType: RankSubType) : LoadStateHolder() {
        private var extraState by mutableStateOf<Any?>(null)

        /**
         * Rows grow with each loaded page and are cleared only when a first-page request succeeds.
         */
        val items = mutableStateListOf<RoomRankListState>()

        /**
         * The caller's own rank entry; it becomes null when the response has no self entry or its
         * uid is 0.
         */
        private var stateValue by mutableStateOf<RoomRankListState?>(null)
        val state: RoomRankListState? get() = stateValue

        /**
         * Starts at 1 and is replaced by the page the server reports; loadMore asks for page + 1,
         * so after page 2 it requests 3.
         */
        private var pageState by mutableIntStateOf(1)
        val page: Int get() = pageState

        fun setState(value: RoomRankListState?) {
            stateValue = value
        }

        fun setPage(value: Int) {
            pageState = value
        }

        companion object
    }

    /**
     * Groups the three period tabs of one rank kind.
     */
    class RankStateHolder(
        private val type: RoomType,
    ) {
        val dayState = SubTypeState(RankSubType.DAY)
        val weekState = SubTypeState(RankSubType.WEEK)
        val monthState = SubTypeState(RankSubType.MONTH)
        private var isLoading by mutableStateOf<Any?>(null)
    }

    val rainbowStates: RankStateHolder get() = rainbowStatesByType
    val roomStates: RankStateHolder get() = roomStatesByType

    /**
     * Asks for the page after the stored one and appends the rows to the current list.
     */
    fun loadMore(type: RoomType, subType: RankSubType) {
        fetch(type, subType, isFirst = false)
    }

    /**
     * Same request as refresh.
     */
    fun reload(type: RoomType, subType: RankSubType) {
        refresh(type, subType)
    }

    /**
     * Asks for page 1 again; the old rows stay until the new response succeeds.
     */
    fun refresh(type: RoomType, subType: RankSubType) {
        fetch(type, subType, isFirst = true)
    }

    private fun fetch(type: RoomType, subType: RankSubType, isFirst: Boolean) {
        val holder = when (type) {
            RoomType.ROOM -> roomStatesByType
            RoomType.RAINBOW -> rainbowStatesByType
        }
        val state = when (subType) {
            RankSubType.DAY -> holder.dayState
            RankSubType.WEEK -> holder.weekState
            RankSubType.MONTH -> holder.monthState
        }
        // The key built here is also the roomJobs key that the completion handler checks below.
        if (state.tryStart(isFirst) { roomJobs[type.name + subType.name]?.cancel() }) {
            val refresh = type.name + subType.name
            val launch = viewModelScope.launch {
                // Both endpoints get the same arguments: the lowercase period ("day", "week" or
                // "month"), a constant 1, the page and roomId.
                val response = if (type == RoomType.ROOM) {
                    roomService.chatRoomList(
                        subType.name.lowercase(),
                        1,
                        if (isFirst) 1 else state.page + 1,
                        roomId
                    )
                } else {
                    roomService.chatRoomRainbowRankList(
                        subType.name.lowercase(),
                        1,
                        if (isFirst) 1 else state.page + 1,
                        roomId
                    )
                }
                if (response.isSuccess) {
                    // The cast depends on isSuccess being true only for Result2.Success; if data
                    // is null, no state changes.
                    val data = (response as Result2.Success).body.data
                    if (data != null) {
                        // Clearing only after success keeps the old rows on screen when a refresh
                        // fails.
                        if (isFirst) {
                            state.items.clear()
                        }
                        // Paging stops only when pageInfo.finished is 1; a missing pageInfo leaves
                        // it enabled.
                        state.setEnabled(data.pageInfo?.finished != 1)
                        // Null entries are dropped; the mapping lambda never returns null, so each
                        // remaining entry becomes a row.
                        state.items += (data.list ?: emptyList()).filterNotNull().mapNotNull {
                            // A missing score or rank becomes 0; a missing room name or cover
                            // becomes "". The user level takes anchorLv, as the anchor level does.
                            RoomRankListState(
                                uid = it.uid,
                                headState = UserHeadState(
                                    img = it.headImg
                                ),
                                nick = it.nick,
                                rainbowCount = formatCompactInt(
                                    it.rankInfo?.score ?: 0
                                ),
                                rank = it.rankInfo?.rank ?: 0,
                                userLevelState = UserLevelState(
                                    levelTitle = it.singerTitle,
                                    level = it.anchorLv
                                ),
                                anchorLevelState = AnchorLevelState(
                                    level = it.anchorLv
                                ),
                                guardLevelState = GuardLevelState(
                                    level = it.guardLv
                                ),
                                roomName = it.roomInfo?.rName ?: "",
                                roomCover = it.roomInfo?.cover ?: ""
                            )
                        }
                        // A self entry with uid 0 is treated as absent
                        state.setState(data.self?.takeIf { it.uid != 0 }?.let {
                            // The self entry goes through the same mapping as the list rows.
                            RoomRankListState(
                                uid = it.uid,
                                headState = UserHeadState(
                                    img = it.headImg
                                ),
                                nick = it.nick,
                                rainbowCount = formatCompactInt(
                                    it.rankInfo?.score ?: 0
                                ),
                                rank = it.rankInfo?.rank ?: 0,
                                userLevelState = UserLevelState(
                                    levelTitle = it.singerTitle,
                                    level = it.anchorLv
                                ),
                                anchorLevelState = AnchorLevelState(
                                    level = it.anchorLv
                                ),
                                guardLevelState = GuardLevelState(
                                    level = it.guardLv
                                ),
                                roomName = it.roomInfo?.rName ?: "",
                                roomCover = it.roomInfo?.cover ?: ""
                            )
                        })
                        // A missing pageInfo stores 0, so the next loadMore asks for page 1.
                        state.setPage(data.pageInfo?.page ?: 0)
                        // Reached only when this page brought no rows and none were kept from
                        // earlier pages.
                        if (state.items.isEmpty()) {
                            state.setLoadingMore(true)
                        }
                    }
                } else {
                    // A failure sets the flag and shows the error only when the tab has no rows;
                    // with rows shown, it is silent.
                    if (state.items.isEmpty()) {
                        state.setLoadingFirst(true)
                        (response as Result2.Failure).showError()
                    }
                }
            }
            // This runs on normal completion, failure and cancellation; the refresh flags are reset
            // unless a newer job of this tab is still running.
            launch.invokeOnCompletion {
                // If a refresh cancelled job A and stored job B, A's handler sees B still running
                // and leaves the flags for B to reset.
                val current = roomJobs[refresh]
                if (current === launch || current?.isActive != true) state.clearRefreshFlags()
            }
            // The handler is registered before the job is stored, and it reads the map only when
            // the job ends.
            roomJobs[refresh] = launch
        }
    }

    /**
     * Its names form the first half of the roomJobs keys and select which endpoint fetch calls.
     */
    enum class RoomType {
        ROOM,
        RAINBOW,
    }

    /**
     * Its names form the second half of the roomJobs keys and are sent lowercase as the rank
     * period.
     */
    enum class RankSubType {
        DAY,
        WEEK,
        MONTH
    }
}
