/*
 * Shows a bottom-sheet gift panel for live rooms, chat rooms and private chats, built on a
 * GiftPanelViewModel that it shares with the host activity. The factory methods pack the panel
 * mode, room info and an optional preset user into the arguments. onCreate copies these into the
 * view model, then starts loading gift data and the wallet balance. onCreateView hosts Compose
 * content that picks a top bar (a user grid, a single user or a seat list) and wires the recharge,
 * send, red packet and selection callbacks into GiftPanel.renderPanel. From onStart to onStop a
 * coroutine collects the view model's gift events and dismisses the panel on each one;
 * fastSendMode stays on from onCreate until the dialog is dismissed.
 */
package com.km.core.composewidget.gift_panel

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.km.core.R
import com.km.core.function.chat.ChatRoomViewModel
import com.km.core.function.room_common.red_packet.ui.SendRedPacketDialogFragment
import common.CENTER_SEAT_INDEX
import app.navigation.navTo
import app.navigation.toastRes
import app.navigation.withExtras
import dagger.hilt.android.AndroidEntryPoint
import app.gift.model2.GiftPanelUserBean
import app.gift.model2.GiftSendState
import app.gift.model2.GiftType
import app.report.ReminderType
import app.report.SensorsTracker
import java.io.Serializable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ui.applyBottomSheetStyle
import app.gift2.SeatInfo
import app.gift2.micUserGrid
import app.gift2.micUserList
import app.media.ui.ProvideFixedDensity
import app.media.ui.setDisposeOnDetach

/**
 * 礼物面板弹窗：直播间、语聊房与私信送礼，语聊房模式下支持麦位选择。
 */
@AndroidEntryPoint  // Hilt依赖注入
class GiftPanelDialogFragment : Hilt_GiftPanelDialogFragment() {

    /**
     * 与Activity共享的礼物面板ViewModel
     */
    private val giftViewModel: GiftPanelViewModel by activityViewModels()

    /**
     * 与Activity共享的ChatRoomViewModel，仅通过 [chatViewModel] 访问
     */
    private val chatRoomViewModel: ChatRoomViewModel by activityViewModels()

    /**
     * 仅在语聊房麦位模式下允许访问的ChatRoomViewModel
     */
    private val chatViewModel: ChatRoomViewModel by lazy {
        // The check throws IllegalStateException on access when the panel mode is neither
        // CHAT_ROOM_WITH_MIC_SELECTION nor CHAT_BACK. Because onCreate sets panelMode, this
        // property must not be read before onCreate has run.
        check(
            giftViewModel.panelMode == GiftPanel.PanelMode.CHAT_ROOM_WITH_MIC_SELECTION ||
                giftViewModel.panelMode == GiftPanel.PanelMode.CHAT_BACK
        ) { "非直播间禁止调用当前viewModel" }
        chatRoomViewModel
    }

    /**
     * 选中文本的回调
     */
    var onSelectedText: (String) -> Unit = {}

    /**
     * Holds the collector launched in onStart so that onStop can cancel it; it is null while the
     * fragment is stopped.
     */
    private var giftEventsJob: Job? = null

    /**
     * Holds the factory methods and the Serializable room-info types that travel through the
     * fragment arguments.
     */
    companion object {

        /**
         * 创建GiftPanelDialogFragment实例的静态方法
         *
         * @param mode 面板模式，决定面板的显示类型
         * @param roomInfo 直播间信息
         * @param defaultUser 语聊房需要指定的麦位用户
         * @return GiftPanelDialogFragment实例
         */
        fun newInstance(
            mode: GiftPanel.PanelMode,
            roomInfo: RoomInfoForGiftPanel,
            defaultUser: GiftPanelUserBean?,
        ): GiftPanelDialogFragment =
            GiftPanelDialogFragment().apply {
                // These keys must match the ones read in onCreate. A null defaultUser is stored as
                // null and comes back as a null selectedUser through the safe cast there.
                arguments = bundleOf(
                    "panel_mode_key" to mode,
                    "room_info_key" to roomInfo,
                    "特定用户：语聊房需要指定特定麦位用户的时候使用" to defaultUser,
                )
            }

        /**
         * Builds a private-chat panel with the mode fixed to PRIVATE_CHAT_WITH_TOP_BAR and room
         * info wrapped as PrivateChatRoomInfo with roomId 0. No preset-user key is written, so
         * onCreate sets selectedUser to null.
         */
        fun newPrivateChatInstance(
            defaultIndex: Int,
            defaultUserId: Int?,
        ): GiftPanelDialogFragment =
            GiftPanelDialogFragment().apply {
                arguments = bundleOf(
                    "panel_mode_key" to GiftPanel.PanelMode.PRIVATE_CHAT_WITH_TOP_BAR,
                    "room_info_key" to PrivateChatRoomInfo(defaultIndex, defaultUserId),
                )
            }

        /**
         * 房间信息数据类，用于传递房间相关信息
         *
         * @property roomId 主播/聊天室ID
         * @property seatIndex 座位索引
         * @property giftPanelType 面板类型（直播间/语聊房/私信）
         * @property micSeatId 麦位ID（语聊房模式需要）
         * @property presetUid 预设的主播UID
         * @property userId 用户ID（私信模式需要）
         */
        open class RoomInfoForGiftPanel(
            val roomId: Int,
            val seatIndex: Int,
            val giftPanelType: GiftRoomKind,
            val micSeatId: Int? = null,
            val presetUid: Int? = null,
            val userId: Int? = null,
            val canSelect: Boolean = false,
            val remark: String? = null,
            /** Gift to select on the first load: by type, else a backpack gift, else a blind box by id. */
            val selectGiftType: GiftType? = null,
            val selectBackpackGift: Boolean = false,
            val selectGiftId: Int? = null,
        ) : Serializable

        // 私信房信息（通过传递 userId）
        class PrivateChatRoomInfo(
            seatIndex: Int,
            userId: Int?
        ) : RoomInfoForGiftPanel(
            roomId = 0,
            seatIndex = seatIndex,
            giftPanelType = GiftRoomKind.PrivateChat,
            userId = userId
        ), Serializable
    }

    /**
     * Fragment创建时的初始化方法
     *
     * @param savedInstanceState 保存的状态
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置快速发送模式，用于简化礼物发送流程
        giftViewModel.fastSendMode = true

        // 读取传递过来的参数，设置到ViewModel中
        arguments?.let { bundle ->
            // 设置选择的用户
            giftViewModel.selectedUser = bundle.getSerializable("特定用户：语聊房需要指定特定麦位用户的时候使用") as? GiftPanelUserBean
            // Unlike the selected user, mode and room info are cast with a plain as, so a missing
            // or wrongly typed argument throws here. panelMode has to be set before anything reads
            // chatViewModel, because the lazy check depends on it.
            giftViewModel.panelMode = bundle.getSerializable("panel_mode_key") as GiftPanel.PanelMode
            // 同步初始面板类型到状态
            giftViewModel.panelState.mode =
                giftViewModel.panelMode
            // 设置房间信息
            giftViewModel.roomInfo = bundle.getSerializable("room_info_key") as RoomInfoForGiftPanel
            // 加载礼物面板数据
            if (giftViewModel.autoSelectFirst) {
                // With autoSelectFirst the full gift panel data is loaded; otherwise only the
                // backpack items are refreshed.
                giftViewModel.loadGiftPanelData()
            } else {
                giftViewModel.refreshBackpackItems()
            }
            // 刷新钱包余额
            giftViewModel.refreshWalletBalance()
        }
    }

    /**
     * 创建Fragment的视图
     *
     * @param inflater 布局填充器
     * @param container 父容器
     * @param savedInstanceState 保存的状态
     * @return 创建的视图
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 获取加载状态
        val showList = giftViewModel.panelState.isLoading
        // 创建ComposeView作为UI容器
        return ComposeView(inflater.context).apply {
            setDisposeOnDetach()

            // 设置Compose内容
            setContent {
                ProvideFixedDensity {
                    // showList is captured once when the view is created and is not observed, so a
                    // later change to isLoading does not move the panel to another branch. The
                    // branches are tried in order: first the multi-user grid for a loading
                    // ChatRoom that has target users, then a ChatRoom with a selected user, then
                    // the seat list for the mic-selection and CHAT_BACK modes, and otherwise no
                    // top bar.
                    val topBarContent: (@Composable () -> Unit)? = when {
                        showList && giftViewModel.targetUsers.isNotEmpty() && giftViewModel.roomInfo.giftPanelType == GiftRoomKind.ChatRoom -> {
                            // 显示多用户礼物列表
                            {
                                // Runs once when this top bar enters composition and replaces
                                // allOnMic with one pre-selected entry per target user. The uid
                                // goes into index and seatIndex is always 0.
                                LaunchedEffect(Unit) {
                                    // 将目标用户添加到麦位列表中
                                    giftViewModel.allOnMic.clear()
                                    giftViewModel.allOnMic.addAll(giftViewModel.targetUsers.map {
                                        // Example: target users with uid 101 and 102 produce two
                                        // selected entries with index 101 and 102, both with
                                        // seatIndex 0.
                                        SeatInfo(
                                            index = it.uid,
                                            seatIndex = 0,
                                            imgUrl = it.headUrl,
                                            isSelected = true
                                        )
                                    })
                                }

                                // 缓存是否可选择的状态
                                val canSelect by remember {
                                    // canSelect is true only when the current gift is not in SEND
                                    // and the panel is not loading. For example, while a gift is
                                    // being sent the grid hides multi-select, and a tap shows the
                                    // stop-sending toast instead of changing the selection.
                                    derivedStateOf {
                                        val giftState = giftViewModel.panelState.gift?.state
                                        giftState != GiftSendState.SEND && !giftViewModel.panelState.isLoading
                                    }
                                }
                                // 麦位/用户网格
                                micUserGrid(
                                    modifier = Modifier,
                                    list = giftViewModel.allOnMic,
                                    showMultiSelect = canSelect,
                                    selectChangeCallback = {
                                        if (canSelect) {
                                            // The selection change reaches the view model only
                                            // while canSelect holds.
                                            giftViewModel.refreshPanelSelection(mutableSelectFlag = 1)
                                        } else {
                                            toastRes(R.string.stop_send_to_continue)
                                        }
                                    }
                                )
                            }
                        }

                        // Reached when the first branch fails, for example when the panel is not
                        // loading or has no target users, but a ChatRoom has a selectedUser.
                        giftViewModel.selectedUser != null && giftViewModel.roomInfo.giftPanelType == GiftRoomKind.ChatRoom -> {
                            // 聊天房直接展示选中的用户
                            {
                                LaunchedEffect(Unit) {
                                    // selectedUser is read again inside the effect. If it has
                                    // become null by then, allOnMic is left unchanged.
                                    giftViewModel.selectedUser?.let { user ->
                                        giftViewModel.allOnMic.clear()
                                        giftViewModel.allOnMic.add(
                                            SeatInfo(
                                                index = user.uid,
                                                seatIndex = 0,
                                                imgUrl = user.headUrl,
                                                isSelected = true
                                            )
                                        )
                                    }
                                }
                                // Uses the same rule as the grid above: no selection while a gift
                                // is in SEND or the panel is loading.
                                val canSelect by remember {
                                    derivedStateOf {
                                        val giftState = giftViewModel.panelState.gift?.state
                                        giftState != GiftSendState.SEND && !giftViewModel.panelState.isLoading
                                    }
                                }
                                micUserGrid(
                                    modifier = Modifier,
                                    list = giftViewModel.allOnMic,
                                    showMultiSelect = canSelect,
                                    selectChangeCallback = {
                                        if (canSelect) {
                                            giftViewModel.refreshPanelSelection(mutableSelectFlag = 1)
                                        } else {
                                            toastRes(R.string.stop_send_to_continue)
                                        }
                                    }
                                )
                            }
                        }

                        // Reading chatViewModel inside this branch does not throw, because this
                        // condition is the same as the one the lazy check enforces.
                        giftViewModel.panelMode == GiftPanel.PanelMode.CHAT_ROOM_WITH_MIC_SELECTION || giftViewModel.panelMode == GiftPanel.PanelMode.CHAT_BACK -> {
                            // 语聊房模式：显示麦位选择列表
                            {
                                LaunchedEffect(Unit) {
                                    // 处理语聊房麦位模式
                                    if (giftViewModel.panelMode == GiftPanel.PanelMode.CHAT_ROOM_WITH_MIC_SELECTION) {
                                        // 获取目标用户ID
                                        var tUid: Int? = giftViewModel.selectedUser?.uid
                                        // Without a selected user, the first seat's index is used
                                        // instead. It stays null when there are no seats or the
                                        // first seat is empty, and then no entry is marked
                                        // selected.
                                        if (tUid == null) {
                                            // 如果没有选中用户，默认使用第一个麦位
                                            tUid = chatViewModel.state.chat.seats
                                                .getOrNull(0)?.seat?.index
                                        }

                                        // mapIndexedNotNull drops empty seats and the
                                        // CENTER_SEAT_INDEX seat, while seatIndex keeps the seat's
                                        // position in the original list. Example: seats [index 5,
                                        // empty, index 7] with tUid 7 give (5, seatIndex 0,
                                        // unselected) and (7, seatIndex 2, selected). A missing
                                        // avatar becomes an empty string.
                                        giftViewModel.allOnMic.clear()
                                        // 遍历麦位数据，构建麦位列表（跳过空麦位与 CENTER_SEAT_INDEX）
                                        giftViewModel.allOnMic.addAll(
                                            chatViewModel.state.chat.seats.mapIndexedNotNull { index, seatState ->
                                                seatState.seat?.takeIf { it.index != CENTER_SEAT_INDEX }?.let { seat ->
                                                    SeatInfo(
                                                        index = seat.index,
                                                        seatIndex = index,
                                                        imgUrl = seat.headState?.img ?: "",
                                                        isSelected = tUid == seat.index
                                                    )
                                                }
                                            }
                                        )
                                    }

                                    // 处理聊天厅公麦模式
                                    if (giftViewModel.panelMode == GiftPanel.PanelMode.CHAT_BACK) {
                                        // In CHAT_BACK the list holds only the room's attachment.
                                        // When there is no attachment the list is left empty and
                                        // the seat list below is not drawn.
                                        giftViewModel.allOnMic.clear()
                                        chatViewModel.state.chat.attachment?.let {
                                            giftViewModel.allOnMic.add(it)
                                        }
                                    }
                                }
                                // 麦位列表是否为空
                                val isEmpty by remember {
                                    // Derived from allOnMic, so the seat list is hidden while it
                                    // is empty, for example in CHAT_BACK with no attachment.
                                    derivedStateOf {
                                        giftViewModel.allOnMic.isEmpty()
                                    }
                                }
                                // 缓存是否可选择的状态
                                val canSelect by remember {
                                    // Uses the same selectability rule as the other two top bars.
                                    derivedStateOf {
                                        val giftState = giftViewModel.panelState.gift?.state
                                        giftState != GiftSendState.SEND && !giftViewModel.panelState.isLoading
                                    }
                                }

                                // 空列表时不显示麦位列表
                                if (!isEmpty) {
                                    // Unlike micUserGrid, this list also receives panelState.
                                    micUserList(
                                        modifier = Modifier,
                                        list = giftViewModel.allOnMic,
                                        state = giftViewModel.panelState,
                                        showMultiSelect = canSelect,
                                        selectChangeCallback = {
                                            if (canSelect) {
                                                // The selection change reaches the view model only
                                                // while canSelect holds; otherwise the stop-sending
                                                // toast is shown.
                                                giftViewModel.refreshPanelSelection(mutableSelectFlag = 1)
                                            } else {
                                                toastRes(R.string.stop_send_to_continue)
                                            }
                                        }
                                    )
                                }
                            }
                        }

                        else -> null
                    }
                    // renderPanel receives the top bar chosen above, which may be null, together
                    // with every user-action callback.
                    GiftPanel.renderPanel(
                        modifier = Modifier.fillMaxWidth(),
                        state = giftViewModel.panelState,
                        topBar = topBarContent,
                        onClickRecharge = {
                            navTo("/app/StartWallet") {
                                // The wallet screen gets a flag marking the panel as its entry
                                // point and the gift source id. The panel is dismissed right after
                                // navigating, and the charge click is then reported.
                                withExtras(
                                    bundleOf(
                                        "extra_panel" to true,
                                        "extra_source_id" to giftViewModel.getGiftSourceId(),
                                    ),
                                )
                            }
                            dismissAllowingStateLoss()
                            val chargeSourceId = when (giftViewModel.roomInfo.giftPanelType) {
                                // This when is used as an expression without else, so it covers
                                // every GiftRoomKind. Adding a kind will not compile until a
                                // charge source code is mapped here.
                                GiftRoomKind.LiveRoom -> ReminderType.LIVE_GIFT.code
                                GiftRoomKind.ChatRoom -> ReminderType.CHAT_GIFT.code
                                GiftRoomKind.PrivateChat -> ReminderType.PRIVATE_CHAT_GIFT.code // 私信模式
                            }
                            // 采集点击充值事件，区分直播间、语聊房与私信
                            SensorsTracker.trackEvent(
                                "click_charge",
                                mapOf("chargeSourceId" to chargeSourceId)
                            )
                        },
                        onShowRechargePicker = { isFullscreen, isMenuExpanded ->
                            // 执行礼物发送，并根据成功与否决定是否关闭面板
                            val isSendGiftSuccess = giftViewModel.trySendGift(isFullscreen, isMenuExpanded)
                            if (isSendGiftSuccess && !isFullscreen) {
                                // The panel closes only after a successful send outside
                                // fullscreen. A successful fullscreen send keeps it open, and a
                                // failed send never closes it. The boolean is handed back to
                                // renderPanel.
                                dismissAllowingStateLoss()
                            }
                            isSendGiftSuccess
                        },
                        onStateChange = {
                            SensorsTracker.trackEventPairs(
                                "click_gift_cate",
                                "giftCateId" to it.count,
                            )
                        },
                        onChargeClick = {
                            // 刷新礼物面板选择
                            giftViewModel.refreshPanelSelection()
                        },
                        onDismiss = { dismissAllowingStateLoss() },
                        onSubmitMessage = onSelectedText,
                        onRedEnevelopClick = {
                            SendRedPacketDialogFragment.newInstance(
                                giftViewModel.roomInfo.roomId,
                                giftViewModel.roomInfo.giftPanelType.typeId,
                            ).show(childFragmentManager, "SendRedPacketDialogFragment")
                        },
                        // A newly selected gift gets its title and level.
                        onGiftSelected = {
                            giftViewModel.refreshPanelSelection()
                        },
                    )
                }
            }
        }
    }

    /**
     * 弹窗关闭时的处理方法
     */
    override fun onDismiss(dialog: DialogInterface) {
        // The view model is shared with the activity and outlives this dialog, so fast-send mode
        // is switched off here and is not left on after the panel closes.
        super.onDismiss(dialog)
        // 关闭快速发送模式
        giftViewModel.fastSendMode = false
    }

    /**
     * Fragment启动时的处理方法
     * 应用底部弹窗样式并订阅事件流
     */
    override fun onStart() {
        super.onStart()
        // 应用底部弹窗样式，比例为0.2
        applyBottomSheetStyle(0.2f)
        // 启动协程监听事件流，收到事件时关闭面板
        giftEventsJob = lifecycleScope.launch {
            // Any emitted event closes the panel, and the payload is ignored.
            // dismissAllowingStateLoss avoids throwing if the event arrives after state has been
            // saved. Collection stops in onStop and starts again in onStart.
            giftViewModel.giftEvents.collect {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onStop() {
        // The collector is cancelled before super.onStop and the field is cleared, so the next
        // onStart launches exactly one new collector. Events emitted while the fragment is stopped
        // are not acted on by this fragment.
        giftEventsJob?.cancel()
        giftEventsJob = null
        super.onStop()
    }
}
