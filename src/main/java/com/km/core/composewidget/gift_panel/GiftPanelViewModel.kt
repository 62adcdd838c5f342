/*
 * Backs a gift panel. It loads gift pages plus a trailing backpack page into the shared
 * GiftPanelState, auto-selects a gift once, and validates and sends gifts to targets chosen by
 * panel mode and room kind, repeating sends for combos. roomInfo and panelMode are lateinit and
 * must be set before any method that reads them, including the first access of allOnMic. Each send
 * passes validateGiftSend and then starts a coroutine that calls giftHelper.sendGift. Its balance
 * callback either updates panelState.level or emits InsufficientBalanceEvent on giftEvents. The
 * combo loop reuses the targetUsers and lastSendTimeMillis left by the previous send.
 */
package com.km.core.composewidget.gift_panel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evaluation.ProfileApi
import app.context.AppContextHolder
import com.km.core.R
import com.km.core.composewidget.gift_panel.GiftPanel.GiftPanelState
import com.km.core.composewidget.gift_panel.GiftPanel.PanelContentState
import com.km.core.composewidget.gift_panel.GiftPanel.PanelMode
import com.km.core.composewidget.gift_panel.GiftPanelDialogFragment.Companion.RoomInfoForGiftPanel
import app.ui.VibrationHelper
import app.ui.WalletEvent
import app.ab.GlobalConfigHelper
import app.resultext.isSuccess
import app.gift.model2.GiftItemBean
import app.gift.model2.GiftPanelUserBean
import app.gift.model2.GiftSendState
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.gift2.SeatInfo
import app.net.api.unwrapData
import app.report.ReminderType
import app.report.SensorsTracker
import navigation.ResUtils
import app.navigation.navTo
import app.navigation.showToastRes
import app.navigation.withExtras

/**
 * giftHelper does the fetching and sending; this class only keeps selection, validation and combo
 * state and writes the results into panelState.
 */
class GiftPanelViewModel(private val giftHelper: GiftPanelViewModel2) : ViewModel() {
    lateinit var roomInfo: RoomInfoForGiftPanel
    lateinit var panelMode: PanelMode
    var selectedUser: GiftPanelUserBean? = null
    /**
     * Read once, on first use, from the global config, so later config changes do not reach this
     * instance; a null config value gives a 500 ms gap between combo sends.
     */
    private val sendIntervalMs: Long by lazy {
        val ms = GlobalConfigHelper.getConfigFlow().value.sendGiftDuration
        ms?.toLong() ?: 500L
    }

    // 最近一次记录的发送时间，连击发送时作为批次时间传入
    private var lastSendTimeMillis: Long = 0L

    // 快捷发送模式：连击发送时每次附带震动反馈
    var fastSendMode: Boolean = false


    private val walletService: ProfileApi by lazy { ProfileApi.api }


    /** Sent when the balance cannot pay for a send; the panel closes on it. */
    data object InsufficientBalanceEvent : WalletEvent

    //发送事件
    private val _giftEvents = MutableSharedFlow<WalletEvent>()
    /**
     * The flow is created with no replay and no extra buffer, so an event emitted while nothing
     * collects is dropped, and emit suspends until current collectors take it.
     */
    val giftEvents: SharedFlow<WalletEvent> = _giftEvents.asSharedFlow()

    // 最近一次发送的目标用户列表（连击发送时复用）
    var targetUsers: List<GiftPanelUserBean> = emptyList()

    /**
     * The initializer calls checkRoomType first, so touching this list before roomInfo is set
     * throws; because that initializer fails, the next access runs it again.
     */
    val allOnMic: SnapshotStateList<SeatInfo> by lazy {
        checkRoomType()
        mutableStateListOf()
    }

    // 首次加载面板数据后自动选中礼物
    var autoSelectFirst: Boolean = true

    /**
     * Fields used here: selectedIndex is the per-target quantity, gift the chosen item, level the
     * coin balance, count the page index, items the pages, titleAndLevel the fetched title, and
     * isLoading is cleared when a combo ends.
     */
    val panelState = GiftPanelState()

    /** The default receiver: the private chat's user, else the preset anchor of the room. */
    private val defaultTargetUid: Int
        get() = roomInfo.userId ?: roomInfo.presetUid ?: 0


    /**
     * Maps the room kind to its gift reporting code; getOutOfBalanceSourceId below does the same
     * for the codes sent with the charge event and to the wallet page.
     */
    fun getGiftSourceId() = when (roomInfo.giftPanelType) {
        GiftRoomKind.LiveRoom -> {
            ReminderType.LIVE_GIFT.code
        }

        GiftRoomKind.ChatRoom -> {
            ReminderType.CHAT_GIFT.code
        }

        GiftRoomKind.PrivateChat -> {
            ReminderType.PRIVATE_CHAT_GIFT.code
        }
    }

    private fun getOutOfBalanceSourceId() = when (roomInfo.giftPanelType) {
        GiftRoomKind.LiveRoom -> {
            ReminderType.LIVE_GIFT_OUT_OF_BALANCE.code
        }

        GiftRoomKind.ChatRoom -> {
            ReminderType.CHAT_GIFT_OUT_OF_BALANCE.code
        }

        GiftRoomKind.PrivateChat -> {
            ReminderType.PRIVATE_CHAT_GIFT_OUT_OF_BALANCE.code
        }
    }

    /**
     * Used only from allOnMic's initializer, so that list cannot exist before roomInfo is set.
     */
    private fun checkRoomType() {
        // 读取房间类型，roomInfo 未初始化时会抛出异常
        roomInfo.giftPanelType
    }

    /**
     * Shows a toast and returns false at the first failed check: no target, no gift, then either
     * the stock limit or the balance. The total is quantity times target count. For example,
     * selectedIndex 3 with 2 targets gives 6: a limit of 5 fails and resets the quantity to 1, and
     * with no limit a discountPrice of 10 costs 60, which fails against a level of 50.
     */
    private fun validateGiftSend(targetUsers: List<GiftPanelUserBean>): Boolean {
        val sendCount = panelState.selectedIndex

        val targetNum = targetUsers.size
        if (targetNum <= 0) {
            // 未选择目标用户时提示
            showToastRes(AppContextHolder.getContext(), R.string.please_select_target_user)
            return false
        }
        val selectedGift = panelState.gift
        if (selectedGift == null) {
            // 未选择礼物时提示
            showToastRes(AppContextHolder.getContext(), R.string.please_select_gift)
            return false
        }
        // VIP-only gifts carry no marker in the gift list; the server refuses them for
        // non-members with code 6006006, which GiftRouter answers with the VIP center.

        val preCheckSendCount = sendCount * targetNum

        val mLimit = selectedGift.limit ?: 0
        // A null limit counts as 0. A positive limit is treated as a stock count, and such gifts
        // skip the balance check entirely.
        if (mLimit > 0) {
            if (preCheckSendCount > mLimit) {
                panelState.selectedIndex = 1
                showToastRes(AppContextHolder.getContext(), R.string.live_send_gift_count_insufficient)
                return false
            }
        } else {
            // A null discountPrice costs nothing, so the balance check always passes for it.
            val payAmount = (selectedGift.discountPrice ?: 0) * preCheckSendCount
            val currentBalance = panelState.level
            if (currentBalance < payAmount) {
                val sourceId = getOutOfBalanceSourceId()
                SensorsTracker.trackEvent(
                    "click_charge",
                    mapOf("chargeSourceId" to sourceId)
                )
                showToastRes(AppContextHolder.getContext(), R.string.live_send_gift_coins_insufficient)
                AppContextHolder.getContext().navTo("/app/StartWallet") {
                    withExtras(
                        bundleOf(
                            "extra_panel" to true,
                            "extra_source_id" to getOutOfBalanceSourceId()
                        )
                    )
                }
                // Emitted in a new coroutine because this function is not suspending; the panel is
                // expected to close on this event while the wallet page opens.
                viewModelScope.launch { _giftEvents.emit(InsufficientBalanceEvent) }

                return false
            }
        }
        return true
    }

    // 统一发送入口，默认发送给房间信息中的目标用户
    private fun sendGifts(
        selectedUsers: List<GiftPanelUserBean> = listOf(
            GiftPanelUserBean(defaultTargetUid, "")
        ),
        isCombo: Boolean = false,
        updateLastSendTime: Boolean = false
    ): Boolean {
        // Validation runs right away, so false reaches the caller at once. True only means a send
        // coroutine was started, not that the server accepted it. Without a target list, the send
        // goes to a bean built from defaultTargetUid.
        if (!validateGiftSend(selectedUsers)) return false
        viewModelScope.launch {
            // Stored so that startGiftSendLoop sends each combo step to the same users.
            targetUsers = selectedUsers
            // The gift is read again inside the coroutine; if it was cleared in the meantime,
            // nothing is sent, although true was already returned.
            val gift = panelState.gift ?: return@launch
            // Only sends that ask for it move the timestamp. Combo sends pass it as recordId, so
            // every step of a streak shares the time of the send that started it, while single
            // sends pass null.
            if (updateLastSendTime) {
                lastSendTimeMillis = System.currentTimeMillis()
            }
            giftHelper.sendGift(
                gift,
                roomInfo.roomId,
                roomInfo.giftPanelType,
                selectedUsers.map { it.uid },
                panelState.selectedIndex,
                false,
                recordId = if (isCombo) lastSendTimeMillis else null
            ) { balance ->
                if (balance != null) {
                    // A null balance from the helper is treated as insufficient funds, not as an
                    // unknown balance.
                    panelState.level = balance.toInt()
                } else {
                    launch { _giftEvents.emit(InsufficientBalanceEvent) }
                }
            }
        }
        return true
    }

    /**
     * Picks targets by panelMode and, in NORMAL mode, by room kind, with updateFastSend passed as
     * updateLastSendTime. In NORMAL mode a PrivateChat room returns true without sending anything.
     */
    fun trySendGift(isCombo: Boolean, updateFastSend: Boolean): Boolean {
        return when (panelMode) {
            PanelMode.NORMAL -> {
                when (roomInfo.giftPanelType) {
                    GiftRoomKind.LiveRoom -> {
                        // 直播面板：目标为房间信息中的用户
                        sendGifts(isCombo = isCombo, updateLastSendTime = updateFastSend)
                    }

                    GiftRoomKind.ChatRoom -> {
                        // 聊天室面板：目标为当前选中的用户
                        val target = selectedUser ?: GiftPanelUserBean()
                        sendGifts(listOf(target), isCombo, updateFastSend)
                    }

                    else -> true
                }
            }

            PanelMode.CHAT_ROOM_WITH_MIC_SELECTION, PanelMode.CHAT_BACK -> {
                // Only a wholly empty seat list is stopped here; seats with none selected give an
                // empty target list, which validateGiftSend rejects with the select-target toast.
                if (allOnMic.isEmpty()) {
                    showToastRes(AppContextHolder.getContext(), R.string.no_mic_user_for_send_gift)
                    return false
                }
                val targets = allOnMic
                    .filter { it.isSelected }
                    .map { GiftPanelUserBean(it.index, it.imgUrl) }

                val bindGift = panelState.gift
                // A blind box gift may go to only one seat; with more than one selected, nothing
                // is sent.
                if (bindGift != null && bindGift.isBlindBox && targets.size > 1) {
                    showToastRes(AppContextHolder.getContext(), R.string.blindbox_blindbox_send_tip)
                    return false
                }

                sendGifts(targets, isCombo, updateFastSend)
            }

            PanelMode.PRIVATE_CHAT_WITH_TOP_BAR -> {
                sendGifts(isCombo = isCombo, updateLastSendTime = updateFastSend)
            }

            PanelMode.LIVE_BACK -> {
                val target = selectedUser ?: GiftPanelUserBean()
                sendGifts(listOf(target), isCombo, updateFastSend)
            }
        }
    }

    /**
     * Fetches the title line for the current gift and the targets of the current mode. A
     * mutableSelectFlag of 1 returns early when no gift is chosen and stops the first seat from
     * being auto-selected.
     */
    fun refreshPanelSelection(mutableSelectFlag: Int = 0) {
        when (panelMode) {
            PanelMode.LIVE_BACK -> {
                refreshSelectedGiftBean(listOf(selectedUser?.uid ?: 0))
            }

            PanelMode.CHAT_BACK -> {
                refreshSelectedGiftBean(listOf(selectedUser?.uid ?: 0))
            }

            PanelMode.NORMAL -> {
                val type = roomInfo.giftPanelType
                when (type) {
                    GiftRoomKind.LiveRoom -> {
                        refreshSelectedGiftBean()
                    }

                    GiftRoomKind.ChatRoom -> {
                        val uid = selectedUser?.uid ?: 0
                        refreshSelectedGiftBean(listOf(uid))
                    }

                    else -> {
                    }
                }
            }

            PanelMode.CHAT_ROOM_WITH_MIC_SELECTION -> {
                // 若未选礼物，仅返回
                if (mutableSelectFlag == 1) {
                    val gift = panelState.gift
                    if (gift == null) return
                }

                val gift = panelState.gift
                // 类型 6 的礼物只能选中一个麦上用户
                if (gift != null && gift.typeId == 6) {
                    val selected = allOnMic.filter { it.isSelected }
                    if (selected.size > 1) {
                        allOnMic.forEachIndexed { idx, info ->
                            info.isSelected = idx == 0
                        }
                    } else if (allOnMic.isNotEmpty() && selected.isEmpty() && mutableSelectFlag != 1) {
                        allOnMic[0].isSelected = true
                    }
                }

                val target = allOnMic
                    .filter { it.isSelected }
                    .map { it.index }
                // The list may be empty when no seat is selected; it is still sent to the title
                // fetch.
                refreshSelectedGiftBean(target)
            }

            PanelMode.PRIVATE_CHAT_WITH_TOP_BAR -> {
                refreshSelectedGiftBean()
            }
        }
    }

    /**
     * Targets default to defaultTargetUid, and the room kind's typeId is sent with the request.
     * The title is dropped if the gift id changed while the request was running.
     */
    private fun refreshSelectedGiftBean(uids: List<Int> = listOf(defaultTargetUid)) {
        viewModelScope.launch {
            val item = panelState.gift ?: return@launch
            val title = giftHelper.fetchGiftTitleOnly(
                item,
                roomInfo.roomId,
                uids,
                roomInfo.giftPanelType.typeId
            )
            // 请求期间礼物已切换则清空称号
            if (item.id == panelState.gift?.id) {
                panelState.titleAndLevel = title
            } else {
                panelState.titleAndLevel = null
            }
        }
    }

    /**
     * Resets the quantity to 1 and clears the gift, then fetches the tab pages (scene chosen by
     * panelMode) and the backpack in parallel and waits for both. The pages are then rebuilt, with
     * the backpack page always last; if the tabs come back null, only the backpack page remains.
     */
    fun loadGiftPanelData() {
        // 重置数量与选中礼物
        panelState.selectedIndex = 1
        panelState.gift = null
        viewModelScope.launch {
            val giftFeaturesDeferred = async {
                when (panelMode) {
                    PanelMode.PRIVATE_CHAT_WITH_TOP_BAR ->
                        giftHelper.fetchGiftTabs(roomInfo.roomId, GiftApi.GiftScene.CHAT.code)

                    PanelMode.LIVE_BACK ->
                        giftHelper.fetchPanelGifts(roomInfo.roomId, GiftApi.GiftScene.LIVE_BACK_GIFT.code)

                    PanelMode.CHAT_BACK ->
                        giftHelper.fetchPanelGifts(roomInfo.roomId, GiftApi.GiftScene.CHAT_BACK_GIFT.code)

                    else ->
                        giftHelper.fetchGiftTabs(roomInfo.roomId, GiftApi.GiftScene.ROOM.code)
                }
            }
            val giftsDeferred = async { giftHelper.fetchGiftsMapped() ?: emptyList() }
            val giftFeatures = giftFeaturesDeferred.await()
            val gifts = giftsDeferred.await()
            // 礼物分页之后追加背包分页
            panelState.items.clear()
            if (giftFeatures != null) {
                panelState.items.addAll(giftFeatures)
            }
            panelState.items.add(
                PanelContentState().apply {
                    count = 0
                    // refreshBackpackItems finds this page by comparing this exact text, so both
                    // must use the same string resource.
                    text = ResUtils.getString(R.string.backpack)
                    this.gifts.clear()
                    this.gifts.addAll(gifts)
                    // An empty backpack is marked expanded, and a non-empty one collapsed.
                    isExpanded = gifts.isEmpty()
                }
            )
            // 仅首次加载时按房间信息自动选中礼物
            if (autoSelectFirst) {
                autoSelectFirst = false
                // A null id turns into the text "null" here, which is why the blind box branch
                // checks selectGiftId for null on its own; an id of 12 is compared with gift.id as
                // "12".
                val selectGiftId = roomInfo.selectGiftId.toString()
                if (roomInfo.selectGiftType != null) {
                    outer@ for ((pageIndex, page) in panelState.items.withIndex()) {
                        for (gift in page.gifts) {
                            if (gift.giftType == roomInfo.selectGiftType) {
                                panelState.count = pageIndex
                                panelState.gift = gift
                                refreshPanelSelection()
                                break@outer
                            }
                        }
                    }
                } else if (roomInfo.selectBackpackGift) {
                    outer@ for ((pageIndex, page) in panelState.items.withIndex()) {
                        for (gift in page.gifts) {
                            // A gift counts as a backpack item here only when both packageId and
                            // limit are non-null.
                            if (gift.packageId != null && gift.limit != null) {
                                panelState.count = pageIndex
                                panelState.gift = gift
                                refreshPanelSelection()
                                break@outer
                            }
                        }
                    }
                } else {
                    outer@ for ((pageIndex, page) in panelState.items.withIndex()) {
                        for (gift in page.gifts) {
                            // With no preset id, the first blind box found wins; with an id, only
                            // a blind box with that id matches, and gifts that are not blind boxes
                            // are never auto-selected in this branch.
                            if (roomInfo.selectGiftId == null && gift.isBlindBox) {
                                panelState.count = pageIndex
                                panelState.gift = gift
                                refreshPanelSelection()
                                break@outer
                            }
                            if (selectGiftId == gift.id && gift.isBlindBox) {
                                panelState.count = pageIndex
                                panelState.gift = gift
                                refreshPanelSelection()
                                break@outer
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces only the last page's gifts and only if that page carries the backpack title;
     * otherwise the fetched items are discarded.
     */
    fun refreshBackpackItems() {
        viewModelScope.launch {
            val items = giftHelper.fetchGiftsMapped() ?: emptyList()
            // 仅更新背包分页（最后一页）
            if (panelState.items.isNotEmpty() &&
                panelState.items[panelState.items.size - 1].text == ResUtils.getString(R.string.backpack)
            ) {
                val lastIdx = panelState.items.size - 1
                val last = panelState.items[lastIdx]
                last.gifts.clear()
                last.gifts.addAll(items)
                last.isExpanded = items.isEmpty()
            }
        }
    }

    /**
     * A failed response leaves level unchanged, while a successful one with no data sets it to 0.
     */
    fun refreshWalletBalance() {
        viewModelScope.launch {
            val response = walletService.getWalletInfo()
            if (response.isSuccess()) {
                val info = response.unwrapData()
                panelState.level = info?.balance?.toInt() ?: 0
            }
        }
    }

    // 循环发送礼物，直到连击次数达到发送次数
    fun startGiftSendLoop(gift: GiftItemBean) {
        // Each pass makes one combo send to targetUsers, bumps comboCount and waits
        // sendIntervalMs. For example, comboCount 1 and sendCount 3 gives two sends, ending at 3.
        // A failed send sets sendCount to 0, so the loop ends after that pass. When fastSendMode
        // is on, each pass also vibrates for 200 ms.
        viewModelScope.launch {
            while (gift.comboCount < gift.sendCount) {
                if (!sendGifts(targetUsers, isCombo = true, updateLastSendTime = false)) {
                    // 达到限制或余额不足：重置
                    gift.comboCount = 1
                    gift.sendCount = 0
                    gift.state = GiftSendState.NORMAL
                }
                if (fastSendMode) {
                    VibrationHelper.vibrate2(200L)
                }
                gift.comboCount = gift.comboCount + 1
                val minIntervalMs = sendIntervalMs
                // The delay suspends without blocking the thread, and clearing viewModelScope
                // cancels the loop at this point.
                delay(minIntervalMs)
            }
            // After the loop, the gift returns to its idle state and the panel's loading flag is
            // cleared, ready for the next streak.
            gift.comboCount = 1
            panelState.isLoading = false
            gift.state = GiftSendState.NORMAL
        }
    }

    companion object
}
