/*
 * Renders a user card panel and the moderation dialogs it opens. The panel column shows a settings
 * icon, then one clickable row per entry of UserCardState.menuItems, then any host content; each
 * row calls one UserCardCallback method and then onDismissRequest. The settings icon opens a
 * bottom sheet of moderation items. Each item closes the sheet and raises one confirmation dialog,
 * and confirming that dialog calls the matching callback with the current user. The flow runs on
 * remembered boolean flags in showUserCardPanel plus the snapshot state held in UserCardState, so
 * changes to currentUser or menuItems recompose the panel.
 */
package com.km.core.composewidget.user_card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import com.km.core.model.RelationUserItemBean
import app.userhead.UserHeadState
import app.chat.nick.UserNickState
import app.room.role.RoomRole
import app.model.ConfirmDialog
import app.design.Theme
import dialog.Dialog as BottomSheetDialog
import app.gift.model2.GiftPanelUserBean
import app.exitdialog.FamilyPanel

object UserCardDialogs {
    /**
     * 可以更新的数据
     * */
    @Stable
    class UserCardInfo(
        val userId: Int,
        val avatarInfo: UserHeadState,
        val userInfo: UserNickState,
        val vipLevel: Int,
        /// 年龄·身高·体重
        val buildSummary: String,
        val guardLv: Int,
        val medal: Int,
        val anchorLv: Int,
        relationState: RelationState,
        roleState: RoomRole,
        /// 显示在用户卡片上的家族标签
        val member: FamilyPanel.FamilyTagUiState?,
        val cpUrl: String?,
        val cbUrl: String?,
    ) {
        /**
         * relationState and roleState are plain constructor parameters copied into snapshot state,
         * so assigning them recomposes readers; the val fields cannot change, and changing them
         * needs a new instance.
         */
        var relationState by mutableStateOf(relationState)
        var roleState by mutableStateOf(roleState)
    }

    /**
     * showUserCardPanel calls onChat, onMention and onSetting from the menu rows, and
     * onSetManager, onBlock, onBlack and onKick from the confirmation dialogs; the remaining
     * methods are not reached from this object.
     */
    interface UserCardCallback {
        /**
         * The panel passes true from the "Set manager" confirmation and false from "Remove
         * manager".
         */
        fun onSetManager(userCardInfo: UserCardInfo, isManager: Boolean)
        fun onFocus(userCardInfo: UserCardInfo)
        fun onUnfocus(userCardInfo: UserCardInfo)
        fun onReport(userCardInfo: String)
        fun onBlock(userCardInfo: UserCardInfo, isBlock: Boolean)
        fun onChat(userCardInfo: UserCardInfo)
        fun onKick(userCardInfo: UserCardInfo, duration: KickDuration)
        fun onMention(userCardInfo: UserCardInfo)
        fun onSetting(userCardInfo: UserCardInfo)
        fun onBlack(userCardInfo: UserCardInfo, isBlack: Boolean)
        fun onRoomAction(triggerChannelId: Int?, userCardInfo: GiftPanelUserBean)
        fun onUnblock(userCardInfo: UserCardInfo, isUnblock: Boolean)
        fun onMenuAction(menuId: Int)
    }

    /**
     * BlockAndBlack is a separate value for a user who is both blocked and blacklisted, not a flag
     * combination.
     */
    enum class RelationState {
        Normal,
        Block,
        Black,
        BlockAndBlack,
    }

    /**
     * The kick dialog lists these in declaration order and shows each raw name as its label;
     * FiveMinutes is the preselected choice.
     */
    enum class KickDuration {
        FiveMinutes,
        OneHours,
        TwelveHours,

        }

    /**
     * The five dialog flags are declared after the column but still live in this composable's
     * remembered state, so they survive recomposition and reset only when the panel leaves
     * composition.
     */
    @Composable
    fun showUserCardPanel(
        modifier: Modifier = Modifier,
        state: UserCardState,
        uiInterface: UserCardCallback,
        content: (@Composable @UiComposable () -> Unit)? = null,
        onDismissRequest: (() -> Unit)? = null,
    ) {
        /// 设置按钮
        var isShowSettingDialog by remember { mutableStateOf(false) }

        BoxWithConstraints(modifier) {
            Column(Modifier.fillMaxWidth()) {
                // The icon only sets the flag; the sheet itself is composed by showContentDialog
                // at the end of this function.
                settingIconButton(R.drawable.video_icon_option) { isShowSettingDialog = true }
                // With no current user, no menu rows appear. Rows follow menuItems order, and a
                // duplicated entry gives a duplicated row.
                state.currentUser?.let { info ->
                    state.menuItems.forEach { entry ->
                        showClickableRow(onClick = {
                            when (entry) {
                                // Each entry maps to exactly one callback, and onDismissRequest,
                                // if given, runs after it whichever entry was tapped.
                                UserCardState.MenuEntry.CHAT -> uiInterface.onChat(info)
                                UserCardState.MenuEntry.MENTION -> uiInterface.onMention(info)
                                UserCardState.MenuEntry.SETTING -> uiInterface.onSetting(info)
                            }
                            onDismissRequest?.invoke()
                        }) {
                            // The row label is the enum constant's name, e.g. "CHAT", not a
                            // localized string.
                            showInfoRowContent(
                                title = entry.name,
                                icon = R.drawable.video_icon_option,
                                color = Color.Transparent,
                            )
                        }
                    }
                }
                // Host content renders below the rows even when currentUser is null.
                content?.invoke()
            }
        }

        /// 设成管理
        var isShowSetManagerDialog by remember { mutableStateOf(false) }
        /// 取消管理
        var isShowUnsetManagerDialog by remember { mutableStateOf(false) }
        /// 设置block
        var isShowBlockDialog by remember { mutableStateOf(false) }
        /// 设置black
        var isShowBlackDialog by remember { mutableStateOf(false) }
        /// 踢人
        var isShowKickRoomDialog by remember { mutableStateOf(false) }


        // The dialogs are composed only while a user is set. If currentUser turns null while a
        // flag is true, the flag stays true and the dialog returns once a user is set again.
        state.currentUser?.let { info ->
            if (isShowSetManagerDialog) {
                // The dismiss lambda and the confirm lambda both clear the flag. showDialogFrame
                // already runs the dismiss lambda before confirm, so the second assignment only
                // repeats false.
                showManagerConfirmDialog(info, { isShowSetManagerDialog = false }) {
                    isShowSetManagerDialog = false
                    uiInterface.onSetManager(info, true)
                }
            }
            if (isShowUnsetManagerDialog) {
                showUnsetManagerConfirmDialog(info, { isShowUnsetManagerDialog = false }) {
                    isShowUnsetManagerDialog = false;
                    uiInterface.onSetManager(info, false)
                }

            }
            // Block and blacklist confirmations always pass true; nothing in this panel passes
            // false.
            if (isShowBlockDialog) {
                showBlockConfirmDialog(info, { isShowBlockDialog = false }) {
                    isShowBlockDialog = false
                    uiInterface.onBlock(info, true)
                }
            }
            if (isShowBlackDialog) {
                showBlackConfirmDialog(info, { isShowBlackDialog = false }) {
                    isShowBlackDialog = false
                    uiInterface.onBlack(info, true)
                }
            }
            // it is the duration selected inside showKickRoomDialog when confirm is tapped.
            if (isShowKickRoomDialog) {
                showKickRoomDialog(info, { isShowKickRoomDialog = false }) {
                    isShowKickRoomDialog = false
                    uiInterface.onKick(info, it)
                }
            }
        }
        // The sheet shows all five items whatever isRoomManager or relationState hold. Each item
        // closes the sheet before raising its dialog, so the sheet and a confirmation never show
        // together.
        showContentDialog(isShowSettingDialog, { isShowSettingDialog = false }) {
            state.currentUser?.let {
                // The first argument picks the red icon; Block, Blacklist and Kick out use it.
                showUserCardMenuItem(false, "Set manager") {
                    isShowSettingDialog = false
                    isShowSetManagerDialog = true
                }
                showUserCardMenuItem(false, "Remove manager") {
                    isShowSettingDialog = false
                    isShowUnsetManagerDialog = true
                }
                showUserCardMenuItem(true, "Block") {
                    isShowSettingDialog = false
                    isShowBlockDialog = true
                }
                showUserCardMenuItem(true, "Blacklist") {
                    isShowSettingDialog = false
                    isShowBlackDialog = true
                }
                showUserCardMenuItem(true, "Kick out") {
                    isShowSettingDialog = false
                    isShowKickRoomDialog = true
                }
            }
        }
    }

    /**
     * Gives every row a fixed 50dp height, a ripple and a default text style. A Text without its
     * own style inherits theme color at 16sp, while showInfoRowContent overrides this with its own
     * style.
     */
    @Composable
    fun showClickableRow(modifier: Modifier = Modifier, onClick: () -> Unit, content: @Composable () -> Unit) {
        Box(
            modifier
                .height(50.dp)
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                ) { onClick() },
            contentAlignment = Alignment.Center,
        ) {
            CompositionLocalProvider(
                LocalTextStyle provides TextStyle(color = Theme.colors.text, fontSize = 16.sp),
            ) {
                content()
            }
        }
    }

    /**
     * The icon is 34dp with no press indication, so taps give no visual feedback.
     */
    @Composable
    private fun settingIconButton(iconId: Int, onClick: () -> Unit) {
        Image(
            painter = painterResource(id = iconId),
            contentDescription = null,
            modifier = Modifier
                .size(34.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { onClick() },
        )
    }


    /**
     * The four confirmation helpers all delegate to showDialogFrame with the same title and differ
     * only in which flag and callback the caller wires to them.
     */
    @Composable
    private fun showManagerConfirmDialog(
        userCardInfo: UserCardInfo,
        onDismissRequest: () -> Unit,
        onClickConfirm: () -> Unit,
    ) {
        showDialogFrame(onDismissRequest, { Text(text = "") }, onClickConfirm)
    }

    @Composable
    private fun showUnsetManagerConfirmDialog(
        userCardInfo: UserCardInfo,
        onDismissRequest: () -> Unit,
        onClickConfirm: () -> Unit,
    ) {
        showDialogFrame(onDismissRequest, { Text(text = "") }, onClickConfirm)
    }

    @Composable
    private fun showBlockConfirmDialog(
        userCardInfo: UserCardInfo,
        onDismissRequest: () -> Unit,
        onClickConfirm: () -> Unit,
    ) {
        showDialogFrame(onDismissRequest, { Text(text = "") }, onClickConfirm)
    }

    @Composable
    private fun showBlackConfirmDialog(
        userCardInfo: UserCardInfo,
        onDismissRequest: () -> Unit,
        onClickConfirm: () -> Unit,
    ) {
        showDialogFrame(onDismissRequest, { Text(text = "") }, onClickConfirm)
    }

    /**
     * clickType is remembered inside the dialog, which is composed only while its flag is true, so
     * every opening starts again at FiveMinutes.
     */
    @Composable
    private fun showKickRoomDialog(
        userCardInfo: UserCardInfo,
        onDismissRequest: () -> Unit,
        onKick: (KickDuration) -> Unit,
    ) {
        var clickType by remember { mutableStateOf(KickDuration.FiveMinutes) }
        showDialogFrame(onDismissRequest, {
            Column() {
                // Tapping a name only changes the selection; nothing is sent until confirm.
                KickDuration.entries.forEach {
                    Text(
                        text = it.name,
                        modifier = Modifier.clickable { clickType = it },
                    )
                }
            }
        }) {
            // By the time this runs, showDialogFrame has already called onDismissRequest, so the
            // flag is cleared and then onKick fires with the selection.
            onKick(clickType)
        }
    }

    /**
     * Only the 15dp icon carries the click handler; tapping the title text does nothing. Text
     * color comes from the LocalTextStyle in effect where the item is composed.
     */
    @Composable
    private fun showUserCardMenuItem(isBlack: Boolean, title: String, onClick: () -> Unit) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = if (isBlack) R.drawable.video_icon_option_red else R.drawable.video_icon_option),
                contentDescription = null,
                modifier = Modifier
                    .size(15.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) { onClick() },
            )
            Spacer(modifier = Modifier.width(5.dp))
            Text(text = title, style = TextStyle(
                color = LocalTextStyle.current.color,
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraLight,
            ))
        }

    }

    /**
     * Fills its parent, such as the 50dp row, with a rounded background, the title at the start
     * and the icon at the end.
     */
    @Composable
    private fun showInfoRowContent(
        modifier: Modifier = Modifier,
        title: String,
        icon: Int,
        color: Color,
    ) {
        Box(
            modifier
                .fillMaxSize()
                .background(color, RoundedCornerShape(6.dp)),
        ) {
            Text(
                title,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 10.dp),
                style = TextStyle(
                    color = Theme.colors.text,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                ),
            )
            // fillMaxHeight with aspectRatio(1f) makes the icon square at the row height. In a
            // 50dp row it is 50×50dp plus 5dp of end padding.
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 5.dp)
                    .fillMaxHeight()
                    .aspectRatio(1f),
                contentScale = ContentScale.Fit,
            )

        }
    }


    /**
     * Confirm runs onDismissRequest before onClickConfirm, so the caller's flag is cleared before
     * its callback acts; outside dismissal and the dismiss button share the same lambda.
     */
    @Composable
    private fun showDialogFrame(onDismissRequest: () -> Unit, title: @Composable () -> Unit, onClickConfirm: () -> Unit) {
        ConfirmDialog.show(
            onDismissRequest = onDismissRequest,
            title = title,
            dismissAction = onDismissRequest,
            confirmAction = {
                onDismissRequest()
                onClickConfirm()
            },
        )
    }

    /**
     * Visibility is driven entirely by dialogShowState. content is a ColumnScope extension and
     * runs with the wrapping Column as its receiver.
     */
    @Composable
    private fun showContentDialog(
        dialogShowState: Boolean,
        onDismissRequest: () -> Unit,
        content: @Composable (ColumnScope.() -> Unit),
    ) {
        BottomSheetDialog(dialogShowState, onDismissRequest = onDismissRequest) {
            Column { content() }
        }
    }


    /**
     * 用户卡片状态
     * */
    class UserCardState(val roomInfo: UserCardViewModel.RoomInfoForUserCard) {
        /**
         * 添加关注
         * 回关
         * 已关注
         * 互相关注
         * */
        enum class FocusState {
            /**
             * The panel in this object does not read focusState, so these values only matter to
             * other readers of the state.
             */
            ADD_FOCUS,
            FOCUS_BACK,
            ALREADY_FOCUS,
            EACH_FOCUS,
        }

        /**
         * 私信
         * 提及
         * 设置
         * */
        enum class MenuEntry {
            CHAT,
            MENTION,
            SETTING,
        }

        /**
         * While null, the panel shows no menu rows, no sheet items and no confirmation dialogs.
         */
        var currentUser by mutableStateOf<UserCardInfo?>(null)
        var focusState by mutableStateOf(FocusState.ADD_FOCUS)

        /**
         * The settings sheet does not consult this; it lists both manager items either way.
         */
        var isRoomManager by mutableStateOf(false)
        /**
         * A snapshot list seeded with DEFAULT_ITEMS. Adding, removing or reordering entries
         * recomposes the panel's rows in the new order.
         */
        val menuItems = mutableStateListOf<MenuEntry>().apply {
            addAll(DEFAULT_ITEMS)
        }
        /**
         * A plain var holding a snapshot list: mutating the list is observed, but assigning a new
         * list is not tracked as state.
         */
        var relatedUsers = mutableStateListOf<RelationUserItemBean>()

        companion object {
            // A shared read-only default copied into each UserCardState, so editing one card's
            // menuItems leaves other instances unchanged.
            private val DEFAULT_ITEMS = listOf(MenuEntry.CHAT, MenuEntry.MENTION, MenuEntry.SETTING)
        }
    }
}
