package com.km.core.composewidget.user_card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.chat.nick.UserNick
import app.design.Theme
import app.design.ThemedContent
import app.gift.model2.GiftPanelUserBean
import app.media.ui.ProvideFixedDensity
import app.media.ui.setDisposeOnDetach
import app.navigation.openUserPage
import app.room.role.RoomRole
import app.ui.ReportRequester
import app.ui.applyBottomSheetStyle
import app.userhead.UserHead
import com.km.core.R
import com.km.core.function.room_common.RoomTypeEnum
import dagger.hilt.android.AndroidEntryPoint
import session.UserSession

/**
 * 房间用户卡片：头像、昵称、关注和送礼，菜单（私信、@、设置）以及房主 / 房管的管理操作。
 * 数据和操作在 [UserCardViewModel]；@、私信和送礼交给打开卡片的房间页（见各 setOn…Listener）。
 */
@AndroidEntryPoint
class UserCardDialogFragment : Hilt_UserCardDialogFragment() {

    private val viewModel: UserCardViewModel by viewModels()

    // Not kept in the arguments: after the fragment is recreated these actions only close the card.
    private var onAt: ((UserCardDialogs.UserCardInfo) -> Unit)? = null
    private var onChat: ((UserCardDialogs.UserCardInfo) -> Unit)? = null
    private var onSendGift: ((Int?, GiftPanelUserBean) -> Unit)? = null

    /** @ the card's user in the room's input bar. */
    fun setOnAtListener(listener: (UserCardDialogs.UserCardInfo) -> Unit) {
        onAt = listener
    }

    /** Start a private chat with the card's user. */
    fun setOnChatListener(listener: (UserCardDialogs.UserCardInfo) -> Unit) {
        onChat = listener
    }

    /** Open the gift panel for the card's user: the trigger channel (may be null) and the receiver. */
    fun setOnSendGiftListener(listener: (Int?, GiftPanelUserBean) -> Unit) {
        onSendGift = listener
    }

    private val callback = object : UserCardDialogs.UserCardCallback {
        override fun onSetManager(userCardInfo: UserCardDialogs.UserCardInfo, isManager: Boolean) =
            viewModel.setManagerRole(isManager)

        override fun onFocus(userCardInfo: UserCardDialogs.UserCardInfo) =
            viewModel.toggleFollow(userCardInfo.userId, true)

        override fun onUnfocus(userCardInfo: UserCardDialogs.UserCardInfo) =
            viewModel.toggleFollow(userCardInfo.userId, false)

        // The report page takes the uid of the reported user.
        override fun onReport(userCardInfo: String) {
            val uid = userCardInfo.toIntOrNull() ?: return
            ReportRequester.reportUser(requireContext(), uid)
        }

        override fun onBlock(userCardInfo: UserCardDialogs.UserCardInfo, isBlock: Boolean) =
            if (isBlock) viewModel.toggleBlock() else viewModel.removeBlock()

        override fun onChat(userCardInfo: UserCardDialogs.UserCardInfo) {
            onChat?.invoke(userCardInfo)
        }

        override fun onKick(userCardInfo: UserCardDialogs.UserCardInfo, duration: UserCardDialogs.KickDuration) =
            viewModel.onOperateClick(duration)

        override fun onMention(userCardInfo: UserCardDialogs.UserCardInfo) {
            onAt?.invoke(userCardInfo)
        }

        override fun onSetting(userCardInfo: UserCardDialogs.UserCardInfo) =
            requireContext().openUserPage(userCardInfo.userId)

        override fun onBlack(userCardInfo: UserCardDialogs.UserCardInfo, isBlack: Boolean) =
            if (isBlack) viewModel.toggleBlack() else viewModel.removeBlack()

        override fun onRoomAction(triggerChannelId: Int?, userCardInfo: GiftPanelUserBean) {
            onSendGift?.invoke(triggerChannelId, userCardInfo)
        }

        override fun onUnblock(userCardInfo: UserCardDialogs.UserCardInfo, isUnblock: Boolean) =
            if (isUnblock) viewModel.removeBlock() else viewModel.toggleBlock()

        // The menu id is the MenuEntry ordinal, as the card's menu rows are built from MenuEntry.
        override fun onMenuAction(menuId: Int) {
            val user = viewModel.getUiState().currentUser ?: return
            when (UserCardDialogs.UserCardState.MenuEntry.entries.getOrNull(menuId) ?: return) {
                UserCardDialogs.UserCardState.MenuEntry.CHAT -> onChat(user)
                UserCardDialogs.UserCardState.MenuEntry.MENTION -> onMention(user)
                UserCardDialogs.UserCardState.MenuEntry.SETTING -> onSetting(user)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setDisposeOnDetach()
            setContent {
                ThemedContent {
                    ProvideFixedDensity {
                        UserCardDialogs.showUserCardPanel(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Theme.colors.background, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                                .padding(horizontal = 15.dp, vertical = 12.dp),
                            state = viewModel.getUiState(),
                            uiInterface = callback,
                            content = {
                                UserInfoContent(
                                    state = viewModel.getUiState(),
                                    callback = callback,
                                    onGiftClick = ::dismissAllowingStateLoss,
                                )
                            },
                            onDismissRequest = ::dismissAllowingStateLoss,
                        )
                    }
                }
            }
        }

    override fun onStart() {
        super.onStart()
        applyBottomSheetStyle()
    }

    companion object {
        /**
         * [uid] is the user the card shows; the view model reads it under "uid" and the room under
         * "ROOM_INFO".
         */
        fun newInstance(uid: Int, roomId: Int, roomType: RoomTypeEnum, myRole: RoomRole): UserCardDialogFragment =
            UserCardDialogFragment().apply {
                arguments = bundleOf(
                    "uid" to uid,
                    "ROOM_INFO" to UserCardViewModel.RoomInfoForUserCard(roomType, roomId, myRole),
                )
            }
    }
}

/**
 * The user's avatar, nick and summary, with follow, gift and report buttons (not for oneself).
 * [onGiftClick] runs after the gift action, to close the card.
 */
@Composable
private fun UserInfoContent(
    state: UserCardDialogs.UserCardState,
    callback: UserCardDialogs.UserCardCallback,
    onGiftClick: () -> Unit,
) {
    val user = state.currentUser
    if (user != null) {
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            UserHead(modifier = Modifier.size(72.dp), state = user.avatarInfo)
            Spacer(Modifier.height(8.dp))
            UserNick(
                state = user.userInfo,
                style = TextStyle(color = Theme.colors.text, fontSize = 16.sp, fontWeight = FontWeight.Medium),
            )
            if (user.buildSummary.isNotEmpty()) {
                Spacer(Modifier.height(4.dp))
                Text(user.buildSummary, style = TextStyle(color = Theme.colors.secondaryText, fontSize = 12.sp))
            }
            if (user.userId != UserSession.getUid()) {
                Spacer(Modifier.height(12.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    val focused = state.focusState == UserCardDialogs.UserCardState.FocusState.ALREADY_FOCUS ||
                        state.focusState == UserCardDialogs.UserCardState.FocusState.EACH_FOCUS
                    showTitledButton(
                        modifier = Modifier.weight(1f).height(44.dp),
                        title = stringResource(focusTitle(state.focusState)),
                        onClick = { if (focused) callback.onUnfocus(user) else callback.onFocus(user) },
                    )
                    showTitledButton(
                        modifier = Modifier.weight(1f).height(44.dp),
                        title = stringResource(R.string.gift),
                        onClick = {
                            callback.onRoomAction(null, GiftPanelUserBean(user.userId, user.avatarInfo.img.orEmpty()))
                            onGiftClick()
                        },
                    )
                    showTitledButton(
                        modifier = Modifier.weight(1f).height(44.dp),
                        title = stringResource(R.string.live_report),
                        onClick = { callback.onReport(user.userId.toString()) },
                    )
                }
            }
        }
    }
}

private fun focusTitle(focusState: UserCardDialogs.UserCardState.FocusState): Int = when (focusState) {
    UserCardDialogs.UserCardState.FocusState.ADD_FOCUS -> R.string.add_focus
    UserCardDialogs.UserCardState.FocusState.FOCUS_BACK -> R.string.focus_back
    UserCardDialogs.UserCardState.FocusState.ALREADY_FOCUS -> R.string.already_focus
    UserCardDialogs.UserCardState.FocusState.EACH_FOCUS -> R.string.each_focus
}
