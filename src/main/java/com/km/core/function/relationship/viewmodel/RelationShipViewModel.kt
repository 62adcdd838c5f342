/*
 * Holds the paged lists for a relationship screen with two walls, a relationship wall and a glory
 * wall, each split into CP, brother and sister sub-tabs. The public entry points all go through
 * startWallJob or loadRankPage with a force flag. Forced calls request page 1 and clear the list,
 * while other calls request the stored page plus one and append. Each started coroutine is stored
 * in wallJobs or rankJobs under a string key, so a new start can cancel the previous one and the
 * completion handler can tell whether it is still the latest. A forced relationship-wall load also
 * launches a forced reload of the matching relation list, which fills the CpRelationHolder inside
 * the relationship wall's sub-tab states.
 */
package com.km.core.function.relationship.viewmodel

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.showError
import com.km.core.function.relationship.RelationRankApi
import com.km.core.function.relationship.viewmodel.RelationShipViewModel.WallType.GloryWall
import com.km.core.function.relationship.viewmodel.RelationShipViewModel.WallType.RelationShipWall
import com.km.core.model.RelationRankUiBean
import com.km.core.model.RelationType
import app.evaluation.RoomService
import app.guard.GuardLevelState
import friend.intimacy.CpRelationHolder
import com.km.core.function.room_common.RoomTypeEnum
import app.report.RelationTab
import app.report.SensorsTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.user.level.UserLevelState
import app.loadstate.LoadStateHolder
import app.loadstate.tryStart
import session.UserSession
import call.result.Result2
import app.resultext.isSuccess
import app.userhead.UserHeadState

/**
 * Takes roomId from the SavedStateHandle and uses roomService only for the relationship-wall
 * invite list; rank and relation lists come from the RelationRankApi instance.
 */
class RelationShipViewModel(stateHandle: SavedStateHandle, private val roomService: RoomService) :
    ViewModel() {

    /**
     * Falls back to 0 when no roomId was saved, and the value is sent unchanged with every invite
     * list request.
     */
    val roomId = stateHandle.get<Int>("roomId") ?: 0

    // state:
    enum class WallType { RelationShipWall, GloryWall }

    /**
     * One row of the relationship-wall online list, built in startWallJob from a server item with
     * empty strings and level 0 put in place of missing fields.
     */
    data class OnLineListState(
        val uid: Int,
        val headState: UserHeadState,
        val nick: String,
        val userLevelState: UserLevelState,
        val guardLevelState: GuardLevelState
    )

    /**
     * Paging state of one sub-tab: the relationship wall fills onLineList, the glory wall fills
     * rankList, and loadRankPage fills the holder behind loadState.
     */
    class SubTypeState(val subType: RelationType) : LoadStateHolder() {
        companion object SubTypeCompanion

        private val loadingState: MutableState<Any?> = mutableStateOf(null)

        val onLineList: SnapshotStateList<OnLineListState> = mutableStateListOf()

        val rankList: SnapshotStateList<RelationRankUiBean> = mutableStateListOf()

        private val pageNumberState: MutableIntState = mutableIntStateOf(1)

        /**
         * Last page number the server reported; an appending load asks for this plus one, so after
         * a response of page 3 the next load requests page 4, and missing page info stores 0.
         */
        var pageNumber by pageNumberState

        /**
         * The holder is never reassigned in this class, only mutated through loadState, for
         * example cpInfo and userItems in loadRankPage.
         */
        private val loadStateHolder: MutableState<CpRelationHolder> = mutableStateOf(CpRelationHolder())

        val loadState: CpRelationHolder by loadStateHolder
    }

    /**
     * Groups the three sub-tab states of one wall; startWallJob and loadRankPage pick among them
     * with a when on RelationType.
     */
    class WallState(private val wallType: WallType) {
        private val selectedSubType: MutableState<RelationType?> = mutableStateOf(null)
        val cpState = SubTypeState(RelationType.CP)
        val brotherState = SubTypeState(RelationType.BROTHER)
        val sisterState = SubTypeState(RelationType.SISTER)
    }

    private val repository: RelationRankApi = RelationRankApi.getInstance()

    /**
     * The glory wall state is exposed directly, while the relationship wall state is reached
     * through getRelationShipWallState.
     */
    val gloryWallState = WallState(GloryWall)
    private val relationShipWallState = WallState(RelationShipWall)

    /**
     * launch job:
     */
    private val rankJobs: MutableMap<String, Job?> = mutableMapOf(
        RelationType.CP.name to null,
        RelationType.BROTHER.name to null,
        RelationType.SISTER.name to null
    )
    /**
     * Keys join the wall name and relation name, so GloryWall with CP gives "GloryWallCP", whereas
     * rankJobs above uses the relation name alone, such as "CP"; a null entry means nothing has
     * been launched for that key yet.
     */
    private val wallJobs: MutableMap<String, Job?> = mutableMapOf(
        "${RelationShipWall.name}${RelationType.CP.name}" to null,
        "${RelationShipWall.name}${RelationType.BROTHER.name}" to null,
        "${RelationShipWall.name}${RelationType.SISTER.name}" to null,
        "${GloryWall.name}${RelationType.CP.name}" to null,
        "${GloryWall.name}${RelationType.BROTHER.name}" to null,
        "${GloryWall.name}${RelationType.SISTER.name}" to null
    )

    /**
     * Starts one page load for a wall sub-tab, either forced (page 1, list cleared) or appending
     * (next page).
     */
    private fun startWallJob(type: WallType, subType: RelationType, force: Boolean) {
        // The tracking event fires on every call, before tryStart decides whether a load actually
        // starts.
        SensorsTracker.trackEventPairs("show_relation_wall", "liveMode" to RoomTypeEnum.Chat.code,
            "relationWallType" to if (type == RelationShipWall) RelationTab.RelationWall.value else RelationTab.RelationRank.value)
        // RelationShipWall maps to relationShipWallState, and any other WallType maps to
        // gloryWallState.
        val subTypeState = when (type) {
            RelationShipWall -> when (subType) {
                RelationType.CP -> relationShipWallState.cpState
                RelationType.BROTHER -> relationShipWallState.brotherState
                RelationType.SISTER -> relationShipWallState.sisterState
            }
            else -> when (subType) {
                RelationType.CP -> gloryWallState.cpState
                RelationType.BROTHER -> gloryWallState.brotherState
                RelationType.SISTER -> gloryWallState.sisterState
            }
        }

        // The lambda handed to tryStart cancels the job stored for this wall and sub-tab; a new
        // job is launched only when tryStart returns true.
        if (subTypeState.tryStart(force) {
                cancelWallJob(type, subType)
            }) {
            // The job is stored under its key so the completion handler below can compare itself
            // with the latest entry.
            wallJobs["${type.name}${subType.name}"] = viewModelScope.launch {
                if (type == RelationShipWall) {
                    // Launches a separate forced relation-list reload through loadRankPage; it
                    // runs as its own job and is not awaited before the invite request below.
                    if (force) restartRankPage(subType)
                    // A forced call asks for page 1, otherwise the stored pageNumber plus one.
                    val result = roomService.getRelInviteUserList(
                        roomId,
                        subType.value,
                        if (force) 1 else subTypeState.pageNumber + 1
                    )
                    if (result.isSuccess()) {
                        val data = (result as Result2.Success).body.data
                        // A successful response with null data leaves the list, flags and page
                        // number untouched.
                        if (null != data) {
                            if (force) subTypeState.onLineList.clear()
                            // Paging stays enabled unless the server reports finished as 1, and a
                            // missing pageInfo counts as not finished.
                            subTypeState.setEnabled(data.pageInfo?.getFinished() != 1)
                            subTypeState.onLineList.addAll(
                                data.list?.map { item ->
                                    OnLineListState(
                                        item.uid,
                                        UserHeadState(item.headImg),
                                        item.nick ?: "",
                                        UserLevelState(
                                            item.singerTitle ?: "",
                                            item.singerTitleLv ?: 0
                                        ),
                                        GuardLevelState(item.guardLv ?: 0)
                                    )
                                } ?: emptyList())
                            subTypeState.pageNumber = data.pageInfo?.getPage() ?: 0
                            if (subTypeState.onLineList.isEmpty()) subTypeState.setLoadingMore(true)
                        }
                    } else if (subTypeState.onLineList.isEmpty()) {
                        // A failure is only shown when the list is still empty; with rows already
                        // on screen the error is dropped and the list kept.
                        subTypeState.setLoadingFirst(true)
                        (result as Result2.Failure).showError()
                    }
                } else {
                    // The glory wall reads ranks from the repository rather than roomService,
                    // passing the current user's uid.
                    val result = repository.getRelRankList(
                        subType.value,
                        UserSession.getUid(),
                        if (force) 1 else subTypeState.pageNumber + 1
                    )
                    if (result.isSuccess()) {
                        val data = (result as Result2.Success).body.data
                        if (null != data) {
                            if (force) subTypeState.rankList.clear()
                            subTypeState.setEnabled(data.pageInfo?.getFinished() != 1)
                            // Rank beans are appended as received, without mapping into row
                            // states.
                            subTypeState.rankList.addAll(data.list ?: emptyList())
                            subTypeState.pageNumber = data.pageInfo?.getPage() ?: 0
                            if (subTypeState.rankList.isEmpty()) subTypeState.setLoadingMore(true)
                        }
                    } else if (subTypeState.rankList.isEmpty()) {
                        subTypeState.setLoadingFirst(true)
                        (result as Result2.Failure).showError()
                    }
                }
            }.apply {
                // invokeOnCompletion also runs on failure and cancellation, so the refresh flags
                // are cleared however the job ends, unless a newer job of this wall is running.
                invokeOnCompletion {
                    val current = wallJobs["${type.name}${subType.name}"]
                    if (current === this || current?.isActive != true) subTypeState.clearRefreshFlags()
                }
            }
        }
    }

    /**
     * Cancels the stored job for the pair if there is one; the map entry stays and is overwritten
     * by the next launch.
     */
    private fun cancelWallJob(type: WallType, subType: RelationType) {
        wallJobs["${type.name}${subType.name}"]?.cancel()
    }

    /**
     * Loads a page of the current user's relation list into the CpRelationHolder of the
     * relationship wall's sub-tab states, called from loadMoreRank and from forced
     * relationship-wall loads.
     */
    private fun loadRankPage(type: RelationType, force: Boolean) {
        val subTypeState = when (type) {
            // CP uses cpState's own holder and BROTHER uses brotherState's brotherRelation holder.
            // Every other type uses sisterState's sisterRelation.
            RelationType.CP -> relationShipWallState.cpState.loadState.brotherRelation
            RelationType.BROTHER -> relationShipWallState.brotherState.loadState.brotherRelation
            else -> relationShipWallState.sisterState.loadState.sisterRelation
        }

        if (subTypeState.tryStart( force) {
                cancelRankJob(type)
            }) {
            // Forced reloads from startWallJob and loadMoreRank share one job slot per relation,
            // so the cancel lambda above can stop a job started by either.
            rankJobs[type.name] = viewModelScope.launch {
                // The holder's count serves as the last page, so when not forced a stored count of
                // 2 requests page 3.
                val result = repository.getRelationUserList(
                    UserSession.getUid(),
                    type.value,
                    if (force) 1 else subTypeState.count + 1
                )
                if (result.isSuccess()) {
                    val data = (result as Result2.Success).body.data
                    if (null != data) {
                        if (force) {
                            subTypeState.userItems.clear()
                            // cpInfo is written to cpState's holder whichever relation is being
                            // reloaded, and only on forced loads.
                            data.cpInfo?.let { item ->
                                relationShipWallState.cpState.loadState.cpInfo = item
                            }
                        }
                        subTypeState.setEnabled(data.pageInfo.getFinished() != 1)
                        subTypeState.userItems.addAll(data.list)
                        subTypeState.count = data.pageInfo.getPage()
                        if (subTypeState.userItems.isEmpty()) subTypeState.setLoadingMore(true)
                    }
                } else if (subTypeState.userItems.isEmpty()) {
                    subTypeState.setLoadingFirst(true)
                    (result as Result2.Failure).showError()
                }
            }.apply {
                // Same latest-job check as the wall completion handler, made against rankJobs so a
                // newer running job keeps its refresh flags.
                invokeOnCompletion {
                    val current = rankJobs[type.name]
                    if (current === this || current?.isActive != true) subTypeState.clearRefreshFlags()
                }
            }
        }
    }

    private fun cancelRankJob(type: RelationType) {
        rankJobs[type.name]?.cancel()
    }

    /**
     * API:
     */
    fun getRelationShipWallState() = relationShipWallState

    // 加载更多
    fun loadMoreRank(type: RelationType) = loadRankPage(type, false)

    /**
     * Appends the next page of a wall sub-tab; reloadWall and forceWall start over from page 1.
     */
    fun loadWall(type: WallType, subType: RelationType) =
        startWallJob(type, subType, false)

    fun reloadWall(type: WallType, subType: RelationType) =
        forceWall(type, subType)

    // 重新加载第一页:
    fun forceWall(type: WallType, subType: RelationType) =
        startWallJob(type, subType, true)

    // 重新加载第一页:
    private fun restartRankPage(type: RelationType) = loadRankPage(type, true)
}
