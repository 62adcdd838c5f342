/*
 * Drives a user card dialog shown inside a room: it reads the room info and a target id from the
 * SavedStateHandle, fetches that user's profile through RoomService and fills one UserCardState.
 * For rooms that are not Live it also loads a relation list, padded to a fixed length. The public
 * actions (block, black, follow, kick, manager role) each call a service in viewModelScope and,
 * only on success, update the same state object the UI reads through getUiState. The actions that
 * change the local user state do nothing locally until the profile request has filled currentUser.
 */
package com.km.core.composewidget.user_card

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.AppContextHolder
import session.UserSession
import com.km.core.R
import com.km.core.function.relationship.RelationRankApi
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.model.RelationUserItemBean
import app.focus2.FocusManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.net.api.showError
import app.resultext.isSuccess
import call.result.Result2
import app.room.role.RoomRole
import app.evaluation.RoomService
import app.navigation.showToastRes
import app.room.toAvatarInfo
import app.room.toDisplayInfo
import app.room.toRoomMember
import java.io.Serializable

/**
 * Construction needs ROOM_INFO in the SavedStateHandle; without it, building uiState throws
 * IllegalStateException before any request starts.
 */
class UserCardViewModel(
    savedStateHandle: SavedStateHandle,
    private val roomService: RoomService
) : ViewModel() {
    /**
     * There is one job per action family, and a new call is dropped while the previous one in its
     * family is still active; toggleBlack and removeBlack share blackJob, and toggleBlock and
     * removeBlock share blockJob, so they cannot overlap.
     */
    private var focusJob: Job? = null
    private var blackJob: Job? = null
    private var blockJob: Job? = null
    private var managerJob: Job? = null
    /**
     * This is read from the "uid" key and falls back to 0 when absent; it is the target passed to
     * getUserInfo, getRelationUserList, setUserStatus, unsetUserStatus and changeUserRole.
     */
    private val roomId: Int = savedStateHandle.get<Int>("uid") ?: 0
    /**
     * One instance lives for the whole ViewModel; coroutines reassign its fields in place instead
     * of publishing new state objects.
     */
    private val uiState = UserCardDialogs.UserCardState(
        roomInfo = savedStateHandle.get<RoomInfoForUserCard>("ROOM_INFO")
            ?: throw IllegalStateException("缺乏房间信息")
    )
    
    private val relationRepository = RelationRankApi.getInstance()

    companion object {
        /** 有cp时关系列表取的条数，没有cp时少取一条，不足时填充空节点 */
        const val MAX_SHOWN_ITEMS = 8
    }

    /**
     * 用户卡片所需的房间信息。
     * */
    data class RoomInfoForUserCard(
        /** 房间类型 */
        val type: RoomTypeEnum,
        /** 房间ID */
        val rid: Int,
        /** 我在房间中的角色 */
        val myRole: RoomRole,
    ) : Serializable

    init {
        // The menu is trimmed synchronously in init, so the entry is already gone before the
        // profile arrives.
        uiState.menuItems.also {
            // 直播间主播不能 @
            if (uiState.roomInfo.type == RoomTypeEnum.Live && uiState.roomInfo.myRole == RoomRole.RoomOwner) {
                it.remove(UserCardDialogs.UserCardState.MenuEntry.MENTION)
            }
        }
        viewModelScope.launch {
            val result = roomService.getUserInfo(roomId, uiState.roomInfo.rid)
            if (result.isSuccess()) {
                // If the body or userInfo is null, the coroutine ends quietly and the state keeps
                // its defaults, with no error shown.
                val data = (result as Result2.Success).body.data ?: return@launch
                val info = data.userInfo ?: return@launch
                // This is true only when the card's id equals the logged-in session uid.
                uiState.isRoomManager = roomId == UserSession.getUid()
                // Codes map as 1 to FOCUS_BACK, 2 to ALREADY_FOCUS and 3 to EACH_FOCUS; any other
                // value, including unknown ones, shows ADD_FOCUS.
                uiState.focusState = when (data.followingStatus) {
                    1 -> UserCardDialogs.UserCardState.FocusState.FOCUS_BACK
                    2 -> UserCardDialogs.UserCardState.FocusState.ALREADY_FOCUS
                    3 -> UserCardDialogs.UserCardState.FocusState.EACH_FOCUS
                    else -> UserCardDialogs.UserCardState.FocusState.ADD_FOCUS
                }
                uiState.currentUser = UserCardDialogs.UserCardInfo(
                    userId = info.uid,
                    avatarInfo = info.toAvatarInfo(),
                    userInfo = info.toDisplayInfo(true),
                    vipLevel = info.vipLevel,
                    buildSummary = info.buildSummary(),
                    guardLv = info.guardLv,
                    medal = info.medals?.firstOrNull() ?: 0,
                    anchorLv = info.anchorLv,
                    relationState = when (info.status) {
                        // These are the same codes the status actions send: 1 is Block and 2 is
                        // Black, and 3 means both; anything else is Normal.
                        1 -> UserCardDialogs.RelationState.Block
                        2 -> UserCardDialogs.RelationState.Black
                        3 -> UserCardDialogs.RelationState.BlockAndBlack
                        else -> UserCardDialogs.RelationState.Normal
                    },
                    // 通过房管，房主，普用户的方式确定用户角色。
                    roleState = when (info.role) {
                        // 400 is also the value setManagerRole sends when granting manager.
                        400 -> RoomRole.Manager
                        500 -> RoomRole.RoomOwner
                        else -> RoomRole.Normal
                    },
                    member = info.toRoomMember(),
                    cpUrl = info.cpUrl,
                    cbUrl = info.cbUrl
                )
            } else {
                showError(result)
            }
        }

        // 加载 CP 等关系数据
        if (uiState.roomInfo.type != RoomTypeEnum.Live) {
            loadRelationList()
        }
    }
    
    /**
     * 加载 CP 等关系数据
     */
    private fun loadRelationList() {
        // For example, with a cp and 10 list items, relatedUsers holds the cp plus the first 8
        // items, 9 entries in all; with no cp and 3 items, it holds those 3 plus 4 empty beans,
        // giving 7.
        viewModelScope.launch {
            val result = relationRepository.getRelationUserList(roomId)
            if (result.isSuccess()) {
                val data = (result as Result2.Success).body.data
                val list = data?.list ?: emptyList()
                val cpInfo = data?.cpInfo?.info
                val newList = mutableListOf<RelationUserItemBean>()
                // Clearing first stops a repeated load from appending twice, and it puts the cp
                // entry, when present, at index 0.
                uiState.relatedUsers.clear()
                // 数据条数按照有cp是8个，没有cp是7个
                val shownLength = 
                    if (cpInfo != null){
                        uiState.relatedUsers.add(cpInfo)
                        MAX_SHOWN_ITEMS
                    } else MAX_SHOWN_ITEMS - 1
                // This takes only as many items as shownLength allows, and otherwise keeps the
                // list and pads it.
                if (list.size > shownLength){
                    newList.addAll(list.take(shownLength))
                } else {
                    newList.addAll(list)
                    // 不足的添加空节点补充
                    val offset = shownLength - list.size
                    // The offset is always positive here because this branch runs only when
                    // list.size <= shownLength; it is 0 only when they are equal.
                    if (offset > 0) {
                        for (i in 0 until offset) {
                            newList.add(
                                RelationUserItemBean()
                            )
                        }
                    }
                }
                uiState.relatedUsers.addAll(newList)
            } else {
                showError(result)
            }
        }
    }

    /** 拉黑 */
    fun toggleBlack() {
        if (blackJob?.isActive == true) {
            return
        }

        blackJob = viewModelScope.launch {
            // Status code 2 is the Black code read in init; a prior Block state is combined into
            // BlockAndBlack on success.
            val result = roomService.setUserStatus(uiState.roomInfo.rid, roomId, 2)
            if (result.isSuccess()) {
                // If the profile has not loaded yet, the server change still happens but no local
                // state changes and no toast is shown.
                val currentUser = uiState.currentUser ?: return@launch
                if (currentUser.relationState == UserCardDialogs.RelationState.Block) {
                    currentUser.relationState = UserCardDialogs.RelationState.BlockAndBlack
                } else {
                    currentUser.relationState = UserCardDialogs.RelationState.Black
                }
                showToastRes(AppContextHolder.getContext(), R.string.operate_success)
            } else {
                showError(result)
            }
        }
    }


    /**
     * This mirrors toggleBlack with status code 1 and guards itself with blockJob; a prior Black
     * state is combined into BlockAndBlack.
     */
    fun toggleBlock() {
        if (blockJob?.isActive == true) {
            return
        }

        blockJob = viewModelScope.launch {
            val result = roomService.setUserStatus(uiState.roomInfo.rid, roomId, 1)
            if (result.isSuccess()) {
                val currentUser = uiState.currentUser ?: return@launch
                if (currentUser.relationState == UserCardDialogs.RelationState.Black) {
                    currentUser.relationState = UserCardDialogs.RelationState.BlockAndBlack
                } else {
                    currentUser.relationState = UserCardDialogs.RelationState.Block
                }
                showToastRes(AppContextHolder.getContext(), R.string.operate_success)
            } else {
                showError(result)
            }
        }
    }


    /** 切换关注用户状态 */
    fun toggleFollow(userId: Int, follow: Boolean) {
        if (focusJob?.isActive == true) {
            return
        }
        focusJob = viewModelScope.launch {
            // FocusManager reports success as a Boolean; on failure the focus state is left
            // unchanged and no error is shown.
            val success = if (follow) {
                FocusManager.focusUser(userId, tag = "来自用户卡片的关注")
            } else {
                FocusManager.unfocusUser(userId)
            }

            if (success) {
                if (follow) {
                    // After a follow, the state is read back from FocusManager rather than derived
                    // locally, so a mutual follow shows as EACH_FOCUS.
                    uiState.focusState = when (FocusManager.getFocusState(userId)) {
                        FocusManager.FocusState.EACH_NO_FOCUS -> UserCardDialogs.UserCardState.FocusState.ADD_FOCUS
                        FocusManager.FocusState.EACH_FOCUS -> UserCardDialogs.UserCardState.FocusState.EACH_FOCUS
                        FocusManager.FocusState.HE_FOCUS_ME -> UserCardDialogs.UserCardState.FocusState.FOCUS_BACK
                        FocusManager.FocusState.I_FOCUS_HIM -> UserCardDialogs.UserCardState.FocusState.ALREADY_FOCUS
                    }
                } else {
                    // After an unfollow, only the other side's follow can remain: EACH_FOCUS
                    // becomes FOCUS_BACK and every other state becomes ADD_FOCUS.
                    uiState.focusState = when (uiState.focusState) {
                        UserCardDialogs.UserCardState.FocusState.EACH_FOCUS -> UserCardDialogs.UserCardState.FocusState.FOCUS_BACK
                        else -> UserCardDialogs.UserCardState.FocusState.ADD_FOCUS
                    }
                }
            }
        }
    }

    /**
     * This returns the same mutable instance the coroutines update, not a snapshot.
     */
    fun getUiState(): UserCardDialogs.UserCardState = uiState

    fun getRoomId(): Int = roomId

    /** 对当前用户执行踢出、拉黑等操作 */
    fun onOperateClick(type: UserCardDialogs.KickDuration) {
        val user = uiState.currentUser ?: return
        viewModelScope.launch {
            // Kick type codes are 1-based in KickDuration order, as the room's kick message
            // (10501) carries them back.
            val result = roomService.kickAudienceFromRoom(uiState.roomInfo.rid, user.userId, type.ordinal + 1)
            if (result.isSuccess()) {
                showToastRes(AppContextHolder.getContext(), R.string.operate_success)
            } else {
                showError(result)
            }
        }
    }

    /**
     * This sends 400 to grant manager and 300 otherwise, then sets the local role to Manager or
     * Normal after success.
     */
    fun setManagerRole(isManager: Boolean) {
        if (managerJob?.isActive == true) {
            return
        }

        managerJob = viewModelScope.launch {
            val result = roomService.changeUserRole(
                uiState.roomInfo.rid,
                if (isManager) {
                    400
                } else {
                    300
                },
                roomId
            )
            if (result.isSuccess()) {
                val currentUser = uiState.currentUser ?: return@launch
                currentUser.roleState = if (isManager) RoomRole.Manager else RoomRole.Normal
                showToastRes(AppContextHolder.getContext(), R.string.operate_success)
            } else {
                showError(result)
            }
        }
    }

    /**
     * This uses blackJob, so it cannot overlap toggleBlack; BlockAndBlack drops back to Block, and
     * any other state becomes Normal.
     */
    fun removeBlack() {
        if (blackJob?.isActive == true) {
            return
        }
        blackJob = viewModelScope.launch {
            val result = roomService.unsetUserStatus(uiState.roomInfo.rid, roomId, 2)
            if (result.isSuccess()) {
                val currentUser = uiState.currentUser ?: return@launch
                if (currentUser.relationState == UserCardDialogs.RelationState.BlockAndBlack) {
                    currentUser.relationState = UserCardDialogs.RelationState.Block
                } else {
                    currentUser.relationState = UserCardDialogs.RelationState.Normal
                }
                showToastRes(AppContextHolder.getContext(), R.string.operate_success)
            } else {
                showError(result)
            }
        }
    }

    /**
     * This uses blockJob, so it cannot overlap toggleBlock; BlockAndBlack drops back to Black, and
     * any other state becomes Normal.
     */
    fun removeBlock() {
        if (blockJob?.isActive == true) {
            return
        }
        blockJob = viewModelScope.launch {
            val result = roomService.unsetUserStatus(uiState.roomInfo.rid, roomId, 1)
            if (result.isSuccess()) {
                val currentUser = uiState.currentUser ?: return@launch
                if (currentUser.relationState == UserCardDialogs.RelationState.BlockAndBlack) {
                    currentUser.relationState = UserCardDialogs.RelationState.Black
                } else {
                    currentUser.relationState = UserCardDialogs.RelationState.Normal
                }
                showToastRes(AppContextHolder.getContext(), R.string.operate_success)
            } else {
                showError(result)
            }
        }
    }
}
