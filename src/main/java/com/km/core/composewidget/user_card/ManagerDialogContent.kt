/*
 * Builds the moderation menu on a user card, one clickable row per action, driven by the viewer's
 * room role and the target user's role and relation state. Each row's handler first passes false
 * for the settings-dialog flag. It then either sets one follow-up dialog flag to true or calls the
 * callback directly. Every dialog flag is a MutableState handed in by the caller, and this class
 * only writes to it. Nothing is emitted while no current user is set.
 */
package com.km.core.composewidget.user_card

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.room.role.RoomRole
import com.km.core.R
import com.km.core.function.room_common.RoomTypeEnum

private class ManagerDialogContent(
    private val userState: UserCardState,
    private val callback: UserCardCallback,
    private val isShowSettingDialog: MutableState<Boolean>,
    private val isShowSetManagerDialog: MutableState<Boolean>,
    private val isShowUnsetManagerDialog: MutableState<Boolean>,
    private val isShowBlockDialog: MutableState<Boolean>,
    private val isShowBlackDialog: MutableState<Boolean>,
    private val isShowKickRoomDialog: MutableState<Boolean>,
) {
    @Composable
    fun ColumnScope.Content() {
        userState.currentUser?.let { userInfo ->
            if (userState.roomInfo.role == RoomRole.RoomOwner) {
                // isSet is true when the target is not yet a manager, so the row offers to set
                // admin. A manager gets the cancel label and, on click, the unset dialog.
                val isSet = userInfo.roleState != RoomRole.Manager
                // Keyed on isSet so the handler is rebuilt when the target's manager status flips.
                val onClick = remember(isSet) {
                    {
                        managerAction(
                            isSet,
                            isShowSettingDialog,
                            isShowSetManagerDialog,
                            isShowUnsetManagerDialog,
                        )
                    }
                }
                UserCardDialogs.showClickableRow(onClick = onClick) {
                    Text(stringResource(if (isSet) R.string.live_set_admin else R.string.live_cancel_admin))
                }
            }

            // RoomRole.canManage decides, from the viewer's room role and the target's role,
            // whether the block, black and kick rows can appear.
            val canManage = remember { derivedStateOf { RoomRole.canManage(userState.roomInfo.role, userInfo.roleState) } }
            if (canManage.value) {
                val tryBlock = remember(userInfo) {
                    derivedStateOf {
                        // True means the target is neither Block nor BlockAndBlack, so the row
                        // offers to block; either of those states turns the row into lifting the
                        // block.
                        userInfo.relationState != RelationState.Block &&
                            userInfo.relationState != RelationState.BlockAndBlack
                    }
                }
                val onClick = remember(tryBlock, callback, userInfo) {
                    {
                        blockConfirm(
                            userInfo,
                            isShowSettingDialog,
                            tryBlock,
                            isShowBlockDialog,
                            callback,
                        )
                    }
                }
                UserCardDialogs.showClickableRow(onClick = onClick) {
                    // The label follows tryBlock: live_no_speaking while blocking is still
                    // possible, live_cancel_no_speaking otherwise.
                    Text(stringResource(if (isNoSpeakingChecked(tryBlock)) R.string.live_no_speaking else R.string.live_cancel_no_speaking))
                }

                val tryBlack = remember(userInfo) {
                    derivedStateOf {
                        // Same rule as tryBlock, for the black states: Black or BlockAndBlack
                        // turns the row into an undo.
                        userInfo.relationState != RelationState.Black &&
                            userInfo.relationState != RelationState.BlockAndBlack
                    }
                }
                val onClickBlack = remember(tryBlack, callback, userInfo) {
                    {
                        blackConfirm(
                            userInfo,
                            isShowSettingDialog,
                            tryBlack,
                            isShowBlackDialog,
                            callback,
                        )
                    }
                }
                UserCardDialogs.showClickableRow(onClick = onClickBlack) {
                    Text(stringResource(if (isBlackChecked(tryBlack)) R.string.live_black else R.string.live_cancel_black))
                }
            }

            // This row is emitted whenever a current user is set; its handler clears the settings
            // flag and calls onMention with that user.
            val onClickMention = remember(userState, callback) {
                {
                    adminDialogClose(userState, isShowSettingDialog, callback)
                }
            }
            UserCardDialogs.showClickableRow(onClick = onClickMention, content = UserCardComposables.liveReport)

            // The kick row needs both the manage right and a Chat-type room. The target must also
            // have the Normal role, so a target with any other role is not offered a kick.
            if (canManage.value && userState.roomInfo.code == RoomTypeEnum.Chat) {
                userState.currentUser?.let { currentUser ->
                    if (currentUser.roleState == RoomRole.Normal) {
                        val onClickKick = remember {
                            {
                                kickDialogOpen(isShowSettingDialog, isShowKickRoomDialog)
                            }
                        }
                        UserCardDialogs.showClickableRow(onClick = onClickKick, content = UserCardComposables.kickRoom)
                    }
                }
            }
        }
    }

    /**
     * Helper to read boolean state values.
     */
    private fun isNoSpeakingChecked(tryBlock: State<Boolean>): Boolean = tryBlock.value

    /**
     * Helper to read boolean state values.
     */
    private fun isBlackChecked(tryBlack: State<Boolean>): Boolean = tryBlack.value

    /**
     * Manager action.
     */
    private fun managerAction(
        isShowSetting: Boolean,
        isShowSettingDialog: MutableState<Boolean>,
        isShowSetManagerDialog: MutableState<Boolean>,
        isShowUnsetManagerDialog: MutableState<Boolean>,
    ) {
        // The settings flag is written false before either manager dialog flag is written true.
        UserCardDialogs.setSettingDialogVisible(isShowSettingDialog, false)
        if (isShowSetting) {
            UserCardDialogs.setSetManagerDialogVisible(isShowSetManagerDialog, true)
        } else {
            UserCardDialogs.setUnsetManagerDialogVisible(isShowUnsetManagerDialog, true)
        }
    }

    /**
     * Block action.
     */
    private fun blockConfirm(
        userInfo: UserCardInfo,
        isShowSettingDialog: MutableState<Boolean>,
        tryBlock: State<Boolean>,
        isShowBlockDialog: MutableState<Boolean>,
        callback: UserCardCallback,
    ) {
        UserCardDialogs.setSettingDialogVisible(isShowSettingDialog, false)
        // Blocking goes through a confirmation dialog, while lifting a block calls onBlock with
        // false straight away.
        if (tryBlock.value) {
            UserCardDialogs.setBlockDialogVisible(isShowBlockDialog, true)
        } else {
            callback.onBlock(userInfo, false)
        }
    }

    /**
     * Black action.
     */
    private fun blackConfirm(
        userInfo: UserCardInfo,
        isShowSettingDialog: MutableState<Boolean>,
        tryBlack: State<Boolean>,
        isShowBlackDialog: MutableState<Boolean>,
        callback: UserCardCallback,
    ) {
        UserCardDialogs.setSettingDialogVisible(isShowSettingDialog, false)
        // Blacking needs the confirmation dialog; undoing it calls onUnblock with false at once,
        // without a dialog.
        if (tryBlack.value) {
            UserCardDialogs.setBlackDialogVisible(isShowBlackDialog, true)
        } else {
            callback.onUnblock(userInfo, false)
        }
    }

    private fun adminDialogClose(
        state: UserCardState,
        isShowSettingDialog: MutableState<Boolean>,
        callback: UserCardCallback,
    ) {
        UserCardDialogs.setSettingDialogVisible(isShowSettingDialog, false)
        // If the current user is null by the time of the click, no mention is sent, but the
        // settings flag has already been cleared.
        state.currentUser?.let { userInfo ->
            callback.onMention(userInfo)
        }
    }

    private fun kickDialogOpen(
        isShowSettingDialog: MutableState<Boolean>,
        isShowKickRoomDialog: MutableState<Boolean>,
    ) {
        UserCardDialogs.setSettingDialogVisible(isShowSettingDialog, false)
        UserCardDialogs.setKickRoomDialogVisible(isShowKickRoomDialog, true)
    }
}
