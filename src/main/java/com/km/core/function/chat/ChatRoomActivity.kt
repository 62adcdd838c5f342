/*
 * Runs the chat room screen: onCreate sets Compose content that sends user actions back through
 * four objects (create-room form, in-room actions, mic seats, view factory). Their callbacks open
 * dialogs, call ChatRoomViewModel or LiveRoomController, and report to SensorsTracker. Observers
 * added in the init blocks do four things at ON_CREATE: they start flow collectors, register
 * EventBus and the message listener, bind the gift animation views and enter the room. They detach
 * at ON_DESTROY. Shared state sits in ChatRoomViewModel.state and in activity flags that are set
 * before leaving for a page, the wallet or a cover pick and cleared on return.
 */
package com.km.core.function.chat

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.search.SearchApi
import app.live.model.AtUserInfo
import livemodel.NodeAppender
import app.chat.Player
import com.km.core.R
import com.km.core.common.dialog.ConfirmDialogFragment
import com.km.core.composewidget.dialog.first_charge.FirstChargeDialogFragment
import com.km.core.composewidget.dialog.input.InputBarDialogFragment
import com.km.core.composewidget.dialog.input.InputCallback
import com.km.core.composewidget.gift_panel.GiftPanel
import com.km.core.composewidget.gift_panel.GiftPanelDialogFragment
import com.km.core.composewidget.gift_panel.GiftPanelViewModel
import com.km.core.composewidget.gift_panel.GiftRoomKind
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.function.banner.BannerManager
import app.mention.MentionEvents
import app.util.BoxedIntEventBus
import app.gift.model2.GiftType
import kotlinx.coroutines.flow.filterNotNull
import com.km.core.function.home_banner.BannerDialogFragment
import com.km.core.composewidget.gift_panel.WishGiftTransition
import com.km.core.composewidget.talk_room_widget.wish_gift.WishGiftDialogFragment
import com.km.core.composewidget.user_card.UserCardDialogFragment
import com.km.core.dialog.PicDialogFragment
import com.km.core.function.chat.ui.LiveGiftBayWindow
import com.km.core.function.chat.ui.dialog.ChatRoomAnchorRankDlgFragment
import com.km.core.function.chat.ui.dialog.ChatRoomTextControlDialogFragment
import com.km.core.function.chat.ui.dialog.ChatSetLockDialog
import com.km.core.function.chat.ui.dialog.ExitChatRoomConfirmDialogFragment
import com.km.core.function.chat.ui.dialog.MicManageDialogFragment
import com.km.core.function.chat.ui.dialog.NoticeSettingDlgFragment
import com.km.core.function.chat.ui.dialog.RoomStartPushDlgFragment
import com.km.core.function.chat.ui.dialog.SendWishGiftDialogFragment
import com.km.core.function.chat.ui.dialog.SendWishGiftState
import com.km.core.function.chat.ui.ChatRoomManagePanel
import com.km.core.function.chat.ui.widgets.recommend_room.LiveRoomRecDlgFragment
import com.km.core.function.chat.view.BigGiftPanelView
import com.km.core.function.chat.view.ChatRoomMsgView
import com.km.core.function.dress_up_mall.StoreAnalytics
import com.km.core.function.fans.WelviLioBenefitPanel
import com.km.core.function.fans.WelviLioBenefitPanel.FansTaskType
import com.km.core.function.fans.enterance.WelviLioEntranceDialogFragment
import com.km.core.function.fans.fans_group.WelviLioDialogFragment
import com.km.core.function.fans.fans_group.FansListDialogFragment
import com.km.core.function.fans.my_fans_group_level_page.MyWelviLioLevelDialogFragment
import com.km.core.function.item_package.BackpackAnalytics
import com.km.core.function.item_package.ItemPackageDialogFragment
import com.km.core.function.item_package.ItemPackageComposables2 as ItemPackageTypes
import com.km.core.function.item_package.ItemPackageViewModel
import com.km.core.function.relationship.RoomType as RelationshipSource
import com.km.core.function.relationship.ui.InviteCPDialogFragment
import com.km.core.function.relationship.ui.RelationShipDlgFragment
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.function.room_common.red_packet.ui.RedPacketDialogFragment
import com.km.core.function.room_common.red_packet.ui.SendRedPacketDialogFragment
import com.km.core.function.room_common.room_side_tool_panel.RoomSideToolPanelDialogFragment
import com.km.core.function.room_common.room_side_tool_panel.RoomSideToolPanelParams
import com.km.core.function.room_common.room_side_tool_panel.ToolType as SideToolType
import com.km.core.model.FirstChargeGiftInfo
import com.km.core.model.ShareRoomItem
import com.km.core.room.back_gift.BackGiftListener
import com.km.core.room.back_gift.RoomBackGiftDlgFragment
import com.km.core.composewidget.gift_panel.BackGiftBean
import order.UserProfile
import com.km.core.room.model.LiveMsgItem
import com.km.core.room.model.RoomMsgRoomBarrage
import app.config.GlobalConfig
import config.ApiConfig
import app.gift.model.GiveMsgItem
import app.gift.model2.GiftItemBean
import dagger.hilt.android.AndroidEntryPoint
import app.model.ConfirmDialog
import lifecycle2.EventBus
import lifecycle2.bindEventList
import app.navigation.limitLength
import session.UserSession
import app.navigation.navTo
import app.navigation.openDressUpMall
import com.km.core.function.dress_up_mall.DressUpViewModel
import app.navigation.navToWeb
import app.navigation.openWebPage
import app.navigation.openItemPackage
import app.navigation.requestPermissionsForActivity
import app.navigation.stringRes
import app.navigation.toast
import app.navigation.withExtras
import app.welvilio.ui.WelviLioFlags
import app.welvilio.ui.FocusButtonAndWelviLioState
import app.welvilio.ui.isLevelPositive
import app.welvilio.ui.isLevelZero
import fansrepo.FansRepository
import fans.FansGroupManager
import app.gift.model2.GiftPanelUserBean
import gift.GiftPlayer
import app.gift.event.GiftSend
import app.chat.input.MessageMode
import app.chat.input.ToolCategory
import app.chat.input.ToolLaunchThrottle
import app.chat.input.GameType as ToolType
import app.report.GiftEntryType as AnchorTaskSource
import app.report.BackUserType
import app.report.BannerType
import app.report.BarrageReportScene
import app.report.BeanExchangeSource
import app.report.ReminderType as ChargeSource
import app.report.GiftEntryType as DailyTaskSource
import app.report.EntrySource
import app.report.GameType
import app.report.LivePushPage
import app.report.ExtraParamsProvider
import app.report.SensorsTracker
import com.km.core.function.relationship.RoomType as TranslateScene
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.liveroom.LiveRoomController
import com.therouter.TheRouter
import picker.MimeTypes
import picker.PhotoPicker
import app.chat.rank.MicActionListener
import livemsg.LiveMsgListener
import app.imagepick.StoragePermissions
import app.imagepick.ImagePicker
import app.ui.ReportRequester
import app.room.role.RoomRole
import app.fans2.BarrageType
import com.km.core.function.chat.ui.dialog.ChatDialogLauncher
import app.fans2.RoomLevel
import app.deeplink2.StaticPanelFlag
import app.deeplink.UriDispatcher
import live.seat.SeatState
import app.live3.GamesPanel
import app.live3.LiveRoomController as RoomManageService
import app.sharefriends.SharePopup
import app.share.SharePresenter
import room.panel.RoomPanel
import app.ui.ActivityTracker
import app.util.RelationCache
import app.util.UriPathResolver
import app.util.UserPreferences
import toast.ToastUtil

/**
 * Hosts the chat room screen. Behaviour is wired through three init blocks of lifecycle observers
 * and two EventBus channels: 422004/422005 arrive in onEvent, and 1214/10508 through
 * bindEventList.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class ChatRoomActivity : Hilt_ChatRoomActivity(), ExtraParamsProvider, EventBus.OnEventListener {

    /**
     * Time in ms of the last user card that passed the throttle in showUserCard. A card opens only
     * when more than 1000 ms have passed: a tap at 5000 and then at 5800 is dropped (800), and one
     * at 6100 opens (1100). It is updated before the current-room check, so a tap with no room
     * still restarts the window.
     */
    private var lastClickTime = 0L
    /**
     * Set by openUrl and by event 422005; while it is set, a pay status (422004) is passed on. It
     * is cleared on the next resume.
     */
    private var hasOpenedPage = false
    /**
     * Set only in showFirstChargeDialog, before going to the wallet. On the next resume
     * observeOnResumed clears it and refreshes the wallet balance through giftPanelViewModel.
     * While it is set, onEvent also passes on a 422004 pay status.
     */
    private var isReturningFromWallet = false
    /**
     * Registered in launchFlowObserver.onCreate only when StoragePermissions.isAndroid13Plus.
     * Otherwise it stays null, and the ?.launch in requestStoragePermission does nothing.
     */
    private var pickImageObserver: ActivityResultLauncher<PickVisualMediaRequest>? = null
    /**
     * True from onChangeCover until the next activity result with a code other than 19. While it
     * is true, permission results are handed to ImagePicker.onCameraPermissionResult, so the pick
     * started by ImagePicker.pickImage gets its permission answers.
     */
    private var isPermissionPending: Boolean = false

    /**
     * Plays big gift animations. Its SVGA and VAP targets are bound to bigGiftPanel's views at
     * ON_CREATE, and all playback stops at ON_DESTROY.
     */
    internal val vapHelper: GiftPlayer by lazy { GiftPlayer() }

    private val shownTips = mutableSetOf<String>()

    /**
     * Used here only to refresh the wallet balance after a return from the wallet.
     */
    private val giftPanelViewModel by viewModels<GiftPanelViewModel>()

    /**
     * Activity-scoped view model that holds room info, the shared room state and the event flows
     * collected at ON_CREATE. Nearly every listener below reads or writes it.
     */
    private val chatRoomViewModel by viewModels<ChatRoomViewModel>()

    /**
     * The room service, resolved on first use; the !! throws if TheRouter has none registered. Its
     * resume(), switchRoomType(type) and setRoomType(type) show the manager list, the black list
     * and the online list (LiveRoomManager).
     */
    private val roomApi: RoomManageService by lazy { TheRouter.get(RoomManageService::class.java)!! }

    /**
     * Message list view, built on first use by panelViewProvider or by the first live message. Its
     * callbacks route taps on messages to the dialogs and senders of this activity. clipChildren
     * is turned off so its children are not clipped to its bounds.
     */
    private val roomMsgView: ChatRoomMsgView by lazy {
        ChatRoomMsgView(this).apply {
            // Opens the input bar prefilled with an @mention of the tapped user, but only when
            // canSendMsg allows it; canSendMsg shows its own toast or dialog when it refuses. A
            // null nick becomes an empty name.
            onShowInputAt = { user ->
                if (canSendMsg()) {
                    InputBarDialogFragment.newInstanceForUser(
                        user = AtUserInfo(user.uid, user.nick ?: ""),
                        toolCategories = INPUT_FUNCS,
                        callback = inputBarListener
                    ).show(supportFragmentManager, "InputBarDialogFragment")
                }
            }
            onShowUserCard = { uid -> showUserCard(uid) }
            onShowBigPic = { url -> showBigPic(url) }
            // Requires room info. Sends the chosen gift, in its quantity, to that user as a back
            // gift (1 the gift received, 2 another), then closes the dialog. The report records
            // whether the current user is the room owner.
            onShowBackGift = { item, user ->
                val roomInfo = chatRoomViewModel.roomInfo
                if (roomInfo != null) {
                    val rid = roomInfo.roomId
                    val fragment = RoomBackGiftDlgFragment.newInstance(rid, 1, item, user)
                    fragment.listener = object : BackGiftListener {
                        override fun onCancel() {
                            // The dialog has dismissed itself already; the full panel opens in
                            // CHAT_BACK mode for the same user.
                            showGiftPanel(
                                receiverUid = user.uid,
                                panelMode = GiftPanel.PanelMode.CHAT_BACK,
                                preset = GiftPanelUserBean(user.uid, user.headImg ?: "")
                            )
                        }

                        override fun onSend(isFirstItem: Boolean, gift: BackGiftBean, userInfo: UserProfile) {
                            GiftPanelViewModel2.create().sendGiftToTarget(
                                gift.id, rid, GiftRoomKind.ChatRoom, listOf(user.uid), gift.qty,
                                backGift = if (isFirstItem) 1 else 2
                            )
                            // dismissAllowingStateLoss lets the dialog close even if the
                            // activity's state has already been saved, where a plain dismiss would
                            // throw.
                            fragment.dismissAllowingStateLoss()
                        }
                    }
                    fragment.show(supportFragmentManager, "RoomBackGiftDlgFragment")
                    SensorsTracker.trackEventPairs(
                        "show_back_gift_popup",
                        "liveMode" to RoomTypeEnum.Chat.code,
                        "backUserType" to if (LiveRoomController.roomState.chat.mode == RoomRole.RoomOwner) {
                            BackUserType.Anchor.name
                        } else {
                            BackUserType.Audience.name
                        }
                    )
                }
            }
            onShowGiftPanel = { giftId -> showGiftPanel(giftId = giftId) }
            // Asks the view model to translate the message, passing its list position and the list
            // adapter along with the room id. The translate report is sent at once, before any
            // result comes back.
            onTranslateContent = { item, position ->
                chatRoomViewModel.translate(
                    item,
                    position,
                    chatRoomViewModel.roomId,
                    RoomTypeEnum.Chat.code,
                    getAdapter()
                )
                SensorsTracker.trackEventPairs("translate", "translateScene" to TranslateScene.CHAT_ROOM.code)
            }
            onRobRedPacket = { id -> showRedPacket(id) }
            onSayHi = { sendHelloMessage() }
            // Takes the first seat that has nobody on it and is not muted. With seat 0 taken, seat
            // 1 empty but muted and seat 2 empty, position 2 is joined. The seat is joined only
            // when every requested permission is granted; a denial does nothing.
            onGetMic = getMic@{
                // 已在麦上
                if (LiveRoomController.roomState.chat.seats.any { it.seat?.index == UserSession.getUid() }) {
                    toast(this@ChatRoomActivity, R.string.you_already_on_mic)
                    return@getMic
                }
                val freeSeat = LiveRoomController.roomState.chat.seats.firstOrNull {
                    it.seat == null && !it.muted
                }
                if (freeSeat != null) {
                    // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API 31), so
                    // it is requested there together with RECORD_AUDIO; the same split is used
                    // wherever a mic is opened here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        requestPermissionsForActivity(
                            this@ChatRoomActivity,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.BLUETOOTH_CONNECT
                        ).request { allGranted, _, _ ->
                            if (allGranted) chatRoomViewModel.updateMicSeat(freeSeat.position, true)
                        }
                    } else {
                        // Below Android 12 only the microphone permission is asked for.
                        requestPermissionsForActivity(this@ChatRoomActivity, Manifest.permission.RECORD_AUDIO)
                            .request { allGranted, _, _ ->
                                if (allGranted) chatRoomViewModel.updateMicSeat(freeSeat.position, true)
                            }
                    }
                } else {
                    // Every seat is either taken or muted.
                    toast(this@ChatRoomActivity, R.string.no_available_mic)
                }
            }
            clipChildren = false
        }
    }

    /**
     * Gift bay shown as the panel's header; each GiftSend from roomEvents is added to it at
     * ON_CREATE.
     */
    private val giftBayWindow: LiveGiftBayWindow by lazy { LiveGiftBayWindow(this) }

    /**
     * Footer view that holds the SVGA and VAP views vapHelper plays into.
     */
    private val bigGiftPanel: BigGiftPanelView by lazy { BigGiftPanelView(this) }

    /**
     * True between ON_START and ON_STOP, so it follows whether the screen is visible. Gift panel
     * requests from BoxedIntEventBus are acted on only while it is true.
     */
    private val isInputVisible = MutableStateFlow(false)

    /**
     * The observer is set up at construction. The collectors start in onCreate (the view models
     * cannot be had before), run in lifecycleScope and stop when the activity is destroyed.
     */
    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Each collector gets its own child launch because collect does not return while
                // its flow lives. In a single coroutine, the first collect would keep the others
                // from ever starting.
                lifecycleScope.launch {
                    launch { chatRoomViewModel.redPacketEvent.collect { id -> showRedPacket(id) } }
                    launch { chatRoomViewModel.firstChargeEvent.collect { info -> showFirstChargeDialog(info) } }
                    // a chat gift plays its animation or, when it asks to be answered, shows the CP invite
                    launch { UserInfoObserver(this@ChatRoomActivity).observe() }
                    // a red packet sent in this room plays its animation
                    launch { ChatRoomFilterObserver(this@ChatRoomActivity)(this) }
                }
            }

            override fun onStart(owner: LifecycleOwner) {
                isInputVisible.value = true
            }

            override fun onStop(owner: LifecycleOwner) {
                isInputVisible.value = false
            }
        })
    }

    private val inputBarListener = object : InputCallback {
        override fun onFunctionSelected(func: ToolCategory) {
            when (func) {
                // Only the picture tool is handled; any other tool category does nothing here.
                ToolCategory.Pic -> {
                    requestStoragePermission()
                }

                else -> {}
            }
        }

        override fun onModeChanged(
            mode: MessageMode,
            isRoomBarrage: Boolean
        ) {
            chatRoomViewModel.state.chat.sendMode = mode
            chatRoomViewModel.state.chat.roomBarrage = isRoomBarrage
        }

        override fun onSend(
            input: Spanned,
            mode: MessageMode,
            isRoomBarrage: Boolean
        ) {
            when (mode) {
                MessageMode.SEND_MSG -> {
                    LiveRoomController.sendText(input)
                    SensorsTracker.trackEventPairs(
                        "room_chat",
                        "liveRid" to chatRoomViewModel.roomId,
                        "liveMode" to RoomTypeEnum.Chat.code,
                    )
                }

                MessageMode.BARRAGE -> {
                    // true sends a room barrage and false a platform one. The same
                    // flag picks the reported scope below.
                    val type = if (isRoomBarrage) BarrageType.ROOM else BarrageType.PLATFORM
                    // The trailing lambda is handed to sendBarrage and sends the same text as an
                    // ordinary room message; when it runs is up to the view model.
                    chatRoomViewModel.sendBarrage(
                        chatRoomViewModel.roomId,
                        type.code,
                        RoomTypeEnum.Chat.code,
                        input
                    ) {
                        LiveRoomController.sendText(input)
                    }
                    SensorsTracker.trackEventPairs(
                        "send_text_barrage",
                        "rid" to chatRoomViewModel.roomId,
                        "barrageType" to (if (isRoomBarrage) BarrageType.ROOM else BarrageType.PLATFORM).code,
                    )
                }

                else -> {}
            }
            // Cleared after every send in any mode, so the next input bar opens empty. A mode that
            // falls into else sends nothing but still clears the draft.
            chatRoomViewModel.state.chat.draftText = ""
        }

        override fun onToolSelected(tool: ToolType) {
            // Maps each input tool to the report value of its game, with ROCK_PAPER_SCISSORS
            // reported as GUESSING. The when is an expression without else, so a new ToolType
            // entry will not compile until it is mapped here.
            val gameType = when (tool) {
                ToolType.DICE -> {
                    GameType.DICE.value
                }

                ToolType.LIGHT -> {
                    GameType.LIGHT.value
                }

                ToolType.ROCK_PAPER_SCISSORS -> {
                    GameType.GUESSING.value
                }
            }
            SensorsTracker.trackEventPairs(
                "click_break_ice",
                "liveMode" to RoomTypeEnum.Chat.code,
                "breakIceType" to gameType,
            )
            // Starting the tool is left to ToolLaunchThrottle; the click is reported before it,
            // whatever the throttle then does.
            ToolLaunchThrottle.launchTool(tool)
        }

        override fun onInputFinished(input: CharSequence) {
            // Keeps unsent text when the input bar closes, so onMute can reopen the bar with it.
            chatRoomViewModel.state.chat.draftText = input
        }
    }

    /**
     * Callbacks of the create-room form. The settings report uses roomAttrType 2 for a background
     * id and 1 for a label id.
     */
    private val chatSettingListener = object : ChatRoomManagePanel.CreateRoomListener {
        override fun onBackgroundSelected(id: String) {
            SensorsTracker.trackEventPairs("chat_room_setting", "roomAttrType" to 2, "roomAttrVal" to id)
            chatRoomViewModel.updateRoomTheme(id)
        }

        // Request code 100 is shared with the list decoration below, and onActivityResult answers
        // 100 by refreshing the decorations.
        override fun onPrimaryOptionClick() {
            BackpackAnalytics.reportEnterBackpack(BackpackAnalytics.BackpackEntrySource.CREATE_ROOM_SET_PENDANT)
            openItemPackage(
                ItemPackageTypes.ItemPackageType.ROOM_PENDANT,
                reportInfo = ItemPackageViewModel.ReportInfo(enable = true),
                requestCode = 100
            )
        }

        override fun onTitleChanged(value: TextFieldValue) {
            // The title is kept in state.room.settings, cut to 30 characters by limitLength. copy
            // keeps the field's selection and composition.
            chatRoomViewModel.state.room.settings = value.copy(text = limitLength(value.text, 30))
        }

        override fun onNoticeChanged(value: TextFieldValue) {
            // The notice is kept in state.room.pending, cut to 20 characters.
            chatRoomViewModel.state.room.pending = value.copy(text = limitLength(value.text, 20))
        }

        override fun onWishGiftClick() {
            showWishGift()
        }

        override fun onOpenRules() {
            navToWeb(ApiConfig.liveAgreementUrl)
        }

        override fun onTagClick() {
            chatRoomViewModel.saveSettings()
        }

        // Starts a 480 by 480 cropped pick saved as crop_portrait.jpg. The result comes back
        // through onActivityResult to ImagePicker.handleActivityResult, which is given event code
        // 10508, and the bindEventList handler for 10508 then uploads the file as the cover.
        // Meanwhile isPermissionPending routes permission answers to ImagePicker.
        override fun onChangeCover() {
            isPermissionPending = true
            ImagePicker.setCutWidth(480)
            ImagePicker.setCutHeight(480)
            ImagePicker.pickImage(this@ChatRoomActivity, "crop_portrait.jpg")
        }

        // Closing the form finishes the whole activity.
        override fun onDismiss() {
            finish()
        }

        override fun onSetBackground() {
            chatRoomViewModel.changeBackground()
        }

        // Creates the room only once the microphone permission, plus Bluetooth connect on Android
        // 12 and later, is granted. A denial leaves the form open.
        override fun onStartLive() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                requestPermissionsForActivity(
                    this@ChatRoomActivity,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.BLUETOOTH_CONNECT
                ).request { allGranted, _, _ ->
                    if (allGranted) chatRoomViewModel.createRoom()
                }
            } else {
                requestPermissionsForActivity(this@ChatRoomActivity, Manifest.permission.RECORD_AUDIO)
                    .request { allGranted, _, _ ->
                        if (allGranted) chatRoomViewModel.createRoom()
                    }
            }
        }

        // The switch changes state.room.connected only when the view model allows notifying fans.
        // Otherwise the state is left as it was and a tip is shown.
        override fun onNotifyFansChanged(allow: Boolean) {
            if (chatRoomViewModel.canNotifyFans) {
                chatRoomViewModel.state.room.connected = allow
            } else {
                toast(this@ChatRoomActivity, R.string.fans_notify_tips)
            }
        }

        override fun onTagSelected(label: NodeAppender) {
            SensorsTracker.trackEventPairs(
                "chat_room_setting",
                "roomAttrType" to 1,
                "roomAttrVal" to label.id
            )
            chatRoomViewModel.updateRoomLabel(label)
        }

        override fun onSecondaryOptionClick() {
            BackpackAnalytics.reportEnterBackpack(BackpackAnalytics.BackpackEntrySource.CREATE_ROOM_SET_LIST_PENDANT)
            openItemPackage(
                ItemPackageTypes.ItemPackageType.ROOM_LIST_DECORATION,
                reportInfo = ItemPackageViewModel.ReportInfo(enable = true),
                requestCode = 100
            )
        }
    }

    /**
     * Handed to WelviLioDialogFragment by onUserClick; level, task and rule taps in that dialog
     * come back here.
     */
    private val welviLioListener = object : WelviLioBenefitPanel.TaskListener {
        override fun onLevelClick() {
            // Without room info the level dialog opens with room id 0.
            MyWelviLioLevelDialogFragment.newInstance(
                chatRoomViewModel.roomInfo?.roomId ?: 0
            ).show(supportFragmentManager, "MyWelviLioLevelDialogFragment")
        }

        override fun onTaskClick(task: WelviLioBenefitPanel.FansTask) {
            when (task.type) {
                FansTaskType.FansLightSign -> {
                    val roomInfo = chatRoomViewModel.roomInfo ?: return
                    // The task's extra must be the gift id as an Int; the cast throws on anything
                    // else, null included. One such gift is then sent to the room owner.
                    val giftId = task.extra as Int
                    GiftPanelViewModel2.create().sendGiftToTarget(
                        giftId,
                        roomInfo.roomId,
                        GiftRoomKind.ChatRoom,
                        listOf(roomInfo.roomOwner.uid),
                        1
                    )
                }

                // This task type has nothing to do here.
                FansTaskType.WatchLive -> {
                }

                FansTaskType.ShareRoom -> shareRoom()

                FansTaskType.SendGift -> showGiftPanel()
            }
        }

        override fun onRuleClick() {
            openWebPage(GlobalConfig.fansDescUrl, true)
        }
    }

    /**
     * Callbacks of the in-room screen. Several check RoomRole: RoomOwner picks the owner-side
     * behaviour, and every other role gets the audience side.
     */
    private val roomCallback = object : ChatRoomManagePanel.RoomEventListener {
        // Asks first; only the confirm button clears the charm values and then closes the dialog.
        private fun showClearCharm() {
            ConfirmDialogFragment.create(
                title = stringRes(R.string.warn_clear_charm),
                confirmText = stringRes(R.string.confirm2),
                onClickConfirm = {
                    chatRoomViewModel.clearCharm()
                    it.dismiss()
                }
            ).show(supportFragmentManager, "showClearCharmDialog")
        }

        // Needs room info. Opens the side tool panel for this room with the user's role and maps
        // each tool the user taps to its action below.
        override fun onRoomStart() {
            val roomInfo = chatRoomViewModel.roomInfo ?: return
            RoomSideToolPanelDialogFragment.newInstance(
                RoomSideToolPanelParams(roomInfo.roomId, RoomTypeEnum.Chat, chatRoomViewModel.state.chat.mode)
            ).apply {
                setOnItemClickListener { bean ->
                    when (bean.type) {
                        SideToolType.WishGift -> showWishGift()

                        SideToolType.LockRoom -> {
                            ChatSetLockDialog.create()
                                .show(this@ChatRoomActivity.supportFragmentManager, "ChatSetLockDialog")
                        }

                        SideToolType.SettingNotice -> {
                            // The notice dialog starts from the room's current dialog content and
                            // image, each empty when none is set.
                            NoticeSettingDlgFragment.newInstance(
                                chatRoomViewModel.roomId,
                                chatRoomViewModel.state.chat.dialog?.content ?: "",
                                chatRoomViewModel.state.chat.dialog?.imageUrl ?: ""
                            ).show(this@ChatRoomActivity.supportFragmentManager, "NoticeSettingDlgFragment")
                        }

                        SideToolType.TextMode -> {
                            ChatRoomTextControlDialogFragment.newInstance()
                                .show(this@ChatRoomActivity.supportFragmentManager, "RoomTextControlDialogFragment")
                        }

                        SideToolType.ManageManager -> roomApi.resume()

                        SideToolType.BlackOrBlock -> roomApi.switchRoomType(RoomTypeEnum.Chat)

                        // These tool types are accepted here without any action (CleanScreen is
                        // offered in live rooms only).
                        SideToolType.CleanScreen,
                        SideToolType.Mirror,
                        SideToolType.Sharpness,
                        SideToolType.SwitchCamera,
                        SideToolType.Decal,
                        SideToolType.Beauty -> {}

                        SideToolType.ItemPackage -> {
                            // Opens the room backpack. The owner flag is whether the user is the
                            // room owner, and the room id is 0 without room info.
                            ItemPackageDialogFragment.newInstance(
                                chatRoomViewModel.roomInfo?.roomId ?: 0,
                                ItemPackageTypes.ItemPackageMode.Room(
                                    chatRoomViewModel.state.chat.mode == RoomRole.RoomOwner,
                                    RoomTypeEnum.Chat
                                ),
                                ItemPackageViewModel.ReportInfo(enter = true)
                            ).show(this@ChatRoomActivity.supportFragmentManager, "ItemPackageDialogFragment")
                        }

                        SideToolType.Mall -> {
                            // Opens the mall link only when the tool carries a banner; the store
                            // entry is reported either way.
                            bean.banner.value?.let {
                                UriDispatcher.route(it.url)
                            }
                            StoreAnalytics.trackEnterStore(StoreAnalytics.EntrySource.CHAT_ROOM_MORE)
                        }

                        SideToolType.ChangeBackground -> chatRoomViewModel.changeBackground()

                        SideToolType.MiniWindow -> onLeaveRoom()

                        SideToolType.Report -> {
                            // 举报
                            LiveRoomController.currentRoom?.let {
                                // Uses LiveRoomController.currentRoom; with no current room
                                // nothing is reported.
                                ReportRequester.reportChatRoom(this@ChatRoomActivity, it.roomId)
                            }
                        }

                        SideToolType.ClearRainbow -> showClearCharm()

                        SideToolType.Share -> shareRoom()

                        SideToolType.Push -> {
                            // Passes the room id (0 without room info), the room's title text and
                            // the tool's unread count. The push listener does nothing.
                            val fragment = RoomStartPushDlgFragment(
                                chatRoomViewModel.roomInfo?.roomId ?: 0,
                                LiveRoomController.roomState.room.settings.text,
                                1,
                                bean.unReadNum.value
                            )
                            fragment.setOnPushListener { }
                            fragment.show(this@ChatRoomActivity.supportFragmentManager, "RoomStartPushDlgFragment")
                        }

                        SideToolType.Info -> navTo("/talkRoom/settingPage")

                        SideToolType.Task -> {
                            // AnchorTaskSource and DailyTaskSource both alias GiftEntryType, so
                            // both branches give the same code. showRoomTask picks the anchor or
                            // daily report by role itself.
                            showRoomTask(
                                if (LiveRoomController.roomState.chat.mode == RoomRole.RoomOwner) {
                                    AnchorTaskSource.SLIDING_TOOL.code
                                } else {
                                    DailyTaskSource.SLIDING_TOOL.code
                                }
                            )
                        }

                        SideToolType.Rainbow2Cash -> {
                            // 彩虹豆兑换
                            SensorsTracker.trackEventPairs("enter_bean_exchange", "enterBeanExchange" to BeanExchangeSource.CHAT.value)
                            // Inside the panel's apply block, activity is the panel fragment's
                            // host. It is null once the fragment is detached, and then nothing
                            // opens.
                            activity?.navTo("/rainbowBean/RainbowBean2Cash")
                        }

                        SideToolType.C2C -> {
                            // Skipped while the activity is finishing. currentC2cId() must be
                            // non-null, or the !! throws.
                            if (!isFinishing) {
                                LiveRoomController.openC2c(
                                    LiveRoomController.currentC2cId()!!,
                                    null,
                                    null,
                                    this@ChatRoomActivity
                                )
                            }
                        }

                        SideToolType.RedPackage -> showRedPackageDialog()

                        SideToolType.Relation -> {
                            val fragment = RelationShipDlgFragment.newInstance(
                                chatRoomViewModel.roomId,
                                RoomTypeEnum.Chat.code
                            )
                            // Whatever preset the relationship dialog returns opens the gift panel
                            // with it, in mic-selection mode.
                            fragment.callback = { preset ->
                                showGiftPanel(
                                    panelMode = GiftPanel.PanelMode.CHAT_ROOM_WITH_MIC_SELECTION,
                                    preset = preset
                                )
                            }
                            fragment.show(this@ChatRoomActivity.supportFragmentManager, "RelationShipDlgFragment")
                        }
                    }
                }
            }.show(supportFragmentManager, "RoomSideToolPanelDialogFragment")
        }

        // Opens the wallet as a panel with the chat charge source. isReturningFromWallet is left
        // unset here, so coming back from this wallet does not refresh the balance.
        override fun onBarrageClear() {
            SensorsTracker.trackEventPairs("click_charge", "chargeSourceId" to ChargeSource.CHAT.code)
            navTo("/app/StartWallet") {
                withExtras(bundleOf("extra_panel" to true, "extra_source_id" to ChargeSource.CHAT.code))
            }
        }

        override fun onRoomAction() {
            val roomInfo = chatRoomViewModel.roomInfo ?: return
            MyWelviLioLevelDialogFragment.newInstance(roomInfo.roomId)
                .show(supportFragmentManager, "MyWelviLioLevelDialogFragment")
        }

        // Without room info the room is left at once. Otherwise the recommend dialog decides:
        // closing leaves the room (after a confirm when the user is seated), and minimizing goes
        // to the small window.
        override fun onExit() {
            if (chatRoomViewModel.roomInfo == null) {
                chatRoomViewModel.exitRoom()
            } else {
                val fragment = LiveRoomRecDlgFragment.create(chatRoomViewModel.roomId, RoomTypeEnum.Chat)
                fragment.onClose = {
                    // A user on a mic seat must confirm first. exitRoom leaves the room, which
                    // also releases its voice channel.
                    if (chatRoomViewModel.state.chat.selectedSeat != null) {
                        ChatDialogLauncher.showExitConfirmDialog(ExitChatRoomConfirmDialogFragment.ExitType.OnMicExitRoom) {
                            chatRoomViewModel.exitRoom()
                        }
                    } else {
                        chatRoomViewModel.exitRoom()
                    }
                }
                fragment.onMinimize = ::minimizeRoom
                fragment.show(supportFragmentManager, "LiveRoomRecDlgFragment")
            }
        }

        override fun onExitConfirm() {
            chatRoomViewModel.exitRoom()
        }

        override fun onFollow() {
            FansListDialogFragment.newInstance(RoomTypeEnum.Chat)
                .show(supportFragmentManager, "FansListDialogFragment")
        }

        override fun onMessageReceived(banner: SearchApi.BannerBean) {
            SensorsTracker.trackEventPairs(
                "click_banner",
                "bannerType" to BannerType.CHAT_ROOM.name,
                "bannerId" to banner.id
            )
            UriDispatcher.route(banner.url, StaticPanelFlag(true))
        }

        override fun onLiveMessage(msg: LiveMsgItem) {
            SensorsTracker.trackEventPairs(
                "click_room_msg_want",
                "liveMode" to RoomTypeEnum.Chat.code,
                "livePushPage" to LivePushPage.CAR.value
            )
            openDressUpMall(DressUpViewModel.SourceType.ROOM)
        }

        override fun onRefresh() {
            showRoomTask(
                if (LiveRoomController.roomState.chat.mode == RoomRole.RoomOwner) {
                    AnchorTaskSource.TASK_VIEW.code
                } else {
                    DailyTaskSource.TASK_VIEW.code
                }
            )
        }

        // Chooses between the fan-club benefit dialog and the entrance dialog. When the user is
        // not following, fan state is refreshed and the benefit dialog opens only with a positive
        // level. When following, a positive level opens the benefit dialog; otherwise the entrance
        // opens, lit up when the level is zero. So a follower at level 0 gets the entrance with
        // lightUp true.
        override fun onUserClick(state: FocusButtonAndWelviLioState) {
            val rid = chatRoomViewModel.roomInfo?.roomId ?: 0
            if (!state.isFocus) {
                FansRepository.refreshFansState(rid)
                if (state.isLevelPositive()) {
                    WelviLioDialogFragment.newInstance(rid, welviLioListener)
                        .show(supportFragmentManager, "WelviLioDialogFragment")
                }
            } else if (state.isLevelPositive()) {
                WelviLioDialogFragment.newInstance(rid, welviLioListener)
                    .show(supportFragmentManager, "WelviLioDialogFragment")
            } else {
                showFansEntrance(state.isLevelZero())
            }
        }

        override fun onLinkClick(url: String) {
            showBigPic(url)
        }

        // Refreshes fan state and always opens the entrance, lit up only when the level is zero.
        override fun onUserBlock(state: FocusButtonAndWelviLioState) {
            val rid = chatRoomViewModel.roomInfo?.roomId ?: 0
            FansRepository.refreshFansState(rid)
            showFansEntrance(state.isLevelZero())
        }

        override fun onMenuOpen() {
            // Closes the mic seat panel in the state before the mic manage dialog opens with no
            // seat picked.
            chatRoomViewModel.state.chat.panels[RoomPanel.MicSeat] = false
            showMicManage()
        }

        override fun onPrivateChat() {
            if (LiveRoomController.roomState.chat.mode == RoomRole.RoomOwner) {
                navTo("/talkRoom/settingPage")
            }
        }

        // barrageScene is always NORMAL_BARRAGE. barrageType stays PLATFORM unless the barrage is
        // a room one, so a type that matches neither branch is reported as PLATFORM and does
        // nothing else.
        override fun onBarrageReceived(info: RoomMsgRoomBarrage) {
            var barrageType = BarrageType.PLATFORM.code
            val barrageScene = BarrageReportScene.NORMAL_BARRAGE.value
            val type = info.type
            if (type == BarrageType.ROOM.code) {
                barrageType = BarrageType.ROOM.code
                showUserCard(info.from.uid)
            } else if (type == BarrageType.PLATFORM.code) {
                // A platform barrage from this room opens the sender's card. One from another room
                // moves the user there, unless the current room id equals their own uid, meaning
                // they own this room; then a toast says they cannot jump. So in room 42, a barrage
                // of room 42 shows the card and one of room 7 enters room 7.
                val rid = chatRoomViewModel.roomId
                if (rid == info.rid) {
                    showUserCard(info.from.uid)
                } else if (rid == UserSession.getUid()) {
                    toast(this@ChatRoomActivity, R.string.jump_other_room_tip)
                } else {
                    LiveRoomController.enterRoom(info.rid)
                }
            }
            SensorsTracker.trackEvent(
                "click_barrage",
                mapOf(
                    "fromRid" to info.from.uid,
                    "rid" to chatRoomViewModel.roomId,
                    "barrageType" to barrageType,
                    "barrageScene" to barrageScene
                )
            )
        }

        override fun onMute() {
            // canSendMsg must allow sending first. The full input bar then opens with the draft,
            // mode and barrage flag that inputBarListener saved, and the message view is marked as
            // inputting.
            if (!canSendMsg()) return
            val room = chatRoomViewModel.state.chat
            // Interaction tools (dice and the like) are offered only to a user on a mic seat.
            InputBarDialogFragment.newInstance(
                room.draftText,
                INPUT_FUNCS,
                inputBarListener,
                room.sendMode.code,
                room.roomBarrage,
                room.selectedSeat != null
            ).show(supportFragmentManager, "ChatRoomInputDialogFragment")
            roomMsgView.setInputting(true)
        }

        override fun onMicToggle() {
            // games must not be empty, since the report reads games[0] and throws
            // IndexOutOfBoundsException otherwise. TheRouter must also provide a GamesPanel, or
            // the !! throws. The panel gets its own copy of the list.
            val games = chatRoomViewModel.games
            TheRouter.get(GamesPanel::class.java)!!.showGames(ArrayList(games), this@ChatRoomActivity)
            SensorsTracker.trackEventPairs(
                "show_game_page",
                "gameId" to games[0].id,
                "gamePageSource" to 3
            )
        }

        override fun onLeaveRoom() {
            minimizeRoom()
        }

        override fun setMicState(state: Player, isOpen: Boolean) {
            chatRoomViewModel.onMicStateChanged(state, isOpen)
        }

        override fun onShare() {
            showGiftPanel()
        }

        override fun onReport() {
            showRedPacket()
        }

        // Needs room info. Asks the user to confirm sending the chosen gift to the room owner as a
        // wish gift, showing a null original price as 0. The confirm callback sends it through the
        // view model.
        override fun onGiftSend(gift: GiftItemBean) {
            val roomInfo = chatRoomViewModel.roomInfo ?: return
            val fragment = SendWishGiftDialogFragment.newInstance(
                SendWishGiftState(
                    uid = roomInfo.roomOwner.uid,
                    targetUserName = roomInfo.roomOwner.nick,
                    giftUrl = gift.url,
                    giftName = gift.name,
                    gid = gift.id,
                    price = gift.originalPrice ?: 0
                )
            )
            fragment.sendCallback = { chatRoomViewModel.sendWishGift(it) }
            fragment.show(supportFragmentManager, "SendWishGiftDialogFragment")
        }

        override fun onSettingsOpen() {
            ChatRoomAnchorRankDlgFragment.newInstance(chatRoomViewModel.roomId)
                .show(supportFragmentManager, "TalkRoomAnchorRankDlgFragment")
        }

        // Claims the watch award. Only on success does a dialog offer more tasks; its button opens
        // the task page with the MORE_GIFT source. The outcome is reported either way.
        override fun onCloseRoom() {
            LiveRoomController.receiveWatchAward { success ->
                if (success) {
                    ConfirmDialogFragment.create(
                        stringRes(R.string.recv_free_task_success),
                        "",
                        ConfirmDialog.ConfirmDialogProperties(ConfirmDialog.DialogType.BigConfirm),
                        stringRes(R.string.more_free_task),
                        null,
                        {
                            it.dismiss()
                            showRoomTask(DailyTaskSource.MORE_GIFT.code)
                        }
                    ).show(supportFragmentManager, "focusAnchorDialog")
                }
                SensorsTracker.trackEventPairs(
                    "receive_watch_award",
                    "liveMode" to RoomTypeEnum.Chat.code,
                    "isSuccess" to success
                )
            }
        }

        override fun onRoomOpen() {
            roomApi.setRoomType(RoomTypeEnum.Chat)
        }

        override fun onBroadcastChanged(open: Boolean) {
            // Turning the mic on needs a selected seat that is visible. Turning it off is always
            // passed on.
            if (open) {
                val seat = chatRoomViewModel.state.chat.selectedSeat
                // The owner or a manager may have turned this seat's mic off.
                if (seat == null || !seat.visible) {
                    toast(this@ChatRoomActivity, R.string.can_open_mic_because_close_by_admin)
                    return
                }
            }
            chatRoomViewModel.setMicOpen(open)
        }
    }

    /**
     * Mic seat callbacks; each maps a seat action to the view model or a dialog by the seat's
     * position.
     */
    private val seatListener = object : MicActionListener {
        override fun onJoinMic(seatBean: SeatState) {
            // A seated user's index is their uid.
            seatBean.seat?.let {
                showUserCard(it.index)
            }
        }

        override fun onCancel() {
            val roomInfo = LiveRoomController.currentRoom ?: return
            showUserCard(roomInfo.roomOwner.uid)
        }

        // The speaking flag goes to muteSeat, and in onMuteChanged the mute flag goes to lockSeat,
        // each with the seat's position.
        override fun onSpeakingChanged(seatBean: SeatState, speaking: Boolean) {
            chatRoomViewModel.muteSeat(seatBean.position, speaking)
        }

        override fun onLeaveMic(seatBean: SeatState) {
            showMicManage(seatBean.position)
        }

        override fun onMuteChanged(seatBean: SeatState, mute: Boolean) {
            chatRoomViewModel.lockSeat(seatBean.position, mute)
        }

        // When selfOff is true, the seat is joined after the same permission requests as onGetMic,
        // with owner passed on. When it is false, the seat is left at once with no permission
        // check.
        override fun onJoinOrLeaveMic(seatBean: SeatState, selfOff: Boolean, owner: Boolean) {
            if (selfOff) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    requestPermissionsForActivity(
                        this@ChatRoomActivity,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ).request { allGranted, _, _ ->
                        if (allGranted) chatRoomViewModel.updateMicSeat(seatBean.position, true, owner)
                    }
                } else {
                    requestPermissionsForActivity(this@ChatRoomActivity, Manifest.permission.RECORD_AUDIO)
                        .request { allGranted, _, _ ->
                            if (allGranted) chatRoomViewModel.updateMicSeat(seatBean.position, true, owner)
                        }
                }
            } else {
                chatRoomViewModel.updateMicSeat(seatBean.position, false)
            }
        }

        override fun onClose() {
            chatRoomViewModel.closeSeatPanel()
        }
    }

    /**
     * Added at ON_CREATE and removed at ON_DESTROY. Each live message is appended to the message
     * list, which builds roomMsgView if it does not exist yet.
     */
    private val msgListener = object : LiveMsgListener {
        override fun onLiveMsg(item: LiveMsgItem) {
            roomMsgView.append(item)
        }
    }

    init {
        // Everything this observer registers at ON_CREATE, it releases again at ON_DESTROY.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // The activity gets these two codes in onEvent until it unregisters at ON_DESTROY.
                EventBus.getInstance().register(this@ChatRoomActivity, 422004, 422005)
                LiveRoomController.addMsgListener(msgListener)
                vapHelper.bindSvgaView(bigGiftPanel.svgaImageView)
                vapHelper.bindVapView(bigGiftPanel.vapView)
                // Keeps the screen from turning off while this activity's window is shown.
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                lifecycleScope.launch {
                    // enterRoom is called from a lifecycleScope coroutine, so onCreate does not
                    // wait for it.
                    chatRoomViewModel.enterRoom()
                }
                // A one-shot flag: the entrance opens lit up once, and clearing the flag keeps a
                // later creation from opening it again.
                if (WelviLioFlags.enabled) {
                    showFansEntrance(true)
                    WelviLioFlags.enabled = false
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                LiveRoomController.removeMsgListener(msgListener)
                // Stops any running gift animations as the activity goes away.
                vapHelper.stopAll()
                EventBus.getInstance().unregister(this@ChatRoomActivity)
            }
        })
    }

    /**
     * Gives the Compose panel the three views this activity owns: the gift bay as header, the big
     * gift panel as footer and the message list as body. The context argument is not used: the
     * lazy views are built with the activity, and each call returns the same instance.
     */
    private val panelViewProvider = object : ChatRoomManagePanel.ViewFactory {
        override fun createHeaderView(context: Context): View = giftBayWindow
        override fun createFooterView(context: Context): View = bigGiftPanel
        override fun createBodyView(context: Context): View = roomMsgView
    }

    private var lastOpenedUrl = ""

    /**
     * Each flow here is collected in a separate launch, because collect does not return while its
     * flow lives and would otherwise block the steps after it.
     */
    private val launchFlowObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            lifecycleScope.launch {
                // Any emission of finishEvent closes the activity.
                chatRoomViewModel.finishEvent.collect { finish() }
            }
            lifecycleScope.launch {
                chatRoomViewModel.toastEvent.collect { toast(this@ChatRoomActivity, it) }
            }
            lifecycleScope.launch {
                // Brings the shared room state up to date in its own coroutine, so the steps below
                // are not held up.
                LiveRoomController.syncRoomState()
            }
            // registerForActivityResult must be called before the activity reaches STARTED, which
            // ON_CREATE satisfies. The launcher is unregistered at ON_DESTROY.
            if (StoragePermissions.isAndroid13Plus) {
                pickImageObserver =
                    registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
                        if (uri != null) {
                            sendPickedImage(uri)
                        }
                    }
            }
            lifecycleScope.launch {
                // A user id emitted by the view model opens that user's card, subject to
                // showUserCard's one-second throttle.
                chatRoomViewModel.userCardEvent.collect { showUserCard(it) }
            }
            // The room's gifts show in the gift bay above the seats.
            lifecycleScope.launch {
                LiveRoomController.roomEvents().filterIsInstance<GiftSend>().collect {
                    giftBayWindow.addGift(it.gift, it.count, it.from, it.to, false, 0)
                }
            }
            // showPopupBanner suspends while it loads gifts and banners, so it runs in its own
            // coroutine.
            lifecycleScope.launch { showPopupBanner() }
            // The user's fan-club standing in this room, for the top bar's fan-club button.
            FansGroupManager.open(RoomTypeEnum.Chat)
            // A tapped @mention in a room message opens that user's card.
            lifecycleScope.launch {
                MentionEvents.eventsState.collect { showUserCard(it.id) }
            }
            // The gift panel link (app://showGiftPanel) opens the panel while the page is shown,
            // 1 at the relationship gifts. Each value is consumed, shown or not.
            lifecycleScope.launch {
                // filterNotNull drops the null written back below, so the reset is never handled
                // as a request.
                BoxedIntEventBus.getFlow().filterNotNull().collect { value ->
                    if (isInputVisible.value) showGiftPanel(scrollToCp = value == 1)
                    BoxedIntEventBus.emit(null)
                }
            }
            // Started from ON_CREATE so the resume handling is in place before the first RESUMED.
            observeOnResumed()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            // The launcher exists only on Android 13 and later, hence the safe call.
            pickImageObserver?.unregister()
            super.onDestroy(owner)
        }
    }

    init {
        // This block must stay below the launchFlowObserver declaration: property initializers and
        // init blocks run in text order, so an earlier block would see the field still null.
        lifecycle.addObserver(launchFlowObserver)
        // Code 1214 minimises the room. Code 10508 carries the cropped cover file that
        // ImagePicker.handleActivityResult posts from onActivityResult.
        EventBus.getInstance().bindEventList(this, intArrayOf(1214, 10508)) { event ->
            when (event.code) {
                1214 -> minimizeRoom()
                10508 -> {
                    // A null extra is ignored; a non-null value of another type makes the cast
                    // throw.
                    val file = event.extra as File? ?: return@bindEventList
                    chatRoomViewModel.uploadCover(file)
                }
            }
        }
    }

    /**
     * Called with -1 from the menu, where no seat is chosen, and with a seat position from
     * onLeaveMic.
     */
    private fun showMicManage(seatIndex: Int = -1) {
        MicManageDialogFragment.create(seatIndex).show(supportFragmentManager, "MicManageDialogFragment")
    }

    /**
     * Starts loading the wish gifts and opens the wish dialog with the wishes now in
     * state.user.chats, each mapped to id, url, state text and name. Choosing saves the new list
     * and closes the dialog.
     */
    private fun showWishGift() {
        val roomType = RoomTypeEnum.Chat
        chatRoomViewModel.loadWishGifts(roomType)
        WishGiftDialogFragment.newInstance(
            roomType,
            chatRoomViewModel.state.user.chats.map {
                WishGiftTransition(it.uiBean.id, it.uiBean.url, it.state.text, it.uiBean.name)
            }
        ).apply {
            onSelectionChanged = { wish ->
                chatRoomViewModel.saveWishList(wish)
                dismissAllowingStateLoss()
            }
        }.show(supportFragmentManager, "WishGiftDialogFragment")
    }

    /**
     * Picker used below Android 13. It allows one image and no video, at most 20 MiB each (20 ×
     * 1024 × 1024 = 20,971,520 bytes), and camera capture through the package's file provider. Its
     * result comes back as request 19 in onActivityResult.
     */
    private fun openPhotoPicker() {
        PhotoPicker.from(this)
            .choose(MimeTypes.ofImage())
            .countable(true)
            .maxSelectablePerMediaType(1, 0)
            .maxImageSize(20L * 1024 * 1024)
            .capture(true)
            .placeholder(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.album_photo_holder,
                    null
                )
            )
            .authority("$packageName.file.provider")
            .forResult(19)
    }

    private fun showUserCard(uid: Int) {
        val currentTime = System.currentTimeMillis()
        // The fragment manager checks keep show from committing once the state is saved or the
        // manager is destroyed, where it would throw IllegalStateException.
        if (currentTime - lastClickTime > 1000L &&
            !supportFragmentManager.isDestroyed &&
            !supportFragmentManager.isStateSaved
        ) {
            lastClickTime = currentTime
            val roomItem = LiveRoomController.currentRoom ?: return
            val fragment = UserCardDialogFragment.newInstance(
                uid,
                roomItem.roomId,
                RoomTypeEnum.Chat,
                LiveRoomController.roomState.chat.mode
            )
            // The @ button opens the input bar at that user when canSendMsg allows it, as
            // onShowInputAt does.
            fragment.setOnAtListener {
                if (canSendMsg()) {
                    InputBarDialogFragment.newInstanceForUser(
                        user = AtUserInfo(it.userId, it.userInfo.nick ?: ""),
                        toolCategories = INPUT_FUNCS,
                        callback = inputBarListener
                    ).show(supportFragmentManager, "InputBarDialogFragment")
                }
            }
            // currentC2cId() must be non-null, or the !! throws. The chat opens with the user's
            // uid as text and their nick, empty when null.
            fragment.setOnChatListener {
                LiveRoomController.openC2c(
                    LiveRoomController.currentC2cId()!!,
                    it.userId.toString(),
                    it.userInfo.nick ?: "",
                    this@ChatRoomActivity
                )
            }
            fragment.setOnSendGiftListener { _, receiver ->
                showGiftPanel(preset = receiver)
            }
            // The tag includes the uid, so cards for different users get different tags.
            fragment.show(supportFragmentManager, "UserCardDialogFragment$uid")
        }
    }

    /**
     * Shows the room's red packets, opened at [redPacketId] when given. Without an id (the red
     * packet button) the dialog opens only when the room has red packets. Only one such dialog is
     * shown at a time.
     */
    private fun showRedPacket(redPacketId: String? = null) {
        // With a redPacketId the room check is skipped, so a packet opened from a message or event
        // shows even when hasRedPacket would report none.
        lifecycleScope.launch {
            if (redPacketId.isNullOrEmpty() && !chatRoomViewModel.hasRedPacket()) return@launch
            if (supportFragmentManager.findFragmentByTag("RedPacketDialogFragment") != null) return@launch
            RedPacketDialogFragment.newInstance(
                true,
                chatRoomViewModel.roomId,
                redPacketId,
                RoomTypeEnum.Chat.code
            ).show(supportFragmentManager, "RedPacketDialogFragment")
        }
    }

    private fun sendPickedImage(uri: Uri) {
        // The content URI is turned into a file path, and the path is what gets sent as the image.
        LiveRoomController.sendImage(UriPathResolver.getPathFromUri(this, uri))
    }

    private fun showRedPackageDialog() {
        SendRedPacketDialogFragment.newInstance(
            chatRoomViewModel.roomId,
            RoomTypeEnum.Chat.code
        ).show(supportFragmentManager, "SendRedPacketDialogFragment")
    }

    /**
     * True only for an invite that still waits for an answer and is addressed to the current room.
     * With no room info the comparison yields null, which is not true.
     */
    private fun canInvitePK(item: GiveMsgItem): Boolean {
        return item.needRecv && chatRoomViewModel.roomInfo
            ?.let { item.rid == it.roomId } == true
    }

    /**
     * Opens the entrance only while the fragment manager can still commit. A gift chosen there is
     * sent once to a receiver list that holds the room id, which is the owner's uid. Room info is
     * read again at send time, and 0 is used when it is missing.
     */
    private fun showFansEntrance(lightUp: Boolean) {
        val roomInfo = chatRoomViewModel.roomInfo
        val rid = roomInfo?.roomId ?: 0
        if (!supportFragmentManager.isDestroyed && !supportFragmentManager.isStateSaved) {
            WelviLioEntranceDialogFragment.newInstance(rid, lightUp) { gift ->
                GiftPanelViewModel2.create().sendGiftToTarget(
                    gift.giftId,
                    chatRoomViewModel.roomInfo?.roomId ?: 0,
                    GiftRoomKind.ChatRoom,
                    listOf(chatRoomViewModel.roomInfo?.roomId ?: 0),
                    1,
                    true
                )
            }.show(supportFragmentManager, "WelviLioEntranceDialogFragment")
        }
    }

    /**
     * The flag is set before leaving, so the resume after the wallet refreshes the balance. The
     * wallet opens as a panel with the source id the dialog returns.
     */
    private fun showFirstChargeDialog(info: FirstChargeGiftInfo) {
        val fragment = FirstChargeDialogFragment.newInstance(RoomTypeEnum.Chat.code, info)
        fragment.setOnResult { sourceId ->
            // 跳转充值页
            isReturningFromWallet = true
            navTo("/app/StartWallet") {
                withExtras(bundleOf("extra_panel" to true, "extra_source_id" to sourceId))
            }
        }
        fragment.show(supportFragmentManager, "FirstChargeDialogFragment")
    }

    /**
     * Without a mode, the panel opens in CHAT_ROOM_WITH_MIC_SELECTION, with [giftId] selected when
     * given. Without a receiver the gift goes to the room's owner (the room id is the owner's uid).
     * Charging from the panel opens the wallet (the panel does that itself).
     */
    private fun showGiftPanel(
        giftId: Int? = null,
        receiverUid: Int? = null,
        panelMode: GiftPanel.PanelMode? = null,
        preset: GiftPanelUserBean? = null,
        scrollToCp: Boolean = false
    ) {
        // seatIndex is always 0 here. For example, showGiftPanel(scrollToCp = true) opens
        // CHAT_ROOM_WITH_MIC_SELECTION with presetUid set to the room id, no gift selected and the
        // RELATIONSHIP gift type.
        val fragment = GiftPanelDialogFragment.newInstance(
            panelMode ?: GiftPanel.PanelMode.CHAT_ROOM_WITH_MIC_SELECTION,
            GiftPanelDialogFragment.Companion.RoomInfoForGiftPanel(
                roomId = chatRoomViewModel.roomId,
                seatIndex = 0,
                giftPanelType = GiftRoomKind.ChatRoom,
                presetUid = receiverUid ?: chatRoomViewModel.roomId,
                selectGiftId = giftId,
                selectGiftType = if (scrollToCp) GiftType.RELATIONSHIP else null
            ),
            preset
        )
        fragment.show(supportFragmentManager, "GiftPanelDialogFragment")
    }

    /**
     * Shows the CP invite only for a waiting invite of this room, and only while the fragment
     * manager can commit. With consume, the message is removed by its msgId before the dialog
     * opens; showPopupBanner passes false.
     */
    internal fun showCpInvite(msg: GiveMsgItem, consume: Boolean) {
        if (canInvitePK(msg) && !supportFragmentManager.isDestroyed && !supportFragmentManager.isStateSaved) {
            if (consume) {
                GiftPanelViewModel2.create().removeGift(msg.msgId)
            }
            InviteCPDialogFragment.newInstance(
                chatRoomViewModel.roomInfo?.roomId ?: 0,
                msg,
                RelationshipSource.CHAT_ROOM.code
            ).show(supportFragmentManager, "InviteCPDialogFragment")
        }
    }

    /**
     * On entering: a CP invite of this room that waits is shown first; otherwise the first popup
     * banner of the voice room (Banner.popupList pos 8) that may be shown today.
     */
    private suspend fun showPopupBanner() {
        // Only the first stored gift message is checked for a waiting invite.
        val latestGift = GiftPanelViewModel2.create().getGifts().firstOrNull()
        if (latestGift != null && canInvitePK(latestGift)) {
            showCpInvite(latestGift, false)
            return
        }
        // A null list from BannerManager ends here with no banner.
        val banners = BannerManager.fetchPopupList(8) ?: return
        with(BannerManager) {
            banners.showFirstEligible { banner ->
                // showNow commits at once, which is not allowed once the state is saved.
                if (!supportFragmentManager.isStateSaved) {
                    BannerDialogFragment.newInstance(banner.id, banner.image, banner.url, banner.pos)
                        .showNow(supportFragmentManager, "banner")
                }
            }
        }
    }

    private fun showBigPic(portrait: String) {
        PicDialogFragment.newInstance(portrait)
            .show(supportFragmentManager, "PicDialogFragment")
    }

    /**
     * repeatOnLifecycle runs the block again on every entry into RESUMED. So the flags set before
     * leaving for a page or the wallet are cleared on each return, and the wallet refresh runs
     * once per return. The block ends at once, so nothing keeps running between resumes.
     */
    private fun observeOnResumed() {
        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (hasOpenedPage) {
                    hasOpenedPage = false
                }
                if (isReturningFromWallet) {
                    isReturningFromWallet = false
                    giftPanelViewModel.refreshWalletBalance()
                }
            }
        }
    }

    /**
     * Needs room info. Shares the room under the owner's uid, with the owner's avatar and nick,
     * through a share popup anchored on the window's decor view.
     */
    private fun shareRoom() {
        val roomInfo = chatRoomViewModel.roomInfo ?: return
        val data = chatRoomViewModel.state
        // The room state keeps the cover in user.token and the room name in room.settings.
        SharePopup(
            this,
            SharePresenter(
                this,
                ShareRoomItem(
                    1,
                    roomInfo.roomOwner.uid,
                    roomInfo.roomOwner.uid,
                    data.user.token,
                    data.room.settings.text,
                    roomInfo.roomOwner.headImg,
                    roomInfo.roomOwner.nick
                )
            ),
            5,
            emptyList()
        ).show(window.decorView)
    }

    /**
     * The checks run in order. Missing room info fails quietly, and a silenced user gets a toast.
     * For a Normal role only, the room's text filter follows: CLOSE refuses with a toast, and
     * ONLY_FANS refuses anyone who is not a fan of the owner with a dialog whose confirm follows
     * the owner. Any other role skips the filter. So a Normal, unsilenced fan in an ONLY_FANS room
     * may send.
     */
    private fun canSendMsg(): Boolean {
        val room = chatRoomViewModel.state.chat
        val roomInfo = chatRoomViewModel.roomInfo ?: return false
        if (LiveRoomController.isSilenced) {
            toast(this, R.string.you_are_silent)
            return false
        }
        if (room.mode == RoomRole.Normal) {
            if (room.filter == RoomLevel.CLOSE) {
                toast(this, R.string.cant_send_text_because_close)
                return false
            }
            if (room.filter == RoomLevel.ONLY_FANS && !FansRepository.isFans(roomInfo.roomOwner.uid)) {
                ConfirmDialogFragment.create(
                    "",
                    stringRes(R.string.cant_send_text_because_need_focus),
                    confirmText = stringRes(R.string.focus_now),
                    onClickConfirm = {
                        it.dismiss()
                        RelationCache.getInstance().focus(roomInfo.roomOwner.uid, 3111, 1)
                    }
                ).show(supportFragmentManager, "focusAnchorDialog")
                return false
            }
        }
        return true
    }

    /**
     * From Android 13 the system photo picker needs no storage permission and runs through
     * pickImageObserver. Before that, WRITE_EXTERNAL_STORAGE is asked for first, and the library
     * picker opens only when it is granted.
     */
    private fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickImageObserver?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        } else {
            requestPermissionsForActivity(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        openPhotoPicker()
                    }
                }
        }
    }

    // 点击任务
    private fun showRoomTask(source: Int) {
        // The parameters are appended with &, so the configured URL must already carry a query. An
        // owner in room 42 gets the URL plus &rid=42&mode=1&type=2, and an audience member gets
        // type=3. A missing room id is appended as the text null.
        val url = GlobalConfig.roomTaskPanelUrl
        val rid = chatRoomViewModel.roomInfo?.roomId
        val typeParam = if (LiveRoomController.roomState.chat.mode == RoomRole.RoomOwner) "&type=2" else "&type=3"
        openWebPage(url + "&rid=" + rid + "&mode=1" + typeParam, true)
        // The report event follows the role: anchor_task_popup for the owner and daily_task_popup
        // for everyone else, both carrying the given source.
        if (LiveRoomController.roomState.chat.mode == RoomRole.RoomOwner) {
            SensorsTracker.trackEventPairs(
                "anchor_task_popup",
                "liveMode" to RoomTypeEnum.Chat.code,
                "anchorTaskSource" to source,
            )
        } else {
            SensorsTracker.trackEventPairs(
                "daily_task_popup",
                "liveMode" to RoomTypeEnum.Chat.code,
                "dailyTaskSource" to source,
            )
        }
    }

    private fun openUrl(url: String) {
        hasOpenedPage = true
        lastOpenedUrl = url
        UriDispatcher.route(url, StaticPanelFlag(true))
    }

    private fun sendHelloMessage() {
        LiveRoomController.sendText(SpannableString(stringRes(R.string.room_hello)))
    }

    /**
     * Extra parameters attached to this screen's reports, marking the chat scene.
     */
    override fun getTrackParams(): Map<String, Any> {
        return mapOf(
            "chatScene" to EntrySource.CHAT.code
        )
    }

    override fun onEvent(info: EventBus.BusEvent?) {
        when (info?.code) {
            422004 -> {
                // The payload is the pay status a web page reports (1 paid) and must be an Int; the
                // cast throws on anything else. A null info never reaches this branch.
                val status = info?.data as Int
                // The status is passed on only while the user is away in the wallet or an opened
                // page. Neither flag is cleared here; the next RESUMED pass in observeOnResumed
                // clears them.
                if (isReturningFromWallet || hasOpenedPage) {
                    lifecycleScope.launch {
                        chatRoomViewModel.giftEffectFlow.emit(status)
                    }
                }
            }

            // Marks a page as opened, as openUrl does, until the next resume.
            422005 -> hasOpenedPage = true
        }
    }

    /**
     * Minimises the room into its small window, which needs the overlay permission: without it the
     * system's permission page opens (request 101) and the room stays open.
     */
    private fun minimizeRoom() {
        if (Settings.canDrawOverlays(this)) {
            chatRoomViewModel.minimize()
        } else {
            // Starting the settings page can throw when no activity handles it; nothing happens then.
            try {
                startActivityForResult(
                    Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")),
                    101
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Results are dispatched by request code: 100 refreshes decorations, 101 may show the overlay
     * tip, and 19 sends the picked images. Every other code, 100 and 101 included, also goes to
     * ImagePicker.handleActivityResult and clears isPermissionPending.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            chatRoomViewModel.refreshDecoration()
        }
        // Shown only when overlay permission is still missing and the user has not chosen to
        // ignore the tip. The dialog goes on whatever activity ActivityTracker reports as current,
        // which must be an AppCompatActivity or the cast throws.
        if (requestCode == 101 && !Settings.canDrawOverlays(this) &&
            !UserPreferences.getInstance3().isShowMiniTipNewLive()
        ) {
            val activity = ActivityTracker.getInstance().getCurrentActivity()
            val fragment = ConfirmDialogFragment.create(
                stringRes(R.string.tip),
                stringRes(R.string.mini_tip),
                onClickConfirm = {
                    it.dismissAllowingStateLoss()
                    UserPreferences.getInstance3().setShowMiniTipNewLive(true)
                },
                onCancel = {
                    it.dismissAllowingStateLoss()
                }
            )
            fragment.show((activity as AppCompatActivity).supportFragmentManager, "mini_dialog_tip")
        }
        if (requestCode == 19) {
            if (data != null) {
                // return leaves onActivityResult at the first null item or URI, so no item after
                // it is sent. The picker allows one image, so there is at most one.
                for (item in PhotoPicker.obtainResult(data).orEmpty()) {
                    val uri = item?.uri ?: return
                    sendPickedImage(uri)
                }
            }
        } else {
            isPermissionPending = false
            ImagePicker.handleActivityResult(this, requestCode, resultCode, data, 10508, "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lifecycle observers' ON_CREATE work runs after this method returns, so the content
        // is set before the collectors start and the room is entered.
        super.onCreate(savedInstanceState)
        setContent {
            ChatRoomManagePanel.ChatRoomContent(
                createRoomInterface = chatSettingListener,
                inRoomInterface = roomCallback,
                micInterface = seatListener,
                viewGetter = panelViewProvider
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission answers are forwarded to ImagePicker only while a cover pick is pending.
        if (isPermissionPending) {
            ImagePicker.onCameraPermissionResult(grantResults, this)
        }
    }

    companion object {
        /**
         * Every input bar opened here offers these two tools; choosing Pic starts
         * requestStoragePermission through inputBarListener.
         */
        private val INPUT_FUNCS = listOf(
            ToolCategory.Pic,
            ToolCategory.Emoji
        )
    }
}
