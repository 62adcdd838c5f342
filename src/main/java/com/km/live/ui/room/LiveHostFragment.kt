/*
 * Runs the live room screen around one LiveRoomViewModel. onViewCreated wires things in a fixed
 * order: initViews sets up the views and their collectors, then the RTC listener is added,
 * initObservers registers the EventBus codes and view-model flows, and the message listener,
 * banners, fans level-up window, gift-result collector and room-theme collector follow. Room
 * messages reach the chat list through onMessage. Gift, blind-box and car messages all feed one
 * GiftPlayer queue. PK state from PkMatchManager and seat state from PartyHostManager decide which
 * RTC view each uid is bound to. Gift sending is delegated through sendGiftCallback, which stays
 * null until other code assigns it.
 */
package com.km.live.ui.room

import activitybanner.RoomActivityBanner
import activityfloat.RoomActivityFloat
import activityprogress.RoomActivityProgress
import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.live.model.AtUserInfo
import app.rooms.ui.BooleanToggleStore
import app.rooms.ui.bottomBar as LiveBottomBar
import gift.GiftResourceManager
import com.km.core.R
import com.km.core.base.BasicFragment
import com.km.core.common.dialog.ConfirmDialogFragment
import com.km.core.composewidget.dialog.input.InputCallback
import com.km.core.composewidget.dialog.input.InputBarDialogFragment
import com.km.core.composewidget.gift_panel.BackGiftBean
import com.km.core.composewidget.gift_panel.GiftPanel
import com.km.core.composewidget.gift_panel.GiftPanelViewModel
import com.km.core.composewidget.gift_panel.GiftRoomKind
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.composewidget.gift_panel.WishGiftTransition
import com.km.core.composewidget.talk_room_widget.wish_gift.WishGiftDialogFragment
import com.km.core.composewidget.user_card.UserCardDialogFragment
import com.km.core.dialog.PicDialogFragment
import com.km.core.function.chat.ui.dialog.RoomStartPushDlgFragment
import com.km.core.function.chat.ui.dialog.SendWishGiftState
import com.km.core.function.chat.ui.dialog.SendWishGiftDialogFragment
import com.km.core.function.dress_up_mall.StoreAnalytics
import com.km.core.function.fans.enterance.WelviLioEntranceDialogFragment
import com.km.core.function.fans.fans_group.WelviLioDialogFragment
import com.km.core.function.fans.fans_group.FansListDialogFragment
import com.km.core.function.fans.WelviLioBenefitPanel
import com.km.core.function.fans.WelviLioBenefitPanel.FansTask
import com.km.core.function.fans.WelviLioBenefitPanel.FansTaskType
import com.km.core.function.fans.my_fans_group_level_page.MyWelviLioLevelDialogFragment
import com.km.core.function.item_package.ItemPackageDialogFragment
import com.km.core.function.item_package.ItemPackageViewModel
import com.km.core.function.item_package.ItemPackageComposables2
import com.km.core.function.live.party.CalvaRixManageDialogFragment
import com.km.core.function.live.party.ui.connect_setting.CalvaRixConnectSettingDialogFragment
import com.km.core.function.live.party.ui.mode_setting.CalvaRixApplyModeSettingDialogFragment
import com.km.core.function.live.sticker.StickerDialogFragment
import com.km.core.function.relationship.RoomType as RelationshipSource
import com.km.core.function.relationship.ui.InviteCPDialogFragment
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.function.room_common.red_packet.ui.SendRedPacketDialogFragment
import com.km.core.function.room_common.red_packet.ui.RedPacketDialogFragment
import com.km.core.function.room_common.room_side_tool_panel.RoomSideToolPanelDialogFragment
import com.km.core.function.room_common.room_side_tool_panel.RoomSideToolPanelParams
import com.km.core.function.room_common.room_side_tool_panel.ToolType
import com.km.core.function.vip.VipCenterDialogFragment
import com.km.core.model.room.LiveConfigModel
import com.km.core.room.back_gift.BackGiftListener
import com.km.core.room.back_gift.RoomBackGiftDlgFragment
import com.km.core.room.model.AtUserEvent
import com.km.core.room.model.BackGiftEvent
import com.km.core.room.model.BigPicEvent
import com.km.core.room.model.LiveMsgGift
import com.km.core.room.model.LiveMsgItem
import com.km.core.room.model.LiveMsgTopOnline
import com.km.core.room.model.LiveUserCardEvent
import com.km.core.room.model.RoomMsgRoomBarrage
import app.barrage.RoomBarrageOverlay
import barrage.queue.showBarrages
import com.km.core.room.model.SendGiftEvent
import com.km.live.R as LiveR
import app.live.databinding.LiveRoomBaseBinding2
import com.km.live.model.LiveJoinRoomResult
import com.km.live.ui.admin.MeldeMexListDialog
import com.km.live.ui.audience.LiveAudienceDialog
import com.km.live.ui.block.LiveBlackDialog
import com.km.live.ui.dialog.LiveClarityDialog
import com.km.live.ui.dialog.LiveNoticeSettingDlgFragment
import com.km.live.ui.dialog.LiveSpeechAuthorityDialog
import com.km.live.ui.lock.LiveSetLockDialog
import com.km.live.ui.pk.invite.PrileTecInviteDlgFragment
import com.km.live.view.LiveTopView
import com.opensource.svgaplayer.SVGACallback
import app.context.AppContextHolder
import session.UserSession
import app.config.GlobalConfig
import config.ApiConfig
import app.gift.model.GiveMsgItem
import app.model.ConfirmDialog
import gift.GiftPlayer
import lifecycle2.EventBus
import app.base.getColor
import app.navigation.dpToPx
import app.navigation.navTo
import app.navigation.openDressUpMall
import com.km.core.function.dress_up_mall.DressUpViewModel
import app.navigation.openPage
import app.navigation.navToWeb
import app.navigation.openWebPage
import app.navigation.requestPermissionsForFragment
import app.navigation.showToast
import app.media.ui.singleClick
import app.navigation.stringOf
import app.navigation.withExtras
import app.welvilio.ui.WelviLioFlags
import app.welvilio.ui.followStatusButton
import app.welvilio.ui.FocusButtonAndWelviLioState
import app.welvilio.ui.isLevelPositive
import app.welvilio.ui.isLevelZero
import fans.upgrade.FansLevelUpgradeDialogWindow
import app.award.AwardBar
import app.gift.model2.GiftPanelUserBean
import app.gift.model2.GiftItem
import app.gift.model2.GiftItemBean
import app.ui.KeyboardHeightWatcher
import app.ui.ReportRequester
import app.ui.PackageDownloader
import app.chat.input.ToolCategory
import app.chat.input.MessageMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import livetask.LiveTaskEntry
import app.deeplink.UriDispatcher
import config2.ConfigSnapshot
import app.livemsg.LiveMsgListener
import notice.NoticeBar
import org.json.JSONObject
import app.invite.CallListeners
import app.invite.CallViewCallback
import app.invite.PartyHostManager
import app.invite.PartyErrorHandler
import app.live.ui2.PartyType
import app.live.pk.PkMatchManager
import app.rallevik.CompetitorCountdown
import app.rallevik.acceptView
import app.rallevik.CandidateListState
import app.rallevik.matchBar
import app.rallevik.SelfCountdown
import app.rallevik.retryView
import app.priletec.noOpListener
import app.util.UserPreferences
import app.util.SvgaResourceNamer
import app.navigation.openUserPage
import redpacket2.Content as RedPacketEntry
import app.ab.GlobalConfigHelper
import app.liveroom.LiveRoomController
import app.barrage2.BarrageManager
import app.room.role.RoomRole
import servicehub.ServiceHolder
import app.rtc.RtcEventListener
import com.therouter.TheRouter
import app.image2.ImageLoader
import app.live3.GamesPanel
import call.result.Result2
import com.km.core.function.chat.ui.widgets.recommend_room.LiveRoomRecDlgFragment
import com.km.core.model.GamesItem
import app.sharefriends.SharePopup
import liveshare.LiveSharePresenter
import toast.ToastUtil
import app.report.GiftEntryType as AnchorTaskSource
import app.report.BackUserType
import app.report.BarrageReportScene
import app.fans2.BarrageType
import app.report.BeanExchangeSource
import app.report.GiftEntryType as DailyTaskSource
import app.report.SensorsTracker
import app.report.LivePushPage
import app.report.ReminderType as RechargeSource
import com.km.core.function.relationship.RoomType as TranslateScene
import app.report.PrivilegeType
import app.media.ui.throttledClickable
import order.UserProfile
import app.util.AppInfo
import app.util.encodeBytes
import util.DensityUtils
import app.util.RelationCache
import app.util.AppLogger
import app.ui.NumberFormatter
import app.navigation.getStatusBarHeight
import app.util.LocalizedStrings
import util.ViewStyler
import vip.VipCenterSource
import voice.channel.LiveMessage
import app.fans2.JoinBanner
import app.gift.WishGiftPanel

/**
 * Room screen shared by the anchor and the audience, with isLocalHost choosing the branch. The RTC
 * listener, message listener and app event registration added in onViewCreated are all removed
 * again in onDestroyView.
 */
class LiveHostFragment : BasicFragment(), RtcEventListener, LiveMsgListener, EventBus.EventListener {
    companion object {
        /**
         * Every input bar this screen opens uses this list: the message button, an @ from the user
         * card, and an @ event from the bus. So the emoji tool is the only one offered in each of
         * them.
         */
        private val INPUT_FEATURES = listOf(ToolCategory.Emoji)
    }

    /**
     * Holds the delayed job started by scheduleImproperTip. A second call cancels the pending job
     * before launching a new one, so at most one delayed tip is waiting at a time.
     */
    private var joinRoomJob: Job? = null
    /**
     * Opens gift sending for the room. The first Int is filled from a SendGiftEvent's gid, the
     * second from a user card's gift id, and the last two carry a panel mode and a preselected
     * receiver. Every caller in this class uses ?.invoke, so taps that go through it do nothing
     * until it is set.
     */
    var sendGiftCallback: ((Int?, Int?, GiftPanel.PanelMode?, GiftPanelUserBean?) -> Unit)? = null
    /**
     * loadBanners sets this to true when the loaded banner list is non-empty and to false when it
     * is empty.
     */
    private val bannerVisibleState = MutableStateFlow(false)
    /**
     * Obtained with activityViewModels, so it is scoped to the hosting activity rather than to
     * this fragment.
     */
    private val giftPanelViewModel by activityViewModels<GiftPanelViewModel>()
    /**
     * Holds the session keys of gifts whose effect has already been queued. onGiftMessage checks
     * it so that repeated messages with the same non-empty session queue the effect only once.
     * Entries are never removed while the fragment instance lives.
     */
    private val sentGiftKeys = mutableSetOf<String>()

    /**
     * One callback is shared by every input bar opened here. Mode and barrage-scope changes are
     * stored on the view model, and the message button passes them back when it opens the next
     * bar. Sends are routed by mode. Text left in the bar is saved as the draft that getDraft
     * later returns.
     */
    private val chatInputCallback = object : InputCallback {
        override fun onModeChanged(mode: MessageMode, isRoomBarrage: Boolean) {
            viewModel.setInputMode(mode)
            viewModel.setRoomBarrage(isRoomBarrage)
        }

        override fun onSend(input: Spanned, mode: MessageMode, isRoomBarrage: Boolean) {
            when (mode) {
                MessageMode.SEND_MSG -> {
                    // Plain chat goes through the view model first and is then tracked with the
                    // room id and the live room type code.
                    viewModel.sendTextMessage(input)
                    SensorsTracker.trackEventPairs(
                        "room_chat",
                        "liveRid" to viewModel.roomId,
                        "liveMode" to RoomTypeEnum.Live.code
                    )
                }

                MessageMode.BARRAGE -> {
                    // isRoomBarrage picks the barrage scope: ROOM when true, PLATFORM otherwise.
                    // The tracking call below recomputes the same choice for its barrageType
                    // field.
                    val barrageScope = if (isRoomBarrage) BarrageType.ROOM else BarrageType.PLATFORM
                    // Sends the barrage with the room id, the scope code, the live room type code
                    // and the text. The trailing lambda, when sendBarrage invokes it, also sends
                    // the same text as an ordinary chat message.
                    viewModel.sendBarrage(
                        viewModel.roomId,
                        barrageScope.code,
                        RoomTypeEnum.Live.code,
                        input
                    ) {
                        viewModel.sendTextMessage(input)
                    }
                    SensorsTracker.trackEventPairs(
                        "send_text_barrage",
                        "rid" to viewModel.roomId,
                        "barrageType" to (if (isRoomBarrage) BarrageType.ROOM else BarrageType.PLATFORM).code
                    )
                }

                else -> {}
            }
        }

        // Receives whatever text is left when the bar closes. It is stored so the next bar opened
        // from the message button starts with it.
        override fun onInputFinished(input: CharSequence) {
            viewModel.saveDraft(input)
        }
    }

    /**
     * Inflated once per fragment instance, on first access, with no parent. onCreateView returns
     * its root, and every init method reaches its views through it, so it is first touched while
     * the view is being created.
     */
    internal val binding by lazy {
        DataBindingUtil.inflate<LiveRoomBaseBinding2>(layoutInflater, LiveR.layout.fragment_live_host, null, false)
    }
    /**
     * Created lazily on first use through ViewModelLazy, with the store and factory providers
     * named here rather than the fragment's own defaults.
     */
    internal val viewModel by ViewModelLazy(LiveRoomViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
    /**
     * The one player behind all full-screen effects in this class: car entrances, blind-box
     * effects, gift-message effects and the view model's gift effects. initEffectPlayer binds it
     * to the SVGA and VAP views, and onDestroyView stops everything it holds.
     */
    private val effectPlayer by lazy { GiftPlayer() }

    /**
     * onVolumeIndication re-emits each map it receives here from a coroutine. The flow has no
     * replay, so a map emitted while nobody collects is dropped.
     */
    private val _voiceIndications = MutableSharedFlow<Map<Int, LiveMessage>>()
    val voiceIndications: SharedFlow<Map<Int, LiveMessage>> = _voiceIndications.asSharedFlow()
    /**
     * onUserVoice emits here. Each map has exactly one entry, keyed by the current user's uid.
     */
    private val _localVoiceIndications = MutableSharedFlow<Map<Int, LiveMessage>>()
    val localVoiceIndications: SharedFlow<Map<Int, LiveMessage>> = _localVoiceIndications.asSharedFlow()

    /**
     * Listener passed to every WelviLioDialogFragment opened from onWelviLioClick. Level and rule
     * taps open pages, and each task type is mapped to an action in this room.
     */
    private val welviLioCallback = object : WelviLioBenefitPanel.TaskListener {
        override fun onLevelClick() {
            MyWelviLioLevelDialogFragment.newInstance(viewModel.roomId)
                .show(childFragmentManager, "MyWelviLioLevelDialogFragment")
        }

        override fun onTaskClick(task: FansTask) {
            when (task.type) {
                FansTaskType.FansLightSign -> {
                    // FansLightSign tasks must carry the gift id as an Int in extra; anything
                    // else throws ClassCastException here.
                    val giftId = task.extra as Int
                    // The task gift is sent once, in this live room, to a receiver list holding
                    // only the room owner's uid.
                    GiftPanelViewModel2.instance.sendGiftToTarget(
                        giftId,
                        viewModel.roomId,
                        GiftRoomKind.LiveRoom,
                        listOf(viewModel.getOwnerUid()),
                        1
                    )
                }

                // A WatchLive task does nothing when tapped here.
                FansTaskType.WatchLive -> {}
                FansTaskType.ShareRoom -> shareRoom()
                // Opens the gift panel through sendGiftCallback with no preset gift, mode or
                // receiver, the same way the bottom gift button does.
                FansTaskType.SendGift -> sendGiftCallback?.invoke(null, null, null, null)
            }
        }

        override fun onRuleClick() {
            // Opens the fans rule page from GlobalConfig, passing true as the second argument, as
            // openTask does for the task page.
            requireContext().openWebPage(GlobalConfig.fansDescUrl, true)
        }
    }

    /**
     * Called with no id from the red packet entry, the activity banner and the float, and with the
     * tapped packet's id from the chat list. It runs in the fragment's lifecycleScope, so the
     * request is cancelled with the fragment, not with its view.
     */
    private fun robRedPacket(packetId: String? = null) {
        lifecycleScope.launch {
            viewModel.robRedPacket(packetId)
        }
    }

    /**
     * Opens the send dialog for this room with the live room type code. What gets sent is decided
     * inside that dialog.
     */
    private fun showSendRedPacket() {
        SendRedPacketDialogFragment.newInstance(viewModel.roomId, RoomTypeEnum.Live.code)
            .show(childFragmentManager, "SendRedPacketDialogFragment")
    }

    /**
     * Used when the local user takes a video seat. It sets client role 1, binds the local preview
     * to the given view with the flags shown, unmutes local video, and reports the stream under
     * the "connector" tag. The Long uid is narrowed to Int; callers pass the session uid widened
     * from Int, so it fits.
     */
    private fun startLocalVideo(view: TextureView, uid: Long) {
        val rtc = ServiceHolder.getService()
        rtc.setClientRole(1)
        rtc.setupLocalView(view, true, false)
        rtc.muteLocalVideo(false)
        viewModel.updateStream(uid.toInt(), "connector")
    }

    /**
     * Does nothing unless a PK opponent is set. The uid picks the view: on the anchor's own
     * device, the anchor's uid unbinds the host view; elsewhere, the owner's uid binds the host
     * view; the opponent's uid binds the competitor view. For example, with owner 100 and opponent
     * 200 on a viewer's device, setPkTexture(200) binds the competitor view and makes tapping it
     * enter room 200. Any other uid is ignored.
     */
    private fun setPkTexture(uid: Long) {
        if (viewModel.pkAnchorFlow.value != null) {
            val pkView = binding.baseRoomInclude.pkScreenView
            if (viewModel.isLocalHost && uid == UserSession.getUid().toLong()) {
                ServiceHolder.getService().removeRemoteView(pkView.hostTextureView, uid)
                AppLogger.logDebug("setPkRemoteTexture", "setLocalTexture:$uid")
            } else if (uid == viewModel.getOwnerUid().toLong()) {
                ServiceHolder.getService().setupRemoteVideo(pkView.hostTextureView, uid)
                AppLogger.logDebug("setPkRemoteTexture", "hostTextureView:$uid")
            } else {
                val pkAnchor = viewModel.pkAnchorFlow.value
                if (pkAnchor != null && uid == pkAnchor.uid.toLong()) {
                    ServiceHolder.getService().setupRemoteVideo(pkView.competitorTextureView, uid)
                    AppLogger.logDebug("setPkRemoteTexture", "competitorTextureView:$uid")
                    if (!viewModel.isLocalHost) {
                        val competitorTextureView = pkView.competitorTextureView
                        competitorTextureView.singleClick(700L) {
                            LiveRoomController.enterRoom(uid.toInt())
                        }
                    }
                    // The layout is refreshed only after the competitor view is bound, so a call
                    // for the owner's uid alone never triggers it.
                    viewModel.refreshPkLayout()
                }
            }
        }
    }

    /**
     * The query is appended with '&', so roomTaskPanelUrl must already carry a query string. For example,
     * anchor in room 123 gives roomTaskPanelUrl + "&rid=123&mode=0&type=1"; a viewer gets "&type=3". The
     * same source value is tracked under a different event name per role.
     */
    private fun openTask(source: Int) {
        // activity may be null once the fragment is detached. In that case no page opens, but the
        // tracking below still runs.
        activity?.openWebPage(
            GlobalConfig.roomTaskPanelUrl + "&rid=" + viewModel.roomId + "&mode=0" +
                (if (viewModel.isLocalHost) "&type=1" else "&type=3"),
            true
        )
        if (viewModel.isLocalHost) {
            SensorsTracker.trackEventPairs(
                "anchor_task_popup",
                "liveMode" to RoomTypeEnum.Live.code,
                "anchorTaskSource" to source
            )
        } else {
            SensorsTracker.trackEventPairs(
                "daily_task_popup",
                "liveMode" to RoomTypeEnum.Live.code,
                "dailyTaskSource" to source
            )
        }
    }

    /**
     * The barrage scope decides where a tap goes. A room barrage opens its sender's card. A
     * platform barrage opens the card when it was sent from this room, shows a tip when this room
     * id equals the current user's uid, and otherwise enters the sending room. Any other type is
     * only tracked.
     */
    private fun onBarrageClick(barrage: RoomMsgRoomBarrage) {
        // Stays the platform code for every type except room, unknown types included, so the
        // tracking below reports PLATFORM for them.
        var barrageType = BarrageType.PLATFORM.code
        val barrageScene = BarrageReportScene.NORMAL_BARRAGE.value
        val type = barrage.type
        if (type == BarrageType.ROOM.code) {
            barrageType = BarrageType.ROOM.code
            showUserCard(barrage.from.uid)
        } else if (type == BarrageType.PLATFORM.code) {
            val roomId = viewModel.roomId
            if (roomId == barrage.rid) {
                showUserCard(barrage.from.uid)
            } else if (roomId == UserSession.getUid()) {
                showToast(R.string.jump_other_room_tip)
            } else {
                LiveRoomController.enterRoom(barrage.rid)
            }
        }
        SensorsTracker.trackEvent(
            "click_barrage",
            mapOf(
                "fromRid" to barrage.from.uid,
                "rid" to viewModel.roomId,
                "barrageType" to barrageType,
                "barrageScene" to barrageScene
            )
        )
    }

    private fun onCarMessage(item: LiveMsgItem) {
        // Messages without car info, or whose effect is not downloaded yet (the download starts
        // then), play nothing. A missing effect URL is passed as an empty string. Car entries are
        // url-based, so they queue ahead of gift effects.
        val carInfo = item.carInfo ?: return
        val entry = GiftResourceManager.getInstance().getResourceInfo(carInfo.id, carInfo.resourceUrl ?: "") ?: return
        entry.urlBased = true
        // The user's own entrance jumps the queue (addWithPriority); everyone else's is queued
        // through enqueue.
        if (item.from.uid == UserSession.getUid()) {
            effectPlayer.addWithPriority(entry, true)
        } else {
            effectPlayer.enqueue(entry)
        }
    }

    /**
     * Forwards the mode to the view model. Callers in this class pass 0 at setup, -1 while
     * linking, the room's own mode when linking ends, and each value from textModeChanges.
     */
    private fun setTextMode(mode: Int) {
        viewModel.setTextMode(mode)
    }

    /**
     * The item argument is not read. A tap opens the dress-up mall with the room source and
     * records the entry twice, once through StoreAnalytics and once as a car push-page click.
     */
    private fun onCarWantClick(item: LiveMsgItem) {
        activity?.openDressUpMall(DressUpViewModel.SourceType.ROOM)
        StoreAnalytics.trackEnterStore(StoreAnalytics.EntrySource.ENTER_ROOM)
        SensorsTracker.trackEventPairs(
            "click_room_msg_want",
            "liveMode" to RoomTypeEnum.Live.code,
            "livePushPage" to LivePushPage.CAR.value
        )
    }

    /**
     * Needs a join result that carries both room info and owner; shareRoom checks both before
     * calling. The popup is anchored to the activity's decor view.
     */
    private fun showSharePopup(activity: FragmentActivity, result: LiveJoinRoomResult) {
        SharePopup(activity, LiveSharePresenter(activity, result.rinfo, result.owner), 1, emptyList())
            .show(activity.window.decorView)
    }

    /**
     * Keeps the chat list above the keyboard. When the keyboard opens with height h, the list
     * moves up by h plus 25 dp over 150 ms; for example, h = 800 px at 3x density gives -875 px.
     * When it closes, the list moves back to 0 over 100 ms.
     */
    private fun initKeyboardWatcher() {
        KeyboardHeightWatcher(requireActivity()).listenLayout(object : KeyboardHeightWatcher.KeyboardListener {
            override fun onKeyboardClosed() {
                binding.baseRoomInclude.msgView.animate().translationY(0.0f).setDuration(100L)
            }

            override fun onKeyboardOpened(height: Int) {
                binding.baseRoomInclude.msgView.animate()
                    .translationY((-(height + DensityUtils.dp2px(25.0f))).toFloat())
                    .setDuration(150L)
            }
        })
    }

    /**
     * Returns without doing anything when there is no activity or when the join result lacks room
     * info or owner. An anchor sharing for the first time must confirm first. The flag is cleared
     * before that dialog shows, so cancelling it still uses up the first share.
     */
    private fun shareRoom() {
        val activity = activity ?: return
        val result = viewModel.joinRoomResult.value
        if (result != null && result.rinfo != null && result.owner != null) {
            if (viewModel.isLocalHost && viewModel.isFirstShare()) {
                viewModel.setFirstShare(false)
                val title = LocalizedStrings.getInstance().getString(LiveR.string.kind_tips)
                ConfirmDialogFragment.create(
                    title,
                    LocalizedStrings.getInstance().getString(LiveR.string.first_share_tips),
                    ConfirmDialog.ConfirmDialogProperties(),
                    LocalizedStrings.getInstance().getString(LiveR.string.confirm),
                    LocalizedStrings.getInstance().getString(LiveR.string.cancel),
                    { dialogFragment ->
                        dialogFragment.dismissAllowingStateLoss()
                        showSharePopup(activity, result)
                    },
                    { dialogFragment ->
                        dialogFragment.dismissAllowingStateLoss()
                    }
                ).show(childFragmentManager, "ConfirmDialogFragment")
            } else {
                showSharePopup(activity, result)
            }
        }
    }

    /**
     * Drops messages with no gift object. A missing sender or receiver becomes an empty
     * UserProfile, only the first receiver is used, and a missing qty counts as 1. Every gift is
     * added to the bay window. Effects depend on the session: two messages with the same non-empty
     * session add two bay entries but queue one effect, while a gift with an empty session queues
     * an effect every time.
     */
    private fun onGiftMessage(gift: LiveMsgGift) {
        val liveGift = gift.gift ?: return
        val sender = gift.sender ?: UserProfile()
        val receiver = gift.receivers?.getOrNull(0) ?: UserProfile()
        val quantity = gift.qty ?: 1
        val blindBox = gift.blindBox
        // A blind-box effect is queued only on the sender's own device. It is queued before this
        // gift's own effect, because it is added first.
        if (blindBox != null) {
            val id = blindBox.id
            val blindBoxSender = gift.sender
            if (blindBoxSender != null && blindBoxSender.uid == UserSession.getUid()) {
                viewModel.blindBoxEffect(id)?.let { effectPlayer.addToQueue(it) }
            }
        }
        binding.giftBayWindow.addGift(liveGift, quantity, sender, receiver, false, 0)
        if (liveGift.session.length > 0) {
            // Each keyed effect is played only once
            if (!sentGiftKeys.contains(liveGift.session)) {
                sentGiftKeys.add(liveGift.session)
                viewModel.giftEffect(sender, receiver, liveGift)?.let { effectPlayer.addToQueue(it) }
            }
        } else {
            viewModel.giftEffect(sender, receiver, liveGift)?.let { effectPlayer.addToQueue(it) }
        }
    }

    /**
     * Gives the guide text the same background styling as the other room pills. A tap opens the
     * live agreement page through singleClick with a 700 ms window, the value every singleClick in
     * this class uses.
     */
    private fun initGuide() {
        binding.tvGuide.text = getText(LiveR.string.live_guide)
        ViewStyler(binding.tvGuide).solid(getColor(LiveR.color.black_40), dpToPx(12))
        binding.tvGuide.singleClick(700L) {
            requireContext().navToWeb(ApiConfig.liveAgreementUrl)
        }
    }

    private fun initActivityViews() {
        // The room's broadcast notices (gift notices of other rooms) run in the gift barrage slot.
        binding.giftBarrageCompose.setContent {
            NoticeBar(
                noticeState = viewModel.noticeState(),
                onNoticeClick = { notice, fromUser ->
                    if (!BarrageManager.handleNoticeClick(notice, fromUser)) {
                        // A notice the bar manager does not handle is removed from the state after
                        // that one tap.
                        viewModel.noticeState().remove(notice)
                    }
                }
            )
        }
        // The room's own and platform barrages (IM 10514) run in the room barrage slot.
        binding.roomBarrageCompose.setContent { RoomBarrageOverlay(viewModel.barrageHolder, viewModel::onBarrageClick) }
        // Entrants (IM 10402) run in the entry barrage slot; "want" of a car entrance opens the mall.
        binding.enterRoomBarrageCompose.setContent { showBarrages(viewModel.enterBarrages) { it?.let(viewModel::onCarWantClick) } }
        // The banner, float and progress views all read the same activityState. Only the banner
        // and the float can grab red packets, and they call robRedPacket with no packet id.
        binding.composeActivityBanner.setContent {
            RoomActivityBanner(viewModel.activityState(), ::robRedPacket)
        }
        binding.composeActivityFloat.setContent {
            RoomActivityFloat(viewModel.activityState(), ::robRedPacket)
        }
        binding.composeActivityProgress.setContent {
            RoomActivityProgress(viewModel.activityState())
        }
    }

    /**
     * A CP invite counts only if it still awaits an answer (needRecv) and names the current room.
     */
    private fun isCpInviteForRoom(invite: GiveMsgItem): Boolean {
        return invite.needRecv && invite.rid == viewModel.roomId
    }

    /**
     * Sets up the bottom bar each time the view is created. It builds the compose play bar, shows
     * recharge only to viewers, loads games, wires the gift button, adds translation, red packet
     * and greeting hooks to the chat list, and resets the text mode to 0.
     */
    private fun initBottomBar() {
        val bottomBar = binding.baseRoomInclude.bottomView
        // The anchor's bar re-anchors the game button to the like bubble.
        if (viewModel.isLocalHost) {
            bottomBar.applyLikeBubbleLayout()
        }
        bottomBar.binding.composeViewGamePlayBar.setContent {
            LiveBottomBar(
                isHost = viewModel.isLocalHost,
                onClickPk = {
                    val roomInfo = viewModel.roomInfo.value
                    if (roomInfo != null && roomInfo.locked == true) {
                        // A locked room refuses PK with a toast before any mode check runs.
                        showToast(LiveR.string.lock_room_can_not_pk)
                    } else {
                        // pkModeCheck raises busy before its status check; invokeOnCompletion
                        // also fires on failure or cancellation, so busy is always cleared.
                        lifecycleScope.launch {
                            pkModeCheck(viewModel.roomId)
                        }.invokeOnCompletion {
                            PkMatchManager.setBusy(false)
                        }
                    }
                },
                // true past the first 60 s of the PK stage: the change uses up one of the
                // limited cancels, so it is confirmed first. In the punish stage or earlier the
                // next match starts at once.
                onChangePkUser = { costsCancel ->
                    if (costsCancel) {
                        // changePkConfirm raises busy; it is cleared when the job completes,
                        // whatever the outcome.
                        lifecycleScope.launch {
                            changePkConfirm()
                        }.invokeOnCompletion {
                            PkMatchManager.setBusy(false)
                        }
                    } else {
                        PkMatchManager.startMatch()
                    }
                },
                // false in the punish stage, where ending the PK uses up no cancel and needs no
                // confirm.
                onCancelPk = { costsCancel ->
                    if (costsCancel) {
                        lifecycleScope.launch {
                            cancelLiveConfirm()
                        }
                    } else {
                        PkMatchManager.rejectInvite()
                    }
                },
                onClickParty = {
                    lifecycleScope.launch {
                        // invokeOnCompletion hands PartyErrorHandler the job's completion cause,
                        // which is null when partyManage succeeds.
                        partyManage()
                    }.invokeOnCompletion(PartyErrorHandler)
                },
                onClickMore = {
                    showSideToolPanel()
                },
                onClickMsg = {
                    if (checkCanSpeak()) {
                        // Opens only after checkCanSpeak passes. The bar starts with the saved
                        // draft and with the mode and barrage scope stored by the last bar, and
                        // the chat list is told that input is in progress.
                        InputBarDialogFragment.newInstance(
                            viewModel.getDraft(),
                            INPUT_FEATURES,
                            chatInputCallback,
                            viewModel.inputModeState().current(),
                            viewModel.isRoomBarrage()
                        ).show(parentFragmentManager, "InputBarDialogFragment")
                        binding.baseRoomInclude.msgView.setInputting(true)
                    }
                },
                state = viewModel.panelState()
            )
        }
        // Falls back to the default config when the view model has none, so the gift-button rule
        // below always has a value to read.
        val config = viewModel.liveConfig() ?: LiveConfigModel.createDefaultModel()
        // Recharge is shown to viewers only; the anchor's bar hides it.
        bottomBar.rechargeView.visibility = if (!viewModel.isLocalHost) View.VISIBLE else View.GONE
        val gameView = bottomBar.gameView
        // The room's games (Live.getGameList): the entry shows in their icon only when there are
        // games, and opens the games panel the voice room opens too.
        var games = emptyList<GamesItem>()
        gameView.visibility = View.GONE
        // Runs in the view lifecycle scope. A non-success result or a missing body returns early,
        // which leaves the button hidden and the list empty. The click handler below reads games
        // at tap time, so it sees the list once it has loaded.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = app.evaluation.RoomService.service.getGameList(viewModel.roomId, RoomTypeEnum.Live.code)
            val data = (result as? Result2.Success)?.body?.data ?: return@launch
            games = data.list.map { GamesItem(it.id, it.name, it.url) }
            gameView.visibility = if (games.isNotEmpty()) View.VISIBLE else View.GONE
            ImageLoader.getInstance().displayUrl(gameView, data.icon)
        }
        gameView.singleClick(700L) {
            // The !! throws when no GamesPanel is registered with TheRouter. A fresh ArrayList
            // copy of the current games is passed to the panel.
            TheRouter.get(GamesPanel::class.java)!!.showGames(ArrayList(games), requireActivity())
        }
        val giftView = bottomBar.giftView
        // The config's isShowBottomGift flag decides whether the gift button shows. A tap opens
        // the panel through sendGiftCallback with no presets.
        giftView.visibility = if (config.gift.isShowBottomGift) View.VISIBLE else View.GONE
        giftView.singleClick(700L) {
            sendGiftCallback?.invoke(null, null, null, null)
        }
        // Translation gets the message, its index, the room id, the live room type code and the
        // chat adapter. Each request is tracked with the live room translate scene.
        binding.baseRoomInclude.msgView.onTranslateContent = { item, index ->
            viewModel.translate(
                item,
                index,
                viewModel.roomId,
                RoomTypeEnum.Live.code,
                binding.baseRoomInclude.msgView.getAdapter()
            )
            SensorsTracker.trackEventPairs("translate", "translateScene" to TranslateScene.LIVE_ROOM.code)
        }
        binding.baseRoomInclude.msgView.onRobRedPacket = { robRedPacket(it) }
        binding.baseRoomInclude.msgView.onSayHi = {
            viewModel.sendTextMessage(SpannedString(stringOf(LiveR.string.room_hello)))
        }
        // initObservers runs after this and observes isLinking, which replaces this 0 with -1
        // while linking or with the room's own mode.
        setTextMode(0)
    }

    private fun showAudienceDialog() {
        LiveAudienceDialog.newInstance(RoomTypeEnum.Live).show(childFragmentManager, "LiveAudienceDialog")
    }

    /**
     * A gift send result of this room (as the voice room's GiftResultCollector): 6006008 / 6006009
     * show the fans group entrance, 6006009 with the follow step.
     */
    private fun onGiftSendResult(result: ConfigSnapshot) {
        // getCode is compared with this room id, so results from other rooms are ignored. Any
        // count other than the two listed does nothing.
        if (result.getCode() != viewModel.roomId) return
        when (result.getCount()) {
            6006008, 6006009 -> showWelviLioEntrance(result.getCount() == 6006009)
        }
    }

    /**
     * Skipped once the child manager is destroyed or has saved its state, because showing a dialog
     * then would throw. A gift picked in the entrance dialog is sent once in this live room, to a
     * receiver list holding the room id.
     */
    private fun showWelviLioEntrance(needFollow: Boolean) {
        if (!childFragmentManager.isDestroyed && !childFragmentManager.isStateSaved) {
            WelviLioEntranceDialogFragment.newInstance(viewModel.roomId, needFollow) { gift ->
                GiftPanelViewModel2.instance.sendGiftToTarget(
                    gift.giftId,
                    viewModel.roomId,
                    GiftRoomKind.LiveRoom,
                    listOf(viewModel.roomId),
                    1
                )
            }.show(childFragmentManager, "WelviLioEntranceDialogFragment")
        }
    }

    /**
     * Role 500 maps to owner and 400 to manager; any other value is a normal member. The panel
     * gets the room id, the live room type and that role. Every tool type is matched below, and a
     * few of them do nothing.
     */
    private fun showSideToolPanel() {
        val roomRole = when (viewModel.selfMember().role) {
            500 -> RoomRole.RoomOwner
            400 -> RoomRole.Manager
            else -> RoomRole.Normal
        }
        RoomSideToolPanelDialogFragment.newInstance(
            RoomSideToolPanelParams(viewModel.roomId, RoomTypeEnum.Live, roomRole)
        ).apply {
            setOnItemClickListener { bean ->
                when (bean.type) {
                    ToolType.WishGift -> showWishGiftDialog()

                    ToolType.LockRoom -> {
                        // Locking is allowed only when there is no PK opponent and no match state.
                        // Otherwise a toast names the cause: a running PK is checked first, then
                        // the kind of match in progress.
                        if (viewModel.pkAnchorFlow.value == null && PkMatchManager.currentState == null) {
                            LiveSetLockDialog().show(this@apply.parentFragmentManager, "LiveSetLockDialog")
                        } else if (viewModel.pkAnchorFlow.value != null) {
                            showToast(this@apply.context, LiveR.string.pking_can_not_lock_room)
                        } else {
                            when (PkMatchManager.currentState) {
                                is CandidateListState -> showToast(this@apply.context, LiveR.string.invite_can_not_lock_room)
                                is CompetitorCountdown -> showToast(this@apply.context, LiveR.string.invite_reply_can_not_lock_room)
                                is SelfCountdown -> showToast(this@apply.context, LiveR.string.matching_can_not_lock_room)
                                null -> {}
                            }
                        }
                    }

                    ToolType.SettingNotice -> {
                        // The notice dialog starts from the room's current bulletin, or from an
                        // empty string when the join result has none.
                        LiveNoticeSettingDlgFragment.newInstance(
                            viewModel.roomId,
                            viewModel.joinRoomResult.value?.rinfo?.bulletin ?: ""
                        ).show(this@apply.parentFragmentManager, "NoticeSettingDlgFragment")
                    }

                    ToolType.TextMode -> {
                        LiveSpeechAuthorityDialog()
                            .show(this@apply.parentFragmentManager, "LiveSpeechAuthorityDialog")
                    }

                    ToolType.ManageManager -> {
                        MeldeMexListDialog().show(this@apply.parentFragmentManager, "LiveManagerListDialog")
                    }

                    ToolType.BlackOrBlock -> {
                        LiveBlackDialog.newInstance(RoomTypeEnum.Live)
                            .show(this@apply.parentFragmentManager, "LiveBlackDialog")
                    }

                    // These four tool types do nothing in the live room.
                    ToolType.Mirror, ToolType.ChangeBackground, ToolType.ClearRainbow, ToolType.Relation -> {}

                    ToolType.Sharpness -> {
                        LiveClarityDialog().show(this@apply.parentFragmentManager, "LiveClarityDialog")
                    }

                    ToolType.ItemPackage -> {
                        // Opens the item package in room mode for the live room, reporting the
                        // entry. It is shown through this fragment's child manager, not through
                        // the panel's parent manager.
                        ItemPackageDialogFragment.newInstance(
                            viewModel.roomId,
                            ItemPackageComposables2.ItemPackageMode.Room(true, RoomTypeEnum.Live),
                            ItemPackageViewModel.ReportInfo(enter = true)
                        ).show(this@LiveHostFragment.childFragmentManager, "ItemPackageDialogFragment")
                    }

                    ToolType.Mall -> {
                        // Routes to the banner's url only when the tool carries a banner. The
                        // store entry is tracked either way.
                        val entry = bean.banner.value
                        if (entry != null) {
                            UriDispatcher.route(entry.url)
                        }
                        StoreAnalytics.trackEnterStore(StoreAnalytics.EntrySource.LIVE_ROOM_MORE)
                    }

                    // The mini window is not handled in this class. It posts bus event 1214 for
                    // whatever listens to that code.
                    ToolType.MiniWindow -> EventBus.getInstance().post(EventBus.BusEvent(1214))

                    // Flips the clean-screen flag. The collector in initViews reacts by hiding or
                    // restoring the overlays.
                    ToolType.CleanScreen -> BooleanToggleStore.toggle()

                    ToolType.Report -> {
                        // The report page receives a JSON object holding the room id as a string
                        // and the LIVE_ROOM ordinal plus one. It is UTF-8 encoded through
                        // encodeBytes and passed as the extra_target_extra string. For room 123
                        // with ordinal n, the JSON is {"targetUid":"123","targetType":n+1}.
                        val json = JSONObject()
                        json.put("targetUid", viewModel.roomId.toString())
                        json.put("targetType", ReportRequester.ReportTargetType.LIVE_ROOM.ordinal + 1)
                        val encoded = json.toString().toByteArray(Charsets.UTF_8).encodeBytes()
                        this@apply.requireContext().navToWeb(GlobalConfig.reportUrl) { request ->
                            request.withString("extra_target_extra", encoded)
                        }
                    }

                    ToolType.Share -> shareRoom()

                    ToolType.SwitchCamera -> ServiceHolder.getService().startPreview()

                    ToolType.Decal -> {
                        // Stickers open only when the face resource package has already been
                        // downloaded. Otherwise checkStickerResource shows a toast, and nothing is
                        // tracked.
                        if (checkStickerResource()) {
                            SensorsTracker.trackEventPairs("click_props_face_pannel", "rid" to viewModel.roomId)
                            StickerDialogFragment.newInstance(viewModel.roomId)
                                .show(this@apply.parentFragmentManager, "StickerDialogFragment")
                        }
                    }

                    // Beauty is not handled here either. It posts bus event 1213.
                    ToolType.Beauty -> EventBus.getInstance().post(EventBus.BusEvent(1213))

                    ToolType.Push -> {
                        // The push dialog gets the room id, the room's live notice (or an empty
                        // string), 0, and the tool's unread count. Its push listener shares the
                        // room through shareRoom.
                        RoomStartPushDlgFragment(
                            viewModel.roomId,
                            viewModel.joinRoomResult.value?.rinfo?.liveNotice ?: "",
                            0,
                            bean.unReadNum.value
                        ).apply {
                            setOnPushListener(this@LiveHostFragment::shareRoom)
                        }.show(this@apply.parentFragmentManager, "RoomStartPushDlgFragment")
                    }

                    ToolType.Info -> this@apply.navTo("/live/setting")

                    ToolType.Task -> {
                        // The same SLIDING_TOOL source is reported through the anchor or the daily
                        // task enum depending on role. openTask then picks the page type and the
                        // tracking event.
                        openTask(
                            if (viewModel.isLocalHost) AnchorTaskSource.SLIDING_TOOL.code
                            else DailyTaskSource.SLIDING_TOOL.code
                        )
                    }

                    ToolType.Rainbow2Cash -> {
                        SensorsTracker.trackEventPairs("enter_bean_exchange", "enterBeanExchange" to BeanExchangeSource.LIVE.value)
                        this@apply.activity?.openPage("/rainbowBean/RainbowBean2Cash")
                    }

                    ToolType.C2C -> startC2C()

                    ToolType.RedPackage -> showSendRedPacket()
                }
            }
        }.show(childFragmentManager, "RoomSideToolPanelDialogFragment")
    }

    /**
     * The window composes only while the view model holds a level-up state. Both buttons dismiss
     * it. Confirming with showLevel true opens the fans level page before the dismiss.
     */
    private fun initFansLevelUp() {
        binding.composeViewDialogWrapper.setContent {
            val state = viewModel.fansLevelUpState()
            if (state != null) {
                FansLevelUpgradeDialogWindow(
                    state = state,
                    onConfirm = { showLevel ->
                        if (showLevel) {
                            MyWelviLioLevelDialogFragment.newInstance(viewModel.roomId)
                                .show(childFragmentManager, "MyWelviLioLevelDialogFragment")
                        }
                        viewModel.dismissFansLevelUp()
                    },
                    onClose = {
                        viewModel.dismissFansLevelUp()
                    }
                )
            }
        }
    }

    private fun initTaskEntries() {
        binding.composeViewTaskBar.setContent {
            Row {
                // derivedStateOf recomposes the row only when the free-task info switches between
                // null and set, not on every change inside the state.
                val showFreeTask by remember { derivedStateOf { viewModel.freeTaskState().info != null } }
                if (showFreeTask) {
                    AwardBar.Content(
                        state = viewModel.freeTaskState(),
                        onClick = {
                            viewModel.receiveFreeTask { success ->
                                if (success) {
                                    val style = ConfirmDialog.ConfirmDialogProperties(ConfirmDialog.DialogType.BigConfirm)
                                    val title = stringOf(LiveR.string.recv_free_task_success)
                                    ConfirmDialogFragment.create(
                                        title,
                                        "",
                                        style,
                                        stringOf(LiveR.string.more_free_task),
                                        null,
                                        onClickConfirm = {
                                            it.dismiss()
                                            openTask(DailyTaskSource.MORE_GIFT.code)
                                        }
                                    ).show(parentFragmentManager, "focusAnchorDialog")
                                }
                                SensorsTracker.trackEventPairs(
                                    "receive_watch_award",
                                    "liveMode" to RoomTypeEnum.Live.code,
                                    "isSuccess" to success
                                )
                            }
                        }
                    )
                    // The 4 dp spacer appears only when the free-task bar shows, so a lone task
                    // entry gets no leading gap.
                    Spacer(Modifier.width(4.dp))
                }
                // The task entry shows while the live task list is non-empty. A tap opens the task
                // page with the TASK_VIEW source for the current role.
                val showLiveTask by remember { derivedStateOf { viewModel.liveTaskState().tasks().isNotEmpty() } }
                if (showLiveTask) {
                    LiveTaskEntry.Content(
                        state = viewModel.liveTaskState(),
                        onClick = {
                            openTask(
                                if (viewModel.isLocalHost) AnchorTaskSource.TASK_VIEW.code
                                else DailyTaskSource.TASK_VIEW.code
                            )
                        }
                    )
                }
            }
        }
    }

    /**
     * Must run before any effect is queued in a way that needs its views. initViews calls it
     * during setup, before initObservers starts the effect collectors.
     */
    private fun initEffectPlayer() {
        effectPlayer.bindSvgaView(binding.svgaView)
        effectPlayer.bindVapView(binding.vapView)
    }

    private fun startC2C() {
        val activity = activity ?: return
        val joinRoomTime = viewModel.joinRoomResult.value?.joinRoomTime ?: return
        // Needs a join time. The room host (LiveRoomHost) must be registered, or openC2c throws.
        LiveRoomController.openC2c(joinRoomTime.toLong(), null, null, activity)
    }

    /**
     * Viewers only. 60 000 ms (60 s) after setup, a type 7 item with no other fields is appended
     * to the chat list. The job lives in the fragment's lifecycleScope, so it is cancelled with
     * the fragment, not with the view.
     */
    private fun scheduleImproperTip() {
        if (!viewModel.isLocalHost) {
            joinRoomJob?.cancel()
            joinRoomJob = lifecycleScope.launch {
                delay(60000L)
                val item = LiveMsgItem()
                item.type = 7
                onMessage(item)
            }
        }
    }

    private fun showCpInvite(invite: GiveMsgItem) {
        // The invite is added to GiftPanelViewModel2's gift list before the dialog shows, and only when a dialog can
        // still be committed.
        if (isCpInviteForRoom(invite) && !childFragmentManager.isStateSaved && !childFragmentManager.isDestroyed) {
            GiftPanelViewModel2.instance.addGift(invite)
            InviteCPDialogFragment.newInstance(viewModel.roomId, invite, RelationshipSource.LIVE_ROOM.code)
                .show(childFragmentManager, "InviteCPDialogFragment")
        }
    }

    /**
     * The banner is for viewers only. It appears 60 s after first composition, while the viewer
     * neither follows nor has a positive fans level. A tap cancels the remembered scope, hides the
     * banner for this composition, follows the room id with arguments 3111 and 1, and opens the
     * fans entrance.
     */
    private fun initFollowTip() {
        binding.composeJoinWelviLioTips.setContent {
            var show by remember { mutableStateOf(false) }
            val scope = rememberCoroutineScope()
            LaunchedEffect(Unit) {
                delay(60000L)
                show = true
            }
            val showTip by remember {
                derivedStateOf {
                    // Reads the view model's follow and level state inside derivedStateOf, so the
                    // banner hides as soon as either changes, even without a tap.
                    !viewModel.isLocalHost && show && !viewModel.welviLioState().isFocus &&
                        viewModel.welviLioState().level <= 0
                }
            }
            if (showTip) {
                JoinBanner(onClick = {
                    scope.cancel()
                    show = false
                    RelationCache.getInstance().focus(viewModel.roomId, 3111, 1)
                    showWelviLioEntrance(viewModel.welviLioState().isLevelZero())
                })
            }
        }
    }

    /**
     * Shows the not-VIP toast, then opens the VIP center with the VIP gift privilege and the
     * gift-source ordinal.
     */
    private fun showVipTip() {
        showToast(LiveR.string.not_vip_tips)
        VipCenterDialogFragment.newInstance(PrivilegeType.VIP_GIFT.value, VipCenterSource.VIP_CENTER_GIFT.ordinal).showVipCenter()
    }

    /**
     * The kiss button shows only to viewers whose join result has a kiss gift config with an id. A
     * tap hides the tip and sends that gift once to the owner. When the button is visible, the tip
     * is also hidden 10 s later, provided the button is still attached.
     */
    private fun initKissGift() {
        val kissView = binding.baseRoomInclude.bottomView.binding.ivKiss
        val tipsView = binding.baseRoomInclude.bottomView.binding.ivOneKissTips
        kissView.singleClick(700L) {
            tipsView.visibility = View.GONE
            viewModel.joinRoomResult.value?.kissGiftConfig?.id?.let { giftId ->
                GiftPanelViewModel2.instance.sendGiftToTarget(
                    giftId,
                    viewModel.roomId,
                    GiftRoomKind.LiveRoom,
                    listOf(viewModel.getOwnerUid()),
                    1
                )
            }
        }
        val visibility = if (viewModel.joinRoomResult.value?.kissGiftConfig != null) {
            val kissGiftId = viewModel.joinRoomResult.value?.kissGiftConfig?.id
            if (kissGiftId != null && !viewModel.isLocalHost) View.VISIBLE else View.GONE
        } else {
            View.GONE
        }
        kissView.visibility = visibility
        if (kissView.visibility == View.VISIBLE) {
            kissView.postDelayed({
                if (kissView.isAttachedToWindow) {
                    tipsView.visibility = View.GONE
                }
            }, 10000L)
        }
    }

    /**
     * Explains the permission first. On confirm, the system request runs, and action runs only
     * when every requested permission is granted. VIDEO asks for microphone and camera; any other
     * mode asks only for the microphone.
     */
    private fun showPartyPermissionDialog(mode: PartyType, action: (() -> Unit)?) {
        if (mode == PartyType.VIDEO) {
            ConfirmDialogFragment.create(
                getString(LiveR.string.video_party_permission),
                onClickConfirm = {
                    it.dismissAllowingStateLoss()
                    requestVideoPermissions { action?.invoke() }
                }
            ).show(childFragmentManager, "video_party_permission")
        } else {
            ConfirmDialogFragment.create(
                getString(LiveR.string.voice_party_permission),
                onClickConfirm = {
                    it.dismissAllowingStateLoss()
                    requestAudioPermission { action?.invoke() }
                }
            ).show(childFragmentManager, "voice_party_permission")
        }
    }

    /**
     * Plays the praise guide looping forever (loops = -1) and hides it on tap. It is made visible
     * at most once: only when the version name contains the checked string and the preference
     * still allows it. The preference is cleared at that first showing.
     */
    private fun initPraiseGuide() {
        val praiseGuide = binding.baseRoomInclude.svgaView
        praiseGuide.setAutoPlay(true)
        praiseGuide.play("svga/" + SvgaResourceNamer.svgaPrefixed("live_room_praise_guide.svga"))
        praiseGuide.loops = -1
        praiseGuide.callback = (object : SVGACallback {
            override fun onPause() {}

            override fun onFinished() {}

            override fun onRepeat() {}

            override fun onStep(frame: Int, percentage: Double) {}
        })
        praiseGuide.setOnClickListener {
            binding.baseRoomInclude.svgaView.visibility = View.GONE
        }
        val versionName = AppInfo.getVersionName(requireContext())
        if (versionName.contains("1.9.0") && UserPreferences.getInstance3().isShowPraiseGuide()) {
            UserPreferences.getInstance3().setShowPraiseGuide(false)
            praiseGuide.visibility = View.VISIBLE
        } else {
            praiseGuide.visibility = View.GONE
        }
    }

    private fun initLockIcon() {
        ViewStyler(binding.iconLock).solid(getColor(LiveR.color.black_40), dpToPx(12))
    }

    private fun initPkState() {
        binding.composeViewMatchBar.setContent {
            // Recomposes whenever PkMatchManager.currentState changes. A candidate list shows the
            // match bar, a competitor countdown shows the accept view, a self countdown shows the
            // retry view, and null shows nothing. Each branch remembers its own confirm flag, so
            // the flag resets when the state type changes.
            when (val state = PkMatchManager.currentState) {
                is CandidateListState -> {
                    var showCancelConfirm by remember { mutableStateOf(false) }
                    if (showCancelConfirm) {
                        ConfirmDialog.show(
                            { showCancelConfirm = false },
                            title = LiveScreenComposables.cancelMatchDialog,
                            dismissAction = { showCancelConfirm = false },
                            confirmAction = {
                                PkMatchManager.syncInvitingBar()
                                showCancelConfirm = false
                            }
                        )
                    }
                    matchBar(
                        state = state,
                        onCancel = { needConfirm ->
                            if (needConfirm) {
                                showCancelConfirm = true
                            } else {
                                PkMatchManager.clearMatch()
                            }
                        },
                        onInviteMore = {
                            PrileTecInviteDlgFragment.newInstance()
                                .show(childFragmentManager, "PrileTecInviteDlgFragment")
                        }
                    )
                }

                is CompetitorCountdown -> {
                    acceptView(
                        state = state,
                        onCancel = { PkMatchManager.submitResult(false) },
                        onAccept = { PkMatchManager.submitResult(true) }
                    )
                }

                is SelfCountdown -> {
                    var showCancelConfirm by remember { mutableStateOf(false) }
                    if (showCancelConfirm) {
                        ConfirmDialog.show(
                            { showCancelConfirm = false },
                            title = LiveScreenComposables.cancelMatchDialogAlt,
                            dismissAction = { showCancelConfirm = false },
                            confirmAction = {
                                PkMatchManager.cancelMatch()
                                showCancelConfirm = false
                            }
                        )
                    }
                    retryView(
                        state = state,
                        onCancel = { needConfirm ->
                            if (needConfirm) {
                                showCancelConfirm = true
                            } else {
                                PkMatchManager.clearMatch()
                            }
                        },
                        onTryAgain = { PkMatchManager.startMatch() }
                    )
                }

                null -> {}
            }
        }
    }

    /**
     * Needs a join result with room info. A missing bulletin becomes an empty string, and then
     * nothing is appended. It runs at setup and on every tap of the bulletin button, so each tap
     * appends another copy.
     */
    private fun addBulletinMessage() {
        val result = viewModel.joinRoomResult.value ?: return
        val roomInfo = result.rinfo ?: return
        val item = LiveMsgItem()
        item.type = 6
        item.body = roomInfo.bulletin ?: ""
        val body = item.body
        if (!body.isNullOrEmpty()) {
            onMessage(item)
        }
    }

    /**
     * Returns without a card when the fragment is not added or its child manager can no longer
     * commit. The role mapping matches showSideToolPanel. The card's @ opens an input bar
     * addressed to that user once checkCanSpeak passes. Send-gift passes the card's gift id in the
     * second slot, along with the receiver.
     */
    internal fun showUserCard(uid: Int) {
        if (!isAdded || childFragmentManager.isStateSaved || childFragmentManager.isDestroyed) {
            return
        }
        val roomRole = when (viewModel.selfMember().role) {
            400 -> RoomRole.Manager
            500 -> RoomRole.RoomOwner
            else -> RoomRole.Normal
        }
        UserCardDialogFragment.newInstance(uid, viewModel.roomId, RoomTypeEnum.Live, roomRole).apply {
            setOnAtListener { user ->
                if (checkCanSpeak()) {
                    InputBarDialogFragment.newInstanceForUser(
                        AtUserInfo(user.userId, user.userInfo.nick ?: ""),
                        INPUT_FEATURES,
                        chatInputCallback
                    ).show(this@apply.parentFragmentManager, "InputBarDialogFragment")
                }
            }
            setOnChatListener { user ->
                val cardActivity = this@apply.activity
                if (cardActivity != null) {
                    val joinRoomTime = viewModel.joinRoomResult.value?.joinRoomTime
                    if (joinRoomTime != null) {
                        // Private chat opens only when the card still has an activity and the join
                        // result has a join time. It passes the user's id as a string and their
                        // nick, or an empty string.
                        LiveRoomController.openC2c(
                            joinRoomTime.toLong(),
                            user.userId.toString(),
                            user.userInfo.nick ?: "",
                            cardActivity
                        )
                    }
                }
            }
            setOnSendGiftListener { giftId, receiver ->
                sendGiftCallback?.invoke(null, giftId, null, receiver)
            }
        }.show(childFragmentManager, "UserCardDialogFragment")
    }

    private fun initObservers() {
        // Registers the four codes that onEvent handles. onDestroyView unregisters them.
        EventBus.getInstance().register(this, 1212, 450000, 3111, 1217)
        // These collectors run in the view lifecycle's scope, so they stop with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            launch { viewModel.barrageClickEvents().collect { onBarrageClick(it) } }
            launch { viewModel.carMessages().collect { onCarMessage(it) } }
            launch { viewModel.carWantClicks().collect { onCarWantClick(it) } }
            launch { viewModel.giftMessages().collect { onGiftMessage(it) } }
            launch { viewModel.topOnlineMessages().collect { onTopOnline(it) } }
            launch { viewModel.cpInvites().collect { showCpInvite(it) } }
            // Each generated like bubble and each bubble tap adds one to the pending like count.
            binding.baseRoomInclude.bottomView.likeView.onGenerateBubble = {
                viewModel.setPendingLikeCount(viewModel.getPendingLikeCount() + 1)
            }
            binding.baseRoomInclude.bubbleView.onClick = {
                viewModel.setPendingLikeCount(viewModel.getPendingLikeCount() + 1)
            }
            // PK screen callbacks go to a PkCallbackHandler bound to this fragment. onDestroyView
            // swaps in noOpListener.
            binding.baseRoomInclude.pkScreenView.prileTecInterface = PkCallbackHandler(this@LiveHostFragment)
        }
        // LiveData tied to the view lifecycle. While linking, the text mode is -1. Once linking
        // ends, it returns to the room's mode, or to 0 when room info is missing.
        viewModel.isLinking().observe(viewLifecycleOwner) { isLinking ->
            if (isLinking) {
                setTextMode(-1)
            } else {
                setTextMode(viewModel.roomInfo.value?.textMode ?: 0)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            launch { viewModel.videoLinkEnded().collect { endVideoLink(it) } }
            launch { viewModel.voiceLinkEnded().collect { endVoiceLink(it) } }
            launch { viewModel.textModeChanges().collect { setTextMode(it) } }
            launch { viewModel.giftEffects().collect { effectPlayer.addToQueue(it) } }
            launch { TokenCollectJob(this@LiveHostFragment).run() }
        }
    }

    /**
     * Each seat flow is collected in the fragment's lifecycleScope. Every non-null seat value
     * applies its micMuteOpAdmin through applyAudioState. Pending party events go to the view
     * model, with nulls filtered out.
     */
    private fun initParty() {
        PartyHostManager.seatFlows.forEachIndexed { _, seatFlow ->
            lifecycleScope.launch {
                seatFlow.collect { seat ->
                    if (seat != null) {
                        applyAudioState(seat.uid, seat.micMuteOpAdmin)
                    }
                }
            }
        }
        lifecycleScope.launch {
            PartyHostManager.pendingFlow.filterNotNull().collect {
                viewModel.onPartyEvent(it)
            }
        }
        // Maps each party bar action to PartyHostManager or to a dialog. onDestroyView replaces
        // this object with CallListeners.noOp.
        binding.baseRoomInclude.partyBarView.barInterface = object : CallViewCallback {
            override fun onPrepare() {
                PartyHostManager.endLive()
            }

            override fun onRelease() {
                // The setting dialog starts from the user's current mode, or VIDEO when there is
                // none. A chosen mode switches the seat mode.
                CalvaRixConnectSettingDialogFragment.newInstance(PartyHostManager.getMyMode() ?: PartyType.VIDEO) {
                    PartyHostManager.switchSeatMode(it)
                }.show(childFragmentManager, "CalvaRixConnectSettingDialogFragment")
            }

            override fun onModeChanged(openVideo: Boolean, seatIndex: Int, uid: Int, isInvite: Boolean, mode: PartyType) {
                // Granted permissions open the seat at once. Otherwise the explanation dialog and
                // the system request run, and the seat opens only after a grant. VIDEO checks
                // microphone and camera; other modes check only the microphone.
                if (mode == PartyType.VIDEO) {
                    checkVideoPermissions({
                        PartyHostManager.openSeat(openVideo, seatIndex, uid, isInvite, mode)
                    }, {
                        showPartyPermissionDialog(mode) {
                            PartyHostManager.openSeat(openVideo, seatIndex, uid, isInvite, mode)
                        }
                    })
                } else {
                    checkAudioPermission({
                        PartyHostManager.openSeat(openVideo, seatIndex, uid, isInvite, mode)
                    }, {
                        showPartyPermissionDialog(mode) {
                            PartyHostManager.openSeat(openVideo, seatIndex, uid, isInvite, mode)
                        }
                    })
                }
            }

            override fun onShow() {
                CalvaRixManageDialogFragment.newInstance()
                    .show(childFragmentManager, "CalvaRixManageDialogFragment")
            }

            override fun setBigView(big: TextureView, uid: Long) {
                super.setBigView(big, uid)
                // Binds the local camera when uid is the current user, and remote video otherwise.
                startVideoLink(big, uid)
            }

            override fun onHide() {
                PartyHostManager.leaveSeat()
            }

            override fun onResume() {
                // The applied mode chooses the permission check the same way as onModeChanged.
                // applyConnection runs with the chosen type and needApply once permission is
                // granted.
                CalvaRixApplyModeSettingDialogFragment.newInstance { type, needApply ->
                    if (type == PartyType.VIDEO) {
                        checkVideoPermissions({
                            PartyHostManager.applyConnection(type, needApply)
                        }, {
                            showPartyPermissionDialog(type) { PartyHostManager.applyConnection(type, needApply) }
                        })
                    } else {
                        checkAudioPermission({
                            PartyHostManager.applyConnection(type, needApply)
                        }, {
                            showPartyPermissionDialog(type) { PartyHostManager.applyConnection(type, needApply) }
                        })
                    }
                }.show(childFragmentManager, "CalvaRixApplyModeSettingDialogFragment")
            }

            override fun onSeatChanged(uid: Int) {
                super.onSeatChanged(uid)
                // startVoiceLink acts only when the seat's uid is the current user.
                startVoiceLink(uid)
            }

            override fun onIndexChanged(uid: Int) {
                // Tapping a seat opens that user's card, subject to the commit checks in
                // showUserCard.
                showUserCard(uid)
            }

            override fun onSpeakerChanged(seat: Int?) {
                PartyHostManager.selectSeat(seat)
            }

            override fun setSmallView(small: TextureView, uid: Long) {
                super.setSmallView(small, uid)
                startVideoLink(small, uid)
            }

            override fun onMicStateChanged(uid: Int, mute: Boolean) {
                PartyHostManager.inviteGuest(uid, mute)
            }

            override fun onVolumeChanged(position: Int) {
                PartyHostManager.muteSeat(position)
            }
        }
    }

    private fun initBulletinAndRank() {
        // The binding marks tvBulletin nullable; fragment_live_host always has it.
        val tvBulletin = binding.tvBulletin!!
        ViewStyler(tvBulletin).solid(getColor(LiveR.color.black_40), dpToPx(17))
        tvBulletin.text = getText(LiveR.string.room_notice)
        // Each tap appends the bulletin to the chat list again.
        tvBulletin.singleClick(700L) {
            addBulletinMessage()
        }
        ViewStyler(binding.ivRoomRank).solid(getColor(LiveR.color.black_40), dpToPx(17))
        binding.ivRoomRank.text = getText(LiveR.string.live_text_rank)
        binding.ivRoomRank.singleClick(700L) {
            navTo("/live/videoLiveRank")
        }
    }

    /**
     * For the current user's uid, the local camera starts after a microphone and camera check, or
     * after the permission flow. Any other uid is bound as remote video on the same view without a
     * check.
     */
    private fun startVideoLink(view: TextureView, uid: Long) {
        AppLogger.logDebug("连线开始", "startVideoLink:$view---uid:$uid")
        if (uid == UserSession.getUid().toLong()) {
            checkVideoPermissions({
                startLocalVideo(view, uid)
            }, {
                showPartyPermissionDialog(PartyType.VIDEO) { startLocalVideo(view, uid) }
            })
        } else {
            setRemoteVideo(view, uid)
        }
    }

    /**
     * Styles the recommend button with the shared black background and its own corner values. A
     * tap opens the recommended-rooms dialog for this room.
     */
    private fun initMoreRecommend() {
        val dp50 = dpToPx(50)
        ViewStyler(binding.ivMoreRecommend).solid(getColor(LiveR.color.black_40), 0.0f)
            .corners(dp50, 0.0f, dp50, 0.0f)
        binding.ivMoreRecommend.singleClick(700L) {
            LiveRoomRecDlgFragment.create(viewModel.roomId).show(childFragmentManager, "LiveRoomRecDlgFragment")
        }
    }

    private fun initRedPacketEntry() {
        binding.baseRoomInclude.composeOverlay.setContent {
            RedPacketEntry(onRedPackClick = { robRedPacket() })
        }
        // A packet to grab (robRedPacket) opens the room's red packets, once at a time, as in the voice room.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.redPacketEvent.collect { sendId ->
                if (childFragmentManager.findFragmentByTag("RedPacketDialogFragment") == null) {
                    RedPacketDialogFragment.newInstance(true, viewModel.roomId, sendId, RoomTypeEnum.Live.code)
                        .show(childFragmentManager, "RedPacketDialogFragment")
                }
            }
        }
    }

    private fun initBottomExtra() {
        // The compose banner slot shows LiveScreenComposables.giftPanelContent.
        binding.baseRoomInclude.composeBanner.setContent(LiveScreenComposables.giftPanelContent)
    }

    /**
     * Pushes the top bar below the status bar: the top margin is the status bar height plus 7 dp.
     * For example, 72 px plus 21 px at 3x density gives 93 px.
     */
    private fun initTopView() {
        val statusBarHeight = getStatusBarHeight(requireContext())
        val topView = binding.baseRoomInclude.topView
        val params = topView.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = statusBarHeight + DensityUtils.dp2px(7.0f)
        topView.layoutParams = params
        topView.setCallback(object : LiveTopView.Callback {
            override fun onAvatarClick() {
                // An avatar tap sends the anchor to the room settings and sends a viewer to the
                // owner's profile, once a context is available.
                if (viewModel.isLocalHost) {
                    navTo("/live/setting")
                } else {
                    val context = context
                    if (context != null) {
                        context.openUserPage(viewModel.getOwnerUid())
                    }
                }
            }

            override fun onOnlineClick() {
                showAudienceDialog()
            }

            override fun onClose() {
                // Closing is not handled here. It posts bus event 1211.
                EventBus.getInstance().post(EventBus.BusEvent(1211))
            }
        })
        topView.setNick(viewModel.joinRoomResult.value?.owner?.nick ?: "")
        // Each colour the view model emits goes to the like count, in order.
        lifecycleScope.launch {
            // Collected in the fragment's lifecycleScope, not the view's.
            viewModel.likeColor().collect { topView.setColorLike(it) }
        }
        // The focus slot shows the follow button to viewers and the fans list icon to the anchor.
        if (!viewModel.isLocalHost) {
            topView.binding.composeViewFocus.setContent {
                followStatusButton(
                    state = viewModel.welviLioState(),
                    onClick = { onWelviLioClick(it) }
                )
            }
        } else {
            topView.binding.composeViewFocus.setContent {
                Image(
                    painter = painterResource(R.drawable.live_icon_myf_deff),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp).throttledClickable(onClick = {
                        FansListDialogFragment.newInstance(RoomTypeEnum.Live)
                            .show(parentFragmentManager, "FansListDialogFragment")
                    })
                )
            }
        }
        // The count is read once at setup. onTopOnline replaces it whenever a message carries
        // userCnt.
        topView.getbOnlineNumView().text = NumberFormatter.formatCompactInt(viewModel.onlineInfo().count())
    }

    /**
     * Acts only for the current user's uid. It sets client role 1 and calls enableVideo(true),
     * directly when the microphone is granted, or after the permission dialog and request.
     */
    private fun startVoiceLink(uid: Int) {
        AppLogger.logDebug("连线开始", "startVoiceLink:---uid:$uid")
        if (uid == UserSession.getUid()) {
            checkAudioPermission({
                val rtc = ServiceHolder.getService()
                rtc.setClientRole(1)
                rtc.enableVideo(true)
            }, {
                showPartyPermissionDialog(PartyType.MIC) {
                    val rtc = ServiceHolder.getService()
                    rtc.setClientRole(1)
                    rtc.enableVideo(true)
                }
            })
        }
    }

    /**
     * Runs the collectors and ScreenVisibilityLauncher before the init calls. The init calls read
     * joinRoomResult and roomInfo as they stand at this moment, for the nick, kiss gift, room name
     * and bulletin.
     */
    private fun initViews() {
        binding.exitScreen?.setOnClickListener { BooleanToggleStore.setState(false) }
        // Clean screen (the CleanScreen tool; exitScreen leaves it): the room's overlays hide and
        // exitScreen shows; leaving it gives the overlays back the visibility they had.
        viewLifecycleOwner.lifecycleScope.launch {
            // kept records each overlay's visibility when clean mode starts and restores it when
            // clean mode ends. A false value before any true restores nothing, because kept starts
            // empty. listOfNotNull drops bindings that are null.
            var kept = emptyMap<View, Int>()
            BooleanToggleStore.stateFlow.collect { clean ->
                binding.exitScreen?.visibility = if (clean) View.VISIBLE else View.GONE
                val overlays = listOfNotNull(
                    binding.ivRoomRank, binding.ivMoreRecommend, binding.tvGuide, binding.composeWishGiftWindow,
                    binding.composeViewTaskBar, binding.composeViewMatchBar, binding.giftBayWindow, binding.svgaView,
                    binding.vapView, binding.baseRoomInclude.topView, binding.baseRoomInclude.bubbleView,
                    binding.baseRoomInclude.bottomView, binding.baseRoomInclude.msgView
                )
                if (clean) {
                    kept = overlays.associateWith { it.visibility }
                    overlays.forEach { it.visibility = View.GONE }
                } else {
                    kept.forEach { (view, visibility) -> view.visibility = visibility }
                }
            }
        }
        // The room's info drives the lock icon, the bulletin button and the anchor's cover; a PK
        // places the chat panel; the RTC voice levels mark the speaking seats; following the anchor
        // elsewhere (user card) shows here; a tapped @mention in the chat opens its user card.
        viewLifecycleOwner.lifecycleScope.launch {
            launch { with(LockStateCollector(this@LiveHostFragment)) { invoke() } }
            launch { with(JoinRoomCollector(this@LiveHostFragment)) { invoke() } }
            launch { CollectRoomInfoJob(this@LiveHostFragment)() }
            launch { RankCollectJob(this@LiveHostFragment).run() }
            launch { LayoutCollectJob(this@LiveHostFragment).run() }
            launch { FollowStateObserver(this@LiveHostFragment)() }
        }
        ScreenVisibilityLauncher(this).start()
        initTopView()
        initBottomBar()
        addBulletinMessage()
        initBulletinAndRank()
        initWishGiftBar()
        initTaskEntries()
        initPkState()
        initParty()
        initMoreRecommend()
        initLockIcon()
        initGuide()
        initEffectPlayer()
        initPraiseGuide()
        initKissGift()
        initActivityViews()
        initFollowTip()
        initKeyboardWatcher()
        scheduleImproperTip()
        addRoomNameMessage()
        initRedPacketEntry()
        initBottomExtra()
    }

    /**
     * Viewers only. Appends a type 10 item carrying the room name, which is null when room info is
     * missing.
     */
    private fun addRoomNameMessage() {
        if (!viewModel.isLocalHost) {
            val item = LiveMsgItem()
            item.type = 10
            item.roomName = viewModel.roomInfo.value?.rname
            onMessage(item)
        }
    }

    /**
     * Composes only while there are wish gifts. The toggle flips the expanded flag through the
     * view model. A gift tap opens the send dialog for that gift.
     */
    private fun initWishGiftBar() {
        binding.composeWishGiftWindow.setContent {
            val hasWishGifts by remember { derivedStateOf { viewModel.wishGiftHolders().isNotEmpty() } }
            if (hasWishGifts) {
                val isExpanded by viewModel.wishGiftExpanded().collectAsState()
                WishGiftPanel(
                    Modifier,
                    viewModel.isLocalHost,
                    isExpanded,
                    viewModel.wishGiftHolders(),
                    { onWishGiftClick(it) },
                    { viewModel.setWishGiftExpanded(!isExpanded) }
                )
            }
        }
    }

    private fun onTopOnline(online: LiveMsgTopOnline) {
        // A missing popularity is shown as an empty string. The top users list is replaced only
        // when the message carries one.
        binding.baseRoomInclude.topView.setPopularty(online.popularty ?: "")
        // The online count follows the room's messages, not only the value it had at setup.
        online.userCnt?.let { binding.baseRoomInclude.topView.getbOnlineNumView().text = NumberFormatter.formatCompactInt(it) }
        val topUsers = online.topUsers
        if (topUsers != null) {
            binding.baseRoomInclude.topView.setTopUsers(topUsers)
        }
    }

    /**
     * When not following, the click follows first and then opens the fans dialog only for a
     * positive level. When already following, a positive level opens the fans dialog; otherwise
     * the entrance opens, with needFollow taken from isLevelZero.
     */
    private fun onWelviLioClick(state: FocusButtonAndWelviLioState) {
        if (!state.isFocus) {
            RelationCache.getInstance().focus(viewModel.roomId, 3111, 1)
            if (state.isLevelPositive()) {
                WelviLioDialogFragment.newInstance(viewModel.roomId, welviLioCallback)
                    .show(childFragmentManager, "WelviLioDialogFragment")
            }
        } else {
            val roomId = viewModel.roomId
            if (state.isLevelPositive()) {
                WelviLioDialogFragment.newInstance(roomId, welviLioCallback)
                    .show(childFragmentManager, "WelviLioDialogFragment")
            } else {
                showWelviLioEntrance(state.isLevelZero())
            }
        }
    }

    private fun onWishGiftClick(wishGift: GiftItemBean) {
        val ownerUid = viewModel.getOwnerUid()
        val nick = viewModel.joinRoomResult.value?.owner?.nick
        // The dialog gets the owner's uid and nick (empty if missing), plus the gift's url, name,
        // id and original price, with 0 when the price is null. Sending goes through the view
        // model.
        SendWishGiftDialogFragment.newInstance(
            SendWishGiftState(ownerUid, nick ?: "", wishGift.url, wishGift.name, wishGift.id, wishGift.originalPrice ?: 0)
        ).apply {
            sendCallback = { this@LiveHostFragment.viewModel.sendWishGift(it) }
        }.show(parentFragmentManager, "SendWishGiftDialogFragment")
    }

    private fun checkVideoPermissions(onGranted: () -> Unit, onDenied: () -> Unit) {
        // 0 is PackageManager.PERMISSION_GRANTED. onGranted runs only when both microphone and
        // camera are granted, checked against the application context.
        if (ContextCompat.checkSelfPermission(AppContextHolder.get(), "android.permission.RECORD_AUDIO") == 0 &&
            ContextCompat.checkSelfPermission(AppContextHolder.get(), "android.permission.CAMERA") == 0
        ) {
            onGranted()
        } else {
            onDenied()
        }
    }

    private fun showWishGiftDialog() {
        val roomType = RoomTypeEnum.Live
        viewModel.loadWishGiftConfig(roomType)
        // Uses the wish gifts held at this moment; each one's typed statement goes with it.
        val items = viewModel.wishGiftHolders().map {
            // Each entry carries the gift's id, url and name, plus the statement text held in its
            // state.
            WishGiftTransition(it.uiBean.id, it.uiBean.url, it.state.text, it.uiBean.name)
        }
        WishGiftDialogFragment.newInstance(roomType, items).apply {
            // A changed selection updates the view model's wish gifts and closes the dialog.
            onSelectionChanged = { list ->
                this@LiveHostFragment.viewModel.updateWishGifts(list)
                dismissAllowingStateLoss()
            }
        }.show(childFragmentManager, "WishGiftDialogFragment")
    }

    private fun checkAudioPermission(onGranted: () -> Unit, onDenied: () -> Unit) {
        // Only the microphone is checked here; it uses the same 0 grant value as
        // checkVideoPermissions.
        if (ContextCompat.checkSelfPermission(AppContextHolder.get(), "android.permission.RECORD_AUDIO") == 0) {
            onGranted()
        } else {
            onDenied()
        }
    }

    private fun checkStickerResource(): Boolean {
        // Checks the faceUnity package named in the current global config. When it is not
        // downloaded, a toast shows and false is returned.
        if (!PackageDownloader.ensurePackageDownloaded(GlobalConfigHelper.getConfigFlow().value.faceUnity)) {
            ToastUtil.show(AppContextHolder.get(), stringOf(LiveR.string.resource_not_downloaded))
            return false
        }
        return true
    }

    private fun requestAudioPermission(onGranted: (() -> Unit)?) {
        // onGranted runs only when all requested permissions are granted; a denial leads to
        // nothing here.
        requestPermissionsForFragment(this, "android.permission.RECORD_AUDIO").request { allGranted, _, deniedList ->
            if (allGranted) {
                onGranted?.invoke()
            }
        }
    }

    /**
     * For the current user, state 1 passes true to enableVideo and any other value passes false.
     * For anyone else, state 0 mutes their remote stream and any other value unmutes it. For
     * example, (own uid, 0) calls enableVideo(false), while (another uid, 0) calls
     * muteRemoteStream(uid, true).
     */
    private fun applyAudioState(uid: Int, state: Int) {
        if (uid == UserSession.getUid()) {
            ServiceHolder.getService().enableVideo(state == 1)
        } else {
            ServiceHolder.getService().muteRemoteStream(uid, state == 0)
        }
    }

    private fun refreshPkTextures() {
        // Rebinds the owner first, then the opponent, through setPkTexture. Nothing happens
        // without a PK opponent.
        val pkAnchor = viewModel.pkAnchorFlow.value
        if (pkAnchor != null) {
            setPkTexture(viewModel.getOwnerUid().toLong())
            setPkTexture(pkAnchor.uid.toLong())
        }
    }

    private fun loadBanners() {
        // Updates the visibility flag and the banner layout with the loaded list. Failures are
        // ignored.
        viewModel.loadBanners({ banners ->
            bannerVisibleState.value = banners.isNotEmpty()
            binding.baseRoomInclude.bannerLayout.setData(banners)
        }, {})
    }

    private fun endVideoLink(uid: Long) {
        AppLogger.logDebug("连线结束", "endVideoLink---uid:$uid")
        // For the current user: sets client role 2, stops the preview and removes the view with
        // null. For anyone else, passes null as the view to setupRemoteVideo.
        if (uid == UserSession.getUid().toLong()) {
            val rtc = ServiceHolder.getService()
            rtc.setClientRole(2)
            rtc.stopPreview()
            rtc.removeRemoteView(null, uid)
        } else {
            ServiceHolder.getService().setupRemoteVideo(null, uid)
        }
    }

    private fun endVoiceLink(uid: Long) {
        AppLogger.logDebug("连线结束", "endVoiceLink---uid:$uid")
        // Acts only for the current user's uid: sets client role 2 and calls enableVideo(false).
        if (uid == UserSession.getUid().toLong()) {
            val rtc = ServiceHolder.getService()
            rtc.setClientRole(2)
            rtc.enableVideo(false)
        }
    }

    private fun requestVideoPermissions(onGranted: (() -> Unit)?) {
        // Requests the microphone and camera together. onGranted runs only when both are granted.
        requestPermissionsForFragment(this, "android.permission.RECORD_AUDIO", "android.permission.CAMERA")
            .request { allGranted, _, deniedList ->
                if (allGranted) {
                    onGranted?.invoke()
                }
            }
    }

    fun setRemoteVideo(view: TextureView, uid: Long) {
        ServiceHolder.getService().setupRemoteVideo(view, uid)
    }

    /**
     * The PK join result is stored on the view model: true here, and false from onError.
     */
    override fun onConnected() {
        super.onConnected()
        AppLogger.logNotice("joinPkSuccess")
        viewModel.setPkJoined(true)
    }

    /**
     * Every message the view model delivers, and each local item built here (bulletin, room name,
     * delayed type 7), is appended to the chat list in call order.
     */
    override fun onMessage(item: LiveMsgItem) {
        binding.baseRoomInclude.msgView.append(item)
    }

    /**
     * Receives the codes registered in initObservers. 450000 carries one of four payloads. 3111
     * refreshes follow state and marks the user followed. 1217 rebinds the local view to the PK
     * host view on the anchor's device during a PK. 1212 opens a user card for a
     * LiveUserCardEvent.
     */
    override fun onEvent(event: EventBus.BusEvent?) {
        if (event == null) return
        val code = event.code
        if (code == 450000) {
            when (val data = event.data) {
                is BigPicEvent -> {
                    PicDialogFragment.newInstance(data.url).show(parentFragmentManager, "PicDialogFragment")
                }

                is AtUserEvent -> {
                    if (checkCanSpeak()) {
                        InputBarDialogFragment.newInstanceForUser(
                            AtUserInfo(data.uid, data.nick),
                            INPUT_FEATURES,
                            chatInputCallback
                        ).show(parentFragmentManager, "InputBarDialogFragment")
                    }
                }

                is SendGiftEvent -> {
                    sendGiftCallback?.invoke(data.gid, null, null, null)
                }

                is BackGiftEvent -> {
                    val item = data.item
                    val userInfo = data.userInfo
                    // A BackGiftEvent must carry both item and userInfo; the !! throws when either
                    // is null.
                    val dialog = RoomBackGiftDlgFragment.newInstance(viewModel.roomId, 0, item!!, userInfo!!)
                    dialog.listener = object : BackGiftListener {
                        override fun onSend(isSingle: Boolean, giftBean: BackGiftBean, user: UserProfile) {
                            // Only the id is copied into the GiftItem. The quantity comes from the
                            // back-gift bean, and the receiver is the user's uid as a string, sent
                            // with scene 1.
                            val liveGift = GiftItem(id = giftBean.id)
                            viewModel.sendGift(
                                liveGift,
                                giftBean.qty,
                                user.uid.toString(),
                                { _, _ ->
                                    SensorsTracker.trackEventPairs(
                                        "back_gift",
                                        "backGiftType" to if (isSingle) 1 else 2,
                                        "backGiftResult" to 1
                                    )
                                },
                                { errorCode, msg ->
                                    if (errorCode == 6006002) {
                                        // On failure, 6006002 shows the message and opens the
                                        // wallet route with the back-gift recharge source. 6006006
                                        // shows the VIP tip. Any other code shows its message when
                                        // it is non-empty. Result 3 is tracked for every failure,
                                        // and 1 for success.
                                        showToast(context, msg)
                                        navTo("/app/StartWallet") {
                                            withExtras(
                                                bundleOf(
                                                    "extra_panel" to true,
                                                    "extra_source_id" to RechargeSource.LIVE_BACK_GIFT.code
                                                )
                                            )
                                        }
                                    } else if (errorCode == 6006006) {
                                        showVipTip()
                                    } else if (msg.isNotEmpty()) {
                                        showToast(context, msg)
                                    }
                                    SensorsTracker.trackEventPairs(
                                        "back_gift",
                                        "backGiftType" to if (isSingle) 1 else 2,
                                        "backGiftResult" to 3
                                    )
                                },
                                scene = 1
                            )
                            // The dialog is dismissed right after sendGift is called, not inside
                            // its result callbacks.
                            dialog.dismiss()
                        }

                        // Cancelling reopens the full gift panel in LIVE_BACK mode for the same
                        // user.
                        override fun onCancel() {
                            sendGiftCallback?.invoke(
                                null,
                                null,
                                GiftPanel.PanelMode.LIVE_BACK,
                                GiftPanelUserBean(userInfo.uid, userInfo.headImg ?: "")
                            )
                        }
                    }
                    dialog.show(childFragmentManager, "RoomBackGiftDlgFragment")
                    // Tracked each time the popup is shown, with the role name taken from
                    // isLocalHost.
                    SensorsTracker.trackEventPairs(
                        "show_back_gift_popup",
                        "liveMode" to RoomTypeEnum.Live.code,
                        "backUserType" to if (viewModel.isLocalHost) BackUserType.Anchor.name else BackUserType.Audience.name
                    )
                }
            }
        } else if (code == 3111) {
            viewModel.refreshFollow()
            viewModel.setFollowed(true)
        } else if (code == 1217) {
            if (viewModel.pkAnchorFlow.value != null && viewModel.isLocalHost) {
                ServiceHolder.getService().setupLocalView(binding.baseRoomInclude.pkScreenView.hostTextureView, false, true)
            }
        } else if (code == 1212) {
            val data = event.data
            if (data is LiveUserCardEvent) {
                showUserCard(data.uid)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With showsDialog false, the view is laid out in its container like a plain fragment
        // instead of inside a dialog window.
        showsDialog = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Clean screen is reset to false before the root is returned, so each new view starts with
        // its overlays showing.
        BooleanToggleStore.setState(false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ServiceHolder.getService().removeListener(this)
        EventBus.getInstance().unregister(this)
        effectPlayer.stopAll()
        viewModel.removeMessageListener(this)
        // Both bars get no-op listeners, so calls made after this no longer reach the destroyed
        // view's fragment.
        binding.baseRoomInclude.pkScreenView.prileTecInterface = noOpListener
        binding.baseRoomInclude.partyBarView.barInterface = CallListeners.noOp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs before the RTC listener, the observers and the message listener are
        // added, so the views exist before any callback reaches them.
        initViews()
        ServiceHolder.getService().addListener(this)
        initObservers()
        viewModel.addMessageListener(this)
        loadBanners()
        initFansLevelUp()
        // Gift-send results are collected for the fragment's whole life; onGiftSendResult filters
        // them by room.
        lifecycleScope.launch {
            GiftPanelViewModel2.instance.getGiftMessagesFlow().collect {
                onGiftSendResult(it)
            }
        }
        lifecycleScope.launch {
            // snapshotFlow emits the theme url again whenever the Compose state behind roomTheme
            // changes to a different value.
            snapshotFlow { viewModel.roomTheme()?.url() }.collect {
                viewModel.applyRoomTheme(it)
            }
        }
        // A set flag opens the fans entrance, with needFollow true, once and then clears it, so
        // only the first view created after setting it shows the entrance.
        if (WelviLioFlags.enabled) {
            showWelviLioEntrance(true)
            WelviLioFlags.enabled = false
        }
    }

    override fun onError(error: String) {
        super.onError(error)
        AppLogger.logDebug("joinPkFailed", error)
        viewModel.setPkJoined(false)
    }

    /**
     * Muted users are refused first, with a toast. After that, speechMode 0 allows sending, 1
     * allows only followers and offers the rest a dialog that follows the owner on confirm, and 2
     * refuses with a toast. Any other value refuses without a message.
     */
    fun checkCanSpeak(): Boolean {
        if (viewModel.isMuted()) {
            showToast(LiveR.string.live_you_been_block)
            return false
        }
        var canSpeak = false
        when (viewModel.speechMode()) {
            0 -> canSpeak = true
            1 -> {
                canSpeak = viewModel.isFollowing()
                if (!canSpeak) {
                    ConfirmDialogFragment.create(
                        "",
                        stringOf(LiveR.string.cant_send_text_because_need_focus),
                        confirmText = stringOf(LiveR.string.focus_now),
                        onClickConfirm = {
                            it.dismiss()
                            RelationCache.getInstance().focus(viewModel.getOwnerUid(), 3111, 1)
                        }
                    ).show(parentFragmentManager, "focusAnchorDialog")
                }
            }

            2 -> showToast(LiveR.string.live_anchor_close_speech)
        }
        return canSpeak
    }

    override fun onVolumeIndication(map: Map<Int, LiveMessage>) {
        super.onVolumeIndication(map)
        // Each callback launches its own emit in the fragment's lifecycleScope.
        lifecycleScope.launch {
            _voiceIndications.emit(map)
        }
    }

    override fun onUserVoice(userVoiceIndication: LiveMessage) {
        super.onUserVoice(userVoiceIndication)
        lifecycleScope.launch {
            _localVoiceIndications.emit(mapOf(UserSession.getUid() to userVoiceIndication))
        }
    }

    /**
     * Called with one uid at a time. If that uid is the PK opponent, both PK views are rebound.
     * Then every party seat holding that uid gets video (VIDEO type) or a voice link (other
     * types), and its mute state applied. For example, uid 200 on a VIDEO seat at index 2 is bound
     * to textureViewAt(2).
     */
    override fun onRemainingTime(uid: Long) {
        super.onRemainingTime(uid)
        val pkAnchor = viewModel.pkAnchorFlow.value
        if (pkAnchor != null && pkAnchor.uid.toLong() == uid) {
            refreshPkTextures()
        }
        PartyHostManager.seatFlows.forEachIndexed { index, seatFlow ->
            val view = binding.baseRoomInclude.partyBarView.textureViewAt(index)
            seatFlow.value?.takeIf { it.uid.toLong() == uid }?.let { seat ->
                if (seat.type == PartyType.VIDEO) {
                    startVideoLink(view, seat.uid.toLong())
                } else {
                    startVoiceLink(seat.uid)
                }
                applyAudioState(seat.uid, seat.micMuteOpAdmin)
            }
        }
    }
}
