/*
 * Runs a one-to-one chat screen. It reads the peer uid from the intent, then builds the title bar,
 * input panel, message list fragment, gift animation layer, quick actions and Compose overlays,
 * and loads data through IMChatViewModel. Voice, flash photo, flash video, media exchange and
 * revoke all go through loadJob: a job that the callback of viewModel.updateMessageType starts,
 * and that clears the permission dialog state when it completes normally. The text, voice, flash
 * and selected-media paths take the pending quote from ImMessageFlow and clear it. EventBus codes
 * and the conversation listener are registered once in onCreate and survive a peer switch through
 * onNewIntent.
 */
package com.km.tim.ui.chat

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContextHolder
import session.UserSession
import app.util.LocalizedStrings
import check.ChatGuard
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.composewidget.gift_panel.GiftPanelDialogFragment
import com.km.core.function.relationship.FriendValueView
import com.km.core.model.GiftResInfo
import com.km.core.model.SessionItem
import com.km.core.view.IMFunsInputView
import com.km.tim.R
import com.km.tim.dialog.LocationDialog
import com.km.tim.model.FastOptItem
import com.km.tim.model.FastOptType
import com.km.tim.model.IMWrapTimMessage
import com.km.tim.view.IMSnapPhotoView
import com.km.tim.view.TalkView
import com.tencent.imsdk.v2.V2TIMCustomElem
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserStatus
import com.tencent.imsdk.v2.V2TIMValueCallback
import dagger.hilt.android.AndroidEntryPoint
import app.databinding2.ActivityTimImChatBinding
import app.chat.fastopt.FastOptAdapter
import app.gift.model2.GiftType
import com.km.core.composewidget.gift_panel.GiftPanel
import com.km.core.composewidget.gift_panel.GiftRoomKind
import gift.GiftPlayer
import app.im3.ImMessageFlow
import app.im3.IMManager
import app.im3.MessageBuilder
import app.im3.IMMessageManager
import app.image2.ImageLoader
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import im.callback.MessageActions
import im.callback.ConversationListener
import app.im3.ConversationManager
import app.liveroom.LiveRoomController
import media.MediaCompressor
import app.snapshot.SnapshotManager
import notice.NoticeBar
import app.barrage2.BarrageManager
import lifecycle2.EventBus
import org.json.JSONObject
import permission.PermissionDialogs
import datastore.dataStore
import app.chat.api.ChatApi
import app.navigation.navTo
import app.navigation.showUserDialog
import app.navigation.openMomentDetail
import app.navigation.openUserPage
import app.navigation.withExtras
import app.navigation.putUid
import session.ActiveChat
import app.media.ui.statusBarHeight
import app.ui.chat.ChatTipsPanel
import app.report.ReminderType
import app.report.EntrySource
import app.report.EnterSource
import track.FriendPageSource
import app.report.ChatMediaType
import app.report.ChatActionType
import app.report.ExtraParamsProvider
import app.report.SensorsTracker
import app.profile.MomentDetailViewModel
import app.profile.ProfileCard
import app.util.AppLogger
import app.util.BackgroundBuilder
import app.util.StatusBarUtils
import app.util.UserManager
import app.util.IntimacyFlow
import app.deeplink.UriDispatcher
import app.deeplink2.StaticPanelFlag
import kotlinx.coroutines.flow.filterNotNull
import utils.ViewUtils
import app.media.ui.singleClick
import callbacks.VoiceTouchListener
import java.util.Calendar

/**
 * Hosts the chat and receives the input panel callbacks, voice touch events, EventBus events and
 * tracking parameters. The state for the current peer lives in its fields and in viewModel, and
 * onNewIntent replaces it in place.
 */
@AndroidEntryPoint
class TimIMChatActivity : Hilt_TimIMChatActivity(), IMFunsInputView.IMFunsCallback,
    VoiceTouchListener, EventBus.EventListener, ExtraParamsProvider {

    /**
     * 拍摄视频
     */
    override fun onSnapVideo() {
        // Tracks the panel button click with the snap video type before navigating to the video
        // capture route. onFairness, onLocation and openGiftPanel use the same map shape with
        // their own types.
        val param = HashMap<String, Any>()
        param["imPannelBtnType"] = ChatMediaType.SNAP_VIDEO.value
        SensorsTracker.trackEvent("click_im_pannel_btn", param)
        navTo(this, "/tim/take_video")
    }

    /**
     * 发送礼物
     */
    override fun onGift() {
        // Opens the regular private-chat gift panel, not the relationship one. The SEND_GIFT quick
        // action, the SEND_GIFT friend task and the permission dialog actions all reach it.
        openGiftPanel(false)
    }

    /**
     * 交换照片
     */
    override fun onFairness() {
        val param = HashMap<String, Any>()
        param["imPannelBtnType"] = ChatMediaType.FAIR.value
        SensorsTracker.trackEvent("click_im_pannel_btn", param)
        // The click is tracked even when getSnapLayout returns null, in which case switchToFair is
        // not called.
        binding.imChatInputLayout.getSnapLayout()?.switchToFair()
    }

    /**
     * 定位
     */
    override fun onLocation() {
        val param = HashMap<String, Any>()
        param["imPannelBtnType"] = ChatMediaType.LOCATION.value
        SensorsTracker.trackEvent("click_im_pannel_btn", param)
        // The dialog receives the peer uid as an Int. With no userId no dialog is shown, although
        // the click has already been tracked.
        userId?.let {
            val locationDialog = LocationDialog()
            locationDialog.showWithLocation(supportFragmentManager, it.toInt())
        }
    }

    /**
     * 录音时ui变化
     */
    override fun onCancelHintChanged(cancel: Boolean) {
        // talkView stays null until onRecordStart inflates it, so a hint change before the first
        // recording is dropped.
        talkView?.setCancelHint(cancel)
    }

    /**
     * Returns the same chatScene code on every call, independent of the chatScene field read from
     * the intent.
     */
    override fun getTrackParams(): Map<String, Any> = mapOf("chatScene" to EntrySource.SHARE_MSG.code)

    /**
     * Activity-scoped ViewModel that outlives configuration changes. readIntentExtras calls
     * setTargetUid again for every peer shown.
     */
    internal val viewModel: IMChatViewModel by viewModels()

    /**
     * Starts at null, which stays distinct from false. boolStateFlow below is its read-only view.
     */
    internal val boolState = MutableStateFlow<Boolean?>(null)

    internal val boolStateFlow: StateFlow<Boolean?> = boolState.asStateFlow()

    /**
     * Starts at null. intStateFlow below is its read-only view.
     */
    internal val intState = MutableStateFlow<Int?>(null)

    internal val intStateFlow: StateFlow<Int?> = intState.asStateFlow()

    /**
     * 礼物动画控制
     */
    internal val giftAnimHelper by lazy { GiftPlayer() }

    /**
     * 快捷操作adapter
     */
    private val fastOptAdapter by lazy { FastOptAdapter() }

    /**
     * Assigned in onCreate before any setup method runs. Every setup method and listener reads its
     * views through it.
     */
    internal lateinit var binding: ActivityTimImChatBinding

    /**
     * Inflated from viewStubTalkView on the first recording and reused afterwards.
     */
    private var talkView: TalkView? = null

    //权限校验通过后启动的任务
    internal var loadJob: Job? = null

    //首次聊天提示
    internal var firstTipState: Preferences.Key<Boolean>? = null

    //好友值消减提示
    internal var friendTipState: Preferences.Key<Boolean>? = null

    //用户卡片展开状态
    internal var userCardState: Preferences.Key<Boolean>? = null

    /**
     * Only onOnlineStatusMap does work: it passes the online map to ReadStatusEmitter on
     * lifecycleScope. Every other callback is empty.
     */
    private val chatListener = object : ConversationListener {
        override fun onRefreshStart() {
        }

        override fun onLoadStart() {
        }

        override fun onSyncFinished() {
        }

        override fun onLoadFailed(errorCode: Int) {
        }

        override fun onProgress(current: Int, total: Int) {
        }

        override fun onSessionsLoaded(sessions: List<SessionItem>) {
        }

        override fun onSessionRemovedById(sessionId: String) {
        }

        override fun onDataChanged() {
        }

        override fun onCountChanged(totalUnreadCount: Int) {
        }

        override fun onOnlineStatusMap(onlineStatusMap: HashMap<String, Boolean>) {
            lifecycleScope.launch {
                ReadStatusEmitter(this@TimIMChatActivity, onlineStatusMap).emitReadStatus()
            }
        }

        override fun onNewMessage(message: IMWrapTimMessage) {
        }

        override fun onMatchListUpdated(matchList: List<SessionItem>) {
        }

        override fun onMatchRefresh() {
        }

        override fun onTimeUpdate(time: Long) {
        }

        override fun onCircleMessage() {
        }

        override fun onBirthdayMessage() {
        }

    }

    //好友值消减提示是否开启
    internal var friendTipEnabled = false

    /**
     * Set by jumpPackWeb and by EventBus code 422005, and not reset in this class. While it is
     * true, values carried by code 422004 reach the unread badge state.
     */
    internal var pendingFlag = false

    /**
     * Holds the last route string given to jumpPackWeb, and is empty until then.
     */
    internal var pendingText = ""

    /**
     * Set only when the intent carries chatScene; otherwise it keeps its earlier value. It is
     * passed to the message fragment only when non-null.
     */
    private var chatScene: Int? = null
    /**
     * Peer uid as a string. readIntentExtras never leaves it null: it becomes "0" when the intent
     * has no uid extra of either type. Most callers convert it with toInt.
     */
    internal var userId: String? = null
    /**
     * Forced to true for uid "10". It hides the more button, the quick actions, the input function
     * entries and the floating card.
     */
    private var isAssistant = false
    private var isAddRelation = false
    /**
     * Created once per peer by setupMessageFragment. cleanupChat resets it to null, so a peer
     * switch builds a new fragment.
     */
    internal var msgListFragment: ChatMsgListFragment? = null
    private var emojiText: String? = null
    private var showGiftPanel = false

    //切换聊天对象时跳过注销监听
    private var skipCleanup = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityTimImChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registration and collectors run once here, before initChat. onNewIntent calls only
        // initChat, so these span every peer this activity shows.
        observeChatSettings()
        initChat(intent)
        // Starts the VIP observer, which restarts on each resume.
        observeLoadChatEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
        // EventBus and the IM listener are unregistered on every destroy. A recreated activity
        // registers again in onCreate.
        EventBus.getInstance().unregister(this)
        ConversationManager.getInstance().removeListener(chatListener)
        // The per-chat state is dropped only when finishing, not when the activity is recreated.
        if (isFinishing) {
            cleanupChat()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val newUid = intent.getStringExtra("uid")
            ?: intent.getIntExtra("uid", 0).toString()
        // Re-initialise only for a real, different uid: an empty, "0" or unchanged uid leaves the
        // current chat as it is. skipCleanup makes cleanupChat drop the per-chat state but keep
        // the EventBus and IM listeners, because those are registered once in onCreate and
        // initChat does not register them again.
        if (!TextUtils.isEmpty(newUid) && newUid != "0" && newUid != userId) {
            skipCleanup = true
            cleanupChat()
            initChat(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the settings for the current peer each time the activity returns to the
        // foreground. The result reaches the observer registered in observeChatSettings.
        loadChatSettings()
    }

    override fun onStop() {
        super.onStop()
        // When finishing, cleanup already runs at stop, so ActiveChat and the pending quote are
        // cleared before onDestroy.
        if (isFinishing) {
            cleanupChat()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked. A touch starting inside msgList resets the input panel, and
        // the event is then dispatched normally in every case.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val rawX = event.x
            val rawY = event.y
            with(binding) {
                if (ViewUtils.isTouchInView(msgList, rawX.toInt(), rawY.toInt())) {
                    imChatInputLayout.resetState()
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Codes 6, 7 and 991 go to the funs input view and code 9 to the snap layout, each only on
        // RESULT_OK. Code 100100 is the request code openFriendPage uses, and it is handled
        // whatever the result code.
        if (requestCode == 6 || requestCode == 7 || requestCode == 991) {
            if (resultCode == RESULT_OK) {
                binding.imChatInputLayout.getIMFunsInputView()
                    ?.handleActivityResult(requestCode, resultCode, intent)
            }
        } else if (requestCode == 9) {
            if (resultCode == RESULT_OK) {
                binding.imChatInputLayout.getSnapLayout()
                    ?.onPickerActivityResult(requestCode, resultCode, intent)
            }
        } else if (requestCode == 100100) {
            // Returns early when there is no result intent or no task_type_key extra. The cast
            // expects a FriendValueView.TaskType.
            val activityTypeExtra = intent
                ?.getSerializableExtra("task_type_key") ?: return
            when (activityTypeExtra as FriendValueView.TaskType) {
                // SEND_MSG_EACH and BE_FRIEND need no action here.
                FriendValueView.TaskType.SEND_MSG_EACH, FriendValueView.TaskType.BE_FRIEND -> {
                }
                FriendValueView.TaskType.SEND_GIFT -> {//送礼
                    onGift()
                }
                // The relationship task opens the panel preselected on the relationship gift type.
                FriendValueView.TaskType.BE_RELATION_FRIEND -> {
                    openGiftPanel(true)
                }
            }
        }
    }

///////////////////////////////////////////////////////////////////////////
// Ui初始化
///////////////////////////////////////////////////////////////////////////

    /**
     * 获取intent参数，初始化数据到viewModel
     */
    private fun initChat(intent: Intent) {
        // readIntentExtras must run first because it sets userId, isAssistant and the ViewModel
        // target that the later steps read. The DataStore reads it starts finish later,
        // asynchronously.
        readIntentExtras(intent)
        setupContentViews()
        // Opens the gift panel when the intent asked for it.
        onChatReady()
        fetchUserStatus()
        refreshViewModel()
        // Marks this uid as the active chat. cleanupChat resets it to null.
        ActiveChat.setCurrentUid(userId)
    }

    private fun readIntentExtras(intent: Intent) {
        // A string extra wins. An int extra is converted, so 123 becomes "123", and a missing
        // extra becomes "0".
        userId = intent.getStringExtra("uid")
            ?: intent.getIntExtra("uid", 0).toString()
        emojiText = intent.getStringExtra("emoji")
        if (intent.hasExtra("chatScene")) {
            chatScene = intent.getIntExtra("chatScene", 0)
        }
        isAssistant = intent.getBooleanExtra("isAssistant", false)
        isAddRelation = intent.getBooleanExtra("isAddRelation", false)
        showGiftPanel = intent.getBooleanExtra("showGiftPanel", false)
        // Uid "10" is treated as the assistant account even without the isAssistant extra.
        if (userId == "10") {
            isAssistant = true
        }
        // The ViewModel learns the target before refreshViewModel calls loadData.
        userId?.let { viewModel.setTargetUid(it.toInt()) }
        //读取本地保存的提示与卡片状态
        lifecycleScope.launch {
            // The key fields stay null until this coroutine assigns them, and the set*Shown
            // writers skip writing until then. The date part joins year, zero-based month and day,
            // so each calendar day yields new first-tip and friend-tip keys.
            val date = Calendar.getInstance()
            val currentDate =
                "" + date.get(Calendar.YEAR) + date.get(Calendar.MONTH) + date.get(Calendar.DAY_OF_MONTH)
            firstTipState = booleanPreferencesKey(
                currentDate + "首次聊天提示form" + UserSession.getUid() + "to" + userId
            )
            // A null from the adapter counts as true, so the tip shows unless false was read.
            viewModel.setFirstTipVisible(
                ChatFlowAdapter(AppContextHolder.getContext().dataStore.data, this@TimIMChatActivity)
                    .first()
                    ?: true
            )
            friendTipState = booleanPreferencesKey(
                currentDate + "好友值即将消减提示form" + UserSession.getUid() + "to" + userId
            )
            // Same default: a null read enables the friend value tip.
            friendTipEnabled = ChatBalanceFlowAdapter(AppContextHolder.getContext().dataStore.data, this@TimIMChatActivity)
                .first()
                ?: true
            // The card key has no date part, so the stored expansion carries across days. The
            // value read goes to the profile's isVisible and defaults to true.
            userCardState = booleanPreferencesKey("用戶卡片展開狀態form" + UserSession.getUid() + "to" + userId)
            val cardState = viewModel.getUserProfile()
            cardState.isVisible = (
                ChatCountFlowAdapter(AppContextHolder.getContext().dataStore.data, this@TimIMChatActivity)
                    .first()
                    ?: true
            )
        }
    }

    /**
     * 注册消息监听并观察聊天设置
     */
    private fun observeChatSettings() {
        // These codes are the ones onEvent dispatches on. Adding a code needs both places.
        EventBus.getInstance().register(this, 422003, 422004, 422005, 2006)
        // The listener stays until onDestroy, or until a cleanupChat that is not skipped removes
        // it.
        ConversationManager.getInstance().addListener(chatListener)
        // Each collector gets its own child coroutine because a collect suspends indefinitely and
        // would block the ones after it. All of them stop when lifecycleScope is cancelled at
        // destroy.
        lifecycleScope.launch {
            launch { CollectGiftFlow().invoke() }
            launch { CollectInputTextFlow(this@TimIMChatActivity).invoke() }
            launch { CollectLocationFlow(this@TimIMChatActivity).invoke() }
            launch { CollectMessageFlow(this@TimIMChatActivity).invoke() }
            launch { CollectPhotoFlow(this@TimIMChatActivity).invoke() }
            launch { with(CountdownStartCollector(this@TimIMChatActivity)) { collectCountdown() } }
            launch { with(HiddenFilterCollector(this@TimIMChatActivity)) { collectHidden() } }
            launch { with(IntimacyUpdateCollector(this@TimIMChatActivity)) { collectUpdates() } }
            launch { IntimacyFlow.instance.flow.filterNotNull().collect(IntimacyViewListener(this@TimIMChatActivity)) }
            launch { with(ResourceGiftCollector(this@TimIMChatActivity)) { collectResourceGift() } }
            launch { StateFlowCollector(this@TimIMChatActivity).collectState() }
            launch { with(IntimacyFinishCollector(this@TimIMChatActivity)) { collectFinish() } }
        }
        // Each settings result does four things. It runs SendGiftCoroutine, and copies a non-null
        // remark into the profile's title2. It plays the relation animation for a non-zero
        // relation type. It sends the relation refresh for the peer, and a missing relation counts
        // as 0.
        viewModel.getSettingLiveData().observe(this) { result ->
            lifecycleScope.launch {
                SendGiftCoroutine(this@TimIMChatActivity, result.settings).send()
            }
            result.remark?.let { viewModel.getUserProfile().title2 = it }
            val relationValue = result.relation?.type ?: 0
            if (relationValue != 0) {
                showRelationEnterAnim()
            }
            userId?.let { sendRelationEvent(relationValue, it.toInt()) }
        }
    }

    private fun observeLoadChatEvents() {
        lifecycleScope.launch(Dispatchers.Main) {
            // The VIP observer runs while the activity is resumed, is cancelled on pause and
            // starts again on the next resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                VipStateObserver(this@TimIMChatActivity)()
            }
        }
    }

///////////////////////////////////////////////////////////////////////////
// 关系
///////////////////////////////////////////////////////////////////////////

    fun sendRelationEvent(relationTip: Int, uid: Int) {
        // Runs RelationRefreshTask on lifecycleScope, so the task is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            RelationRefreshTask(uid, relationTip)()
        }
    }

    /**
     * 收起赠送礼物提示
     */
    fun showRelationEnterAnim() {
        // Plays card_pop_top_in on the gift tip and hides the tip only when the animation ends.
        val animation = AnimationUtils.loadAnimation(this, R.anim.card_pop_top_in)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                binding.clSendGiftTips.visibility = View.GONE
            }

        })
        binding.clSendGiftTips.startAnimation(animation)
    }

    /**
     * 赠送礼物提示中的按钮与文案
     */
    private fun setupGiftButtons() {
        //前往赠送按钮
        binding.tvSendGift.let { tv ->
            BackgroundBuilder(tv)
                .setBackgroundColor(getColor(R.color.color_F02436), ViewUtils.dpToPx(13f))
            tv.text = getString(R.string.send_gift_text)
            tv.setOnClickListener(GiftRemindClickListener(tv, 700L, this))
        }
        //下次再说
        binding.tvNextTime.let { tv ->
            tv.text = getString(R.string.send_gift_next_time)
            tv.setOnClickListener(GiftRemindCloseListener(tv, 700L, this))
            BackgroundBuilder(tv)
                .setBackgroundColorWithStroke(
                    getColor(R.color.transparent),
                    ViewUtils.dpToPx(13f),
                    ViewUtils.dpToPxF(0.5f), getColor(R.color.color_111520_30)
                )
        }
        //提醒
        val relRemind = getString(R.string.relationship_gift)
        // The tip text embeds relRemind through a format argument, and the span colours exactly
        // that substring. For example, a relRemind of length 4 found at index 6 gets a span from 6
        // to 10, end exclusive.
        val tipsText = getString(R.string.chat_send_gift_tips, relRemind)
        val builder = SpannableStringBuilder(tipsText)
        val indexLeft = builder.toString().indexOf(relRemind)
        val indexRight = relRemind.length + indexLeft
        builder.setSpan(
            ForegroundColorSpan(getColor(R.color.color_F02436)),
            indexLeft,
            indexRight,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvSendGiftTips.text = builder
        binding.clSendGiftTips.setOnClickListener(LayoutClickListener(binding.clSendGiftTips, 700L))
    }

/////////////////////////////////////////////////////////////////////////
// titleBar
/////////////////////////////////////////////////////////////////////////

    /**
     * 设置标题栏
     */
    private fun setupTitleBar() {
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)

        //设置偏移高度
        binding.toolBar
            .let {
                val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                // Pushes the toolbar below the status bar by setting its top margin to the status
                // bar height in pixels.
                layoutParams.topMargin = statusBarHeight
                it.layoutParams = layoutParams
            }
        // The title text is always set but shown only for the assistant account. ivMore below
        // follows the opposite rule.
        binding.tvTitle.visibility = if (isAssistant) View.VISIBLE else View.GONE
        binding.tvTitle.text = LocalizedStrings.getInstance().getString(R.string.official_customer_service)
        binding.ivBack.setOnClickListener(FinishClickListener(binding.ivBack, 700L, this))
        // The intimacy badge opens the friend value page.
        binding.svgaIntimacy.setOnClickListener(TopViewClickListener(binding.svgaIntimacy, 700L, this))
        //更多按钮，官方账号不显示
        binding.ivMore.let {
            // Opens the chat settings (/tim/chatSetting), which also lead to the profile.
            it.setOnClickListener(ChatSettingClickListener(it, 700L, this))
            it.visibility = if (!isAssistant) View.VISIBLE else View.GONE
        }
    }

    /**
     * 顶部首次聊天提示与用户资料卡片
     */
    private fun setupFloatingCard() {
        // Nothing is composed for the assistant account, so that chat has neither the tip nor the
        // card.
        binding.top_view.setContent {
            if (!isAssistant) {
                Column {
                    val showFirstTip by remember { derivedStateOf { viewModel.isFirstTipVisible() } }
                    if (showFirstTip) {
                        ChatTipsPanel.ChatTips(
                            Modifier
                                .fillMaxWidth()
                                .height(30.dp)
                        ) {
                            // Closing the tip persists false under today's key and also hides it
                            // at once, without waiting for the asynchronous DataStore write.
                            setFirstTipShown(false)
                            viewModel.setFirstTipVisible(false)
                        }
                    }
                    Spacer(Modifier.height(10.dp))
                    // remember without keys evaluates once per composition, so the card keeps the
                    // profile object read when it was first composed.
                    val cardState: MomentDetailViewModel =
                        remember { derivedStateOf { viewModel.getUserProfile() }.value }
                    ProfileCard.renderCard(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp),
                        cardState,
                        {
                            // The first lambda tracks the click and opens the peer's page. The
                            // others route to showUserPage, to onPhotoClick with the photo at the
                            // given index, and to setUserCardExpanded.
                            SensorsTracker.track("chat_user_card")
                            userId?.let { this@TimIMChatActivity.openUserPage(it.toInt()) }
                        },
                        { showUserPage() },
                        { index: Int -> onPhotoClick(cardState.photos[index]) },
                        { expanded: Boolean -> setUserCardExpanded(expanded) }
                    )
                }
            }
        }
    }

    /**
     * 权限提示弹窗与大图预览
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    private fun setupDialogCompose() {
        binding.dialogView.setContent {
            // The dialog shows while the ViewModel's dialog state holds a tip. clearSelection, the
            // first lambda and every normally completed send job set it back to null.
            val showTip by remember { derivedStateOf { viewModel.getDialogState().value != null } }
            if (showTip) {
                val tip = viewModel.getDialogState().value
                // remember keeps the first message for as long as the dialog stays composed. A new
                // message shows only after the dialog leaves composition and returns.
                val content = remember { tip?.popupMessage ?: "" }
                // True for popup types 2 and 3, false for type 1, for any other type and when
                // there is no tip.
                val isBuy = tip != null && tip.popupType == 2 || tip != null && tip.popupType == 3
                PermissionDialogs.PermissionDialog(
                    { clearSelection() },
                    { BasicText(content) },
                    { PermissionBannerContent(tip, tip?.price?.toString() ?: "") },
                    { PermissionActionContent(tip) },
                    {
                        // For type 1 this action opens the gift panel. For types 2 and 3 it asks
                        // loadGiftCount about the tip's op. When the result code is 6006002 and
                        // the op maps to a purchase source, it tracks the charge click and opens
                        // the wallet panel with that source.
                        when (tip?.popupType) {
                            1 -> {
                                onGift()
                                clearSelection()
                            }
                            2, 3 -> viewModel.loadGiftCount(tip!!.op) { code ->
                                if (code == 6006002) {
                                    // For example, op 4 maps to BUY_CHAT_FLASH_PHOTO_PERMIS. Ops 1
                                    // and 2 map to null, so no wallet is opened for them.
                                    val source = toBuyPermission(tip.op)
                                    if (source != null) {
                                        SensorsTracker.trackEvent("click_charge", mapOf("chargeSourceId" to source.code))
                                        navTo(this@TimIMChatActivity, "/app/StartWallet") {
                                            withExtras(
                                                bundleOf(
                                                    "extra_panel" to true,
                                                    "extra_source_id" to source.code
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    },
                    {
                        // Type 1 opens the friend value page with the source mapped from op, and
                        // types 2 and 3 open the gift panel. Both then close the tip.
                        when (tip?.popupType) {
                            1 -> {
                                openFriendPage(toPermissionType(tip!!.op))
                                clearSelection()
                            }
                            2, 3 -> {
                                onGift()
                                clearSelection()
                            }
                        }
                    },
                    { openFriendPage(toPermissionType(tip?.op ?: 0)) },
                    isBuy
                )
            }
            // The preview is a full-screen black layer. A tap anywhere on it clears the preview
            // image, which removes the layer.
            val showPreview by remember { derivedStateOf { viewModel.getPreviewImage() != null } }
            if (showPreview) {
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Color.Black)
                        .clickable(interactionSource = null, indication = null) {
                            viewModel.setPreviewImage(null)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // scale and offset are remembered inside the preview, so they reset each time
                    // the preview enters composition and every image opens unzoomed.
                    var scale by remember { mutableStateOf(1f) }
                    var offset by remember { mutableStateOf(Offset.Zero) }
                    GlideImage(
                        model = viewModel.getPreviewImage(),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .pointerInput(Unit) {
                                // Zoom factors multiply and pans accumulate: pinches of 1.5 and
                                // then 2 give a scale of 3.
                                detectTransformGestures { _, pan, zoom, _ ->
                                    scale *= zoom
                                    offset += pan
                                }
                            }
                            .graphicsLayer {
                                scaleX = scale
                                scaleY = scale
                                translationX = offset.x
                                translationY = offset.y
                            },
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }

/////////////////////////////////////////////////////////////////////////
// 消息列表
/////////////////////////////////////////////////////////////////////////

    /**
     * 初始化fragment
     */
    private fun setupMessageFragment() {
        // Creates the fragment only when none exists. cleanupChat nulls the field, so after a peer
        // switch a new fragment replaces the old one in the msgList container under the same tag.
        if (msgListFragment == null) {
            msgListFragment = ChatMsgListFragment()
            val bundle = Bundle()
            // The uid is always put into the arguments; emoji and chatScene only when they are
            // set.
            bundle.putString("uid", userId)
            emojiText?.let { bundle.putString("emoji", it) }
            chatScene?.let { bundle.putInt("chatScene", it) }
            msgListFragment?.arguments = bundle
            supportFragmentManager.beginTransaction()
                .replace(R.id.msgList, msgListFragment!!, "ChatMsgListFragment")
                .commit()
        }
    }

/////////////////////////////////////////////////////////////////////////
// input_layout
/////////////////////////////////////////////////////////////////////////

    /**
     * 设置底部输入部分
     */
    private fun setupInputLayout() {
        binding.imChatInputLayout.run {
            // Both input views are added as lifecycle observers of the activity before their
            // callbacks are set.
            setContextAndView(this@TimIMChatActivity)
            getIMFunsInputView()?.let {
                lifecycle.addObserver(it)
            }
            getIMFunsInputView()?.setCallBack(this@TimIMChatActivity)

            getSnapLayout()?.let {
                lifecycle.addObserver(it)
            }
            getSnapLayout()?.setCallBack { uri, mediaType, sendType ->
                onSnapPhotoSelected(uri, mediaType, sendType)
            }

            setIMChatInputListener(object : MessageActions {
                // isPlaying, isVisible and isEnabled all report ChatGuard.shouldIntercept().
                override fun isPlaying(): Boolean = ChatGuard.shouldIntercept()
                override fun isVisible(): Boolean = ChatGuard.shouldIntercept()
                override fun reset() {
                    // After a reset the message list is scrolled to its bottom.
                    msgListFragment?.scrollToBottom(200L)
                }

                override fun stop() {
                }

                override fun setLabel(content: String) {
                    // Empty text is dropped. A pending quote from ImMessageFlow is serialized into
                    // the message's cloud custom data and then cleared, so it attaches to this
                    // message only. The flash, voice, selected-media and HI paths repeat this
                    // step.
                    if (content.isEmpty()) return
                    val message = MessageBuilder.createTextMessage2(content)
                    val quote = ImMessageFlow.messageFlow.value
                    if (quote != null) {
                        message.setCloudCustomData(MessageBuilder.serializeExtra(quote))
                        ImMessageFlow.emitMessage(null)
                    }
                    msgListFragment?.sendMessage(message)
                }

                override fun isEnabled(): Boolean {
                    return ChatGuard.shouldIntercept()
                }
            })

            //官方账号隐藏功能入口
            binding.imChatInputLayout.setFuncVisible(!isAssistant)
            // The four entries follow isAssistant, while the voice touch listener is set for every
            // account.
            binding.imChatInputLayout.setMicVisible(!isAssistant)
            binding.imChatInputLayout.setSnapVisible(!isAssistant)
            binding.imChatInputLayout.setEmojiVisible(!isAssistant)
            binding.imChatInputLayout.setVoiceTouchListener(this@TimIMChatActivity)
        }
    }

    /**
     * 从底部面板选择图片或视频
     */
    private fun onSnapPhotoSelected(
        data: Uri,
        mediaType: IMSnapPhotoView.MediaType,
        sendType: IMSnapPhotoView.SendType
    ) {
        // The Snap send type goes to the flash senders. Any other send type goes to sendMedia,
        // with isVideo telling images from videos.
        when (mediaType) {
            IMSnapPhotoView.MediaType.Image -> {
                if (sendType == IMSnapPhotoView.SendType.Snap) {
                    sendFlashPhoto(data)
                } else {
                    sendMedia(data, false)
                }
            }
            IMSnapPhotoView.MediaType.Video -> {
                if (sendType == IMSnapPhotoView.SendType.Snap) {
                    sendFlashVideo(data)
                } else {
                    sendMedia(data, true)
                }
            }
        }
    }

    private fun sendMedia(
        data: Uri,
        isVideo: Boolean
    ) {
        // The job is created LAZY and is not started here. It runs only when updateMessageType
        // calls back, the permission-gated start described on loadJob.
        loadJob = lifecycleScope.launch(start = CoroutineStart.LAZY) {
            SendCustomMessage(data, isVideo, this@TimIMChatActivity).send()
        }
        // Only a normal completion clears the dialog state. A cancelled job, for example when
        // lifecycleScope is cancelled, leaves the state as it is.
        loadJob?.invokeOnCompletion { e ->
            if (e == null) {
                viewModel.getDialogState().value = null
            }
        }
        userId?.let {
            // The callback reads loadJob when it fires. If another send has replaced loadJob by
            // then, the newer job is the one that starts.
            viewModel.updateMessageType(it.toInt(), ChatApi.OpType.EXCHANGE) { loadJob?.start() }
        }
    }

    /**
     * 发送闪照
     */
    private fun sendFlashPhoto(data: Uri) {
        loadJob = lifecycleScope.launch(start = CoroutineStart.LAZY) {
            // Only code 0 leads to a message; for any other code nothing is sent.
            SnapshotManager().compressAndEncrypt(lifecycleScope, this@TimIMChatActivity, data) { path, name, code ->
                if (code == 0) {
                    val message = IMMessageManager.getInstance().getMessageManager().createFileMessage(path, name)
                    // Appends a custom element holding the JSON {"type":-4,"expired":false},
                    // encoded as UTF-8, to the file element.
                    val elem = V2TIMCustomElem()
                    val json = JSONObject()
                    json.put("type", -4)
                    json.put("expired", false)
                    elem.data = json.toString().toByteArray(charset("UTF-8"))
                    message.fileElem.appendElem(elem)
                    val quote = ImMessageFlow.messageFlow.value
                    if (quote != null) {
                        message.setCloudCustomData(MessageBuilder.serializeExtra(quote))
                        ImMessageFlow.emitMessage(null)
                    }
                    // A pending tag from ImMessageFlow.integerFlow becomes a record element and is
                    // then cleared, in the same way as the quote.
                    val tag = ImMessageFlow.integerFlow.value
                    if (tag != null) {
                        message.fileElem.appendElem(MessageBuilder.createRecordElem(tag))
                        ImMessageFlow.emitInteger(null)
                    }
                    msgListFragment?.sendMessage(message)
                }
            }
        }
        loadJob?.invokeOnCompletion { e ->
            if (e == null) {
                viewModel.getDialogState().value = null
            }
        }
        userId?.let {
            viewModel.updateMessageType(it.toInt(), ChatApi.OpType.FLASH_PHOTO) { loadJob?.start() }
        }
    }

    /**
     * 发送闪视频
     */
    private fun sendFlashVideo(data: Uri) {
        loadJob = lifecycleScope.launch(start = CoroutineStart.LAZY) {
            MediaCompressor().compressVideo(lifecycleScope, this@TimIMChatActivity, data) { path: String, _: String, code: Int ->
                if (code == 0) {
                    // This path sends through IMMessageManager directly. Unlike the flash photo path, it
                    // leaves the tag in ImMessageFlow untouched.
                    val message = MessageBuilder.createCustomMessage2(path, -8, null)
                    val quote = ImMessageFlow.messageFlow.value
                    if (quote != null) {
                        message.setCloudCustomData(MessageBuilder.serializeExtra(quote))
                        ImMessageFlow.emitMessage(null)
                    }
                    IMMessageManager.getInstance()
                        .sendMessage(message, userId, msgListFragment)
                }
            }
        }
        loadJob?.invokeOnCompletion { e ->
            if (e == null) {
                viewModel.getDialogState().value = null
            }
        }
        userId?.let {
            viewModel.updateMessageType(it.toInt(), ChatApi.OpType.FLASH_VIDEO) { loadJob?.start() }
        }
    }

/////////////////////////////////////////////////////////////////////////
// 快捷操作
/////////////////////////////////////////////////////////////////////////

    /**
     * 添加快捷操作列表
     */
    private fun setupFastOptList() {
        binding.run {
            // The list is hidden for the assistant account but is still filled.
            rvFastOpt.visibility = if (!isAssistant) View.VISIBLE else View.GONE
            rvFastOpt.adapter = fastOptAdapter
            fastOptAdapter.setItemClickListener { item, position ->
                onFastOptClick(item, position)
            }
            rvFastOpt
                .layoutManager = LinearLayoutManager(
                this@TimIMChatActivity,
                RecyclerView.HORIZONTAL,
                false
            )
        }
        // Items are appended in a fixed order: HI, SEND_GIFT, CHANGE_PHOTO, and HI has icon 0. The
        // list is changed in place, so notifyDataSetChanged is needed to redraw it.
        fastOptAdapter.items.apply {
            add(FastOptItem(0, LocalizedStrings.getInstance().getString(R.string.chat_hi), FastOptType.HI))
            add(
                FastOptItem(
                    R.drawable.lm_icon_giftss_def,
                    LocalizedStrings.getInstance().getString(R.string.chat_send_gift),
                    FastOptType.SEND_GIFT
                )
            )
            add(
                FastOptItem(
                    R.drawable.lm_icon_hzy_def,
                    LocalizedStrings.getInstance()
                        .getString(R.string.chat_change_photo),
                    FastOptType.CHANGE_PHOTO
                )
            )
        }
        fastOptAdapter.notifyDataSetChanged()
    }

    /**
     * 快捷选项点击
     */
    private fun onFastOptClick(item: FastOptItem?, position: Int) {
        when (item?.getType()) {
            FastOptType.HI -> {
                // HI sends the ViewModel's current input text as a text message, with any pending
                // quote, and then tracks the action.
                val message = MessageBuilder.createTextMessage2(viewModel.getInputText())
                val quote = ImMessageFlow.messageFlow.value
                if (quote != null) {
                    message.setCloudCustomData(MessageBuilder.serializeExtra(quote))
                    ImMessageFlow.emitMessage(null)
                }
                msgListFragment?.sendMessage(message)
                SensorsTracker.trackEventPairs("chat_quick_action", "chatQuickAction" to ChatActionType.HI)
            }
            FastOptType.SEND_GIFT -> {
                onGift()
                SensorsTracker.trackEventPairs("chat_quick_action", "chatQuickAction" to ChatActionType.GIFT)
            }
            FastOptType.CHANGE_PHOTO -> {
                onFairness()
                SensorsTracker.trackEventPairs("chat_quick_action", "chatQuickAction" to ChatActionType.EXCHANGE)
            }
            else -> {
            }
        }
    }

///////////////////////////////////////////////////////////////////////////
// 礼物动画
///////////////////////////////////////////////////////////////////////////

    /**
     * 初始化礼物动画
     */
    private fun setupGiftAnim() {
        giftAnimHelper.bindSvgaView(binding.svgaView)
        giftAnimHelper.bindVapView(binding.vapView)
        // The filter accepts every item and every resource. Accepting an item also posts the layer
        // visible, and the finish listener posts it hidden again.
        giftAnimHelper.setFilter(object : GiftPlayer.GiftFilter {
            override fun acceptItem(item: GiftPlayer.GiftItem): Boolean {
                binding.clGiftAnim.post {
                    binding.clGiftAnim.visibility = View.VISIBLE
                }
                return true
            }

            override fun acceptResInfo(info: GiftResInfo): Boolean {
                return true
            }
        })
        giftAnimHelper.setFinishListener {
            binding.clGiftAnim.post {
                binding.clGiftAnim.visibility = View.GONE
            }
        }
        // A tap hides the animation layer and stops the gift playing in it.
        binding.clGiftAnim.setOnClickListener(ThrottledClickHideListener(binding.clGiftAnim, 700L, this))
        binding.clGiftImage.setOnClickListener(ThrottledClickListener(binding.clGiftImage, 700L))
    }

///////////////////////////////////////////////////////////////////////////
// 礼物提示
///////////////////////////////////////////////////////////////////////////

    /**
     * 显示赠送礼物提示
     */
    fun showSendGiftTips() {
        // Plays card_pop_top_out and makes the tip visible when the animation starts.
        // showRelationEnterAnim hides it again.
        var animation = AnimationUtils.loadAnimation(this, R.anim.card_pop_top_out)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                binding.clSendGiftTips.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }
        })
        binding.clSendGiftTips.startAnimation(animation)

        SensorsTracker.trackEventPairs("chat_send_gift_remind", "toUid" to userId)
    }

    ///////////////////////////////////////////////////////////////////////////
// 其他
///////////////////////////////////////////////////////////////////////////

    /**
     * 显示礼物图片
     */
    fun loadGiftImage(url: String) {
        // The image layer is shown right after the load request. A click on it goes to the
        // listener set in setupGiftAnim.
        ImageLoader.getInstance().displayUrl(binding.ivGiftImage, url)
        binding.clGiftImage.visibility = View.VISIBLE
    }

    /**
     * 播放礼物消息的动画
     * @param timMessage 消息
     */
    fun showGiftMessage(timMessage: IMWrapTimMessage) {
        // Returns without an animation when the message has no gift or the gift has no item.
        val gift = timMessage.gift ?: return
        val giftItem = gift.gift ?: return
        val userInfo = UserManager.getInstance().getCurrentUser()

        var myHeadImg = ""
        var herHeadImg = ""
        // For my own message the current user's avatar goes to myHeadImg and the peer profile
        // avatar to herHeadImg; for a received message the two are swapped. A missing avatar
        // becomes an empty string.
        if (timMessage.isSendByMe) {
            myHeadImg = userInfo?.headImg.orEmpty()
            herHeadImg = viewModel.getUserProfile()
                .headState2?.img.orEmpty()
        } else {
            herHeadImg = userInfo?.headImg.orEmpty()
            myHeadImg = viewModel.getUserProfile()
                .headState2?.img.orEmpty()
        }
        val timGiftBean = viewModel.buildGiftMessage(myHeadImg, herHeadImg, giftItem)
        // buildGiftMessage may return null, and then nothing is queued.
        timGiftBean?.let { giftAnimHelper.enqueue(it) }
    }

    /**
     * 撤回消息，权限校验通过后执行
     */
    fun setRevokeJob(job: Job?) {
        // The caller supplies the job. start() in the callback only affects a job that has not
        // started yet, as with the lazy jobs built in this class.
        loadJob = job
        loadJob?.invokeOnCompletion { e ->
            if (e == null) {
                viewModel.getDialogState().value = null
            }
        }
        userId?.let {
            viewModel.updateMessageType(it.toInt(), ChatApi.OpType.REVOKE) { loadJob?.start() }
        }
    }

    /**
     * 关闭权限提示
     */
    private fun clearSelection() {
        viewModel.getDialogState()
            .value = null
    }

    /**
     * 从赠送页或加关系进入时弹出礼物面板
     */
    private fun showGiftPanelIfNeeded() {
        // The relationship entry takes precedence when both flags are set.
        if (isAddRelation) {
            openGiftPanel(true)
        } else if (showGiftPanel) {
            openGiftPanel(false)
        }
    }

    private fun onChatReady() {
        showGiftPanelIfNeeded()
    }

    /**
     * 设置交换照片对应的消息key
     */
    fun setFairMsgKey(fairMsgKey: String) {
        binding.imChatInputLayout.getIMFunsInputView()?.openPhotoAlbum(fairMsgKey)
    }

    /**
     * 开始录音，显示录音界面
     */
    override fun onRecordStart() {
        // A ViewStub has a parent only until it is inflated, so the TalkView is inflated on the
        // first recording and reused afterwards.
        if (binding.viewStubTalkView.viewStub?.parent != null) {
            talkView = binding.viewStubTalkView
                .viewStub?.inflate() as TalkView
        }
        talkView?.visibility = View.VISIBLE
    }

    /**
     * 选择图片或视频后发送
     */
    override fun onMediaSelected(data: Any, type: Int, fromMsgKey: String?) {
        // data is cast to a string and parsed as JSON for its path field. Text that does not parse
        // drops the selection silently.
        binding.imChatInputLayout.resetState()
        val userInfo = data as String

        AppLogger.logDebug("onSelected:$type", userInfo)
        val filePath: String?
        try {
            filePath = JSONObject(userInfo).optString("path")
        } catch (e: Exception) {
            return
        }
        if (filePath != null) {
            // Type 6 builds custom message -3 with extra type -6, and type 7 builds -2 with extra
            // -7. Other types send nothing. The extra links to the replied message when fromMsgKey
            // is set.
            if (type == 6) {
                val message = MessageBuilder.createCustomMessage2(
                    filePath,
                    -3,
                    buildMessageExtra(fromMsgKey, -6)
                )
                val quote = ImMessageFlow.messageFlow.value
                if (quote != null) {
                    message.setCloudCustomData(MessageBuilder.serializeExtra(quote))
                    ImMessageFlow.emitMessage(null)
                }
                // Sent through IMMessageManager with the fragment passed along, not through the
                // fragment's sendMessage.
                IMMessageManager.getInstance().sendMessage(message, userId, msgListFragment)
            } else if (type == 7) {
                val message = MessageBuilder.createCustomMessage2(
                    filePath,
                    -2,
                    buildMessageExtra(fromMsgKey, -7)
                )
                val quote = ImMessageFlow.messageFlow.value
                if (quote != null) {
                    message.setCloudCustomData(MessageBuilder.serializeExtra(quote))
                    ImMessageFlow.emitMessage(null)
                }
                IMMessageManager.getInstance().sendMessage(message, userId, msgListFragment)
            }
        }
    }

    /**
     * 录音结束，权限校验通过后发送语音
     */
    override fun onRecordFinish() {
        talkView?.visibility = View.GONE
        // Only a valid recording is sent; otherwise the overlay just hides.
        if (talkView?.isRecordValid()!!) {
            loadJob = lifecycleScope.launch(start = CoroutineStart.LAZY) {
                // Duration and path are read when the job runs, not when the recording stops.
                val recordTime = talkView?.getRecordTime()!!
                val recordPath = talkView?.getSavePath()!!
                val message = MessageBuilder.createSoundMessage2(recordTime, recordPath)
                val quote = ImMessageFlow.messageFlow.value
                if (quote != null) {
                    message.setCloudCustomData(MessageBuilder.serializeExtra(quote))
                    ImMessageFlow.emitMessage(null)
                }
                val tag = ImMessageFlow.integerFlow.value
                if (tag != null) {
                    message.soundElem.appendElem(MessageBuilder.createRecordElem(tag))
                    ImMessageFlow.emitInteger(null)
                }
                msgListFragment?.sendMessage(message)
            }
            loadJob?.invokeOnCompletion { e ->
                if (e == null) {
                    viewModel.getDialogState().value = null
                }
            }
            userId?.let {
                viewModel.updateMessageType(it.toInt(), ChatApi.OpType.VOICE) { loadJob?.start() }
            }
        }
    }

    /**
     * 打开礼物面板
     */
    internal fun openGiftPanel(isRelation: Boolean) {
        val param = HashMap<String, Any>()
        param["imPannelBtnType"] = ChatMediaType.GIFT.value
        SensorsTracker.trackEvent("click_im_pannel_btn", param)

        // Without a userId only the click is tracked.
        userId?.let { userId ->
            // The relationship entry opens the panel on the relationship gift.
            val fragment = if (isRelation) {
                GiftPanelDialogFragment.newInstance(
                    GiftPanel.PanelMode.PRIVATE_CHAT_WITH_TOP_BAR,
                    GiftPanelDialogFragment.Companion.RoomInfoForGiftPanel(
                        roomId = 0,
                        seatIndex = 0,
                        giftPanelType = GiftRoomKind.PrivateChat,
                        userId = userId.toInt(),
                        selectGiftType = GiftType.RELATIONSHIP
                    ),
                    null
                )
            } else {
                GiftPanelDialogFragment.newPrivateChatInstance(0, userId.toInt())
            }
            fragment.onSelectedText = JumpPackWebReference(this)
            fragment.show(supportFragmentManager, "GiftPanelDialogFragment")
        }
    }

    /**
     * Opens the web page the gift panel picked. pendingFlag lets the next count from event 422004
     * through to GiftReceiveCollector, which routes to pendingText again.
     */
    internal fun jumpPackWeb(msg: String) {
        pendingFlag = true
        pendingText = msg
        UriDispatcher.route(msg, StaticPanelFlag(true))
    }

    fun setFirstTipShown(show: Boolean) {
        // The write changes something only once readIntentExtras has assigned firstTipState.
        // Before that the edit runs with no change.
        lifecycleScope.launch {
            AppContextHolder.getContext().dataStore.edit { prefs ->
                if (firstTipState != null) MuteFlagWriter(this@TimIMChatActivity, show).write(prefs)
            }
        }
    }

    fun setUserCardExpanded(expanded: Boolean) {
        // Same rule: nothing is written while userCardState is still null.
        lifecycleScope.launch {
            AppContextHolder.getContext().dataStore.edit { prefs ->
                if (userCardState != null) PinFlagWriter(this@TimIMChatActivity, expanded).write(prefs)
            }
        }
    }

    fun setFriendTipShown(show: Boolean) {
        // Same rule: nothing is written while friendTipState is still null.
        lifecycleScope.launch {
            AppContextHolder.getContext().dataStore.edit { prefs ->
                if (friendTipState != null) BlockFlagWriter(this@TimIMChatActivity, show).write(prefs)
            }
        }
    }

    override fun onEvent(event: EventBus.BusEvent?) {
        // A null event is ignored. Each cast expects the payload type of its code: String for
        // 422003 and 2006, Int for 422004.
        if (event == null) return
        when (event.code) {
            422003 -> {
                // The payload key goes to the funs input view, which opens the photo album with
                // it.
                setFairMsgKey(event.data as String)
            }
            422004 -> {
                val relationValue = event.data as Int
                // The value is forwarded only after jumpPackWeb or code 422005 has set pendingFlag;
                // StateFlowCollector hands it to GiftReceiveCollector, which writes -99 back.
                if (pendingFlag) {
                    lifecycleScope.launch {
                        viewModel.getUnreadBadgeState().emit(relationValue)
                    }
                }
            }
            422005 -> {
                // Only sets the flag; nothing here resets it.
                pendingFlag = true
            }
            // A received snap was viewed (SnapImagePreviewHelper, SnapVideoPreviewActivity): its row shows it burnt.
            2006 -> {
                msgListFragment?.adapter?.markSnapImageExpired(event.data as String)
            }
        }
    }

    /**
     * 资料卡片直播入口
     * 正在直播时进入直播间，否则有房间号时进入房间
     */
    fun showUserPage() {
        // isLoading: living or connected to a live; badgeCount2: the voice room the user is on a
        // mic in; page2: the uid of the live the user is connected to.
        val isLiving = viewModel.getUserProfile().isLoading
        val roomId = viewModel.getUserProfile().badgeCount2 ?: 0
        val liveUid = viewModel.getUserProfile().page2
        // Traces: living with liveUid 0 and roomId 0 opens the peer's own dialog. Living with
        // liveUid 0 and roomId 5 enters room 5. Not living with roomId 0 does nothing.
        if (isLiving) {
            if (liveUid != 0) {
                showUserDialog(liveUid, enterSource = EnterSource.USER_PAGE.value)
            } else if (roomId == 0) {
                userId?.let {
                    showUserDialog(it.toInt(), enterSource = EnterSource.USER_PAGE.value)
                }
            } else {
                LiveRoomController.enterRoom(roomId, EnterSource.USER_PAGE.value)
            }
        } else if (roomId != 0) {
            LiveRoomController.enterRoom(roomId, EnterSource.USER_PAGE.value)
        }
    }

    /**
     * 资料卡片照片点击
     */
    private fun onPhotoClick(photo: MomentDetailViewModel.PhotoAlbumItem) {
        // A locked photo calls updateMessageType with an empty callback. It uses MOMENT when the
        // photo belongs to a moment (id non-empty and not "0"), else Album. Unlocked moment photos
        // open the moment; others open the in-chat preview.
        if (photo.lock) {
            userId?.let {
                viewModel.updateMessageType(
                    it.toInt(),
                    if (photo.momentId.isNotEmpty() && photo.momentId != "0") ChatApi.OpType.MOMENT else ChatApi.OpType.Album
                ) {}
            }
        } else if (photo.momentId.isNotEmpty() && photo.momentId != "0") {
            openMomentDetail(photo.momentId)
        } else {
            viewModel.setPreviewImage(photo.url)
        }
    }

///////////////////////////////////////////////////////////////////////////
// relationship
///////////////////////////////////////////////////////////////////////////

    /**
     * 进入好友值页面
     * @param enterType 进入来源
     */
    fun openFriendPage(enterType: FriendPageSource?) {
        // Request code 100100 brings the friend page result back to onActivityResult.
        userId?.let { uid ->
            navTo(this, "/friend_value/home", 100100) {
                putUid(uid.toInt())
            }
        }
        // Tracking is skipped for a null source, for example when toPermissionType gets 0 or an op
        // above 8.
        if (enterType != null) {
            SensorsTracker.trackEventPairs("enter_friend_page", "enterFriendSource" to enterType.name)
        }
    }

    private fun setupContentViews() {
        // initChat calls this method again on every peer switch, so each setup step runs again for
        // the new peer.
        setupTitleBar()
        setupInputLayout()
        setupMessageFragment()
        setupGiftAnim()
        setupFastOptList()
        setupGiftButtons()
        setupFloatingCard()
        setupDialogCompose()
        binding.global_notice_view.setContent {
            NoticeBar(
                Modifier.padding(top = statusBarHeight()),
                viewModel.getTranslationStore()
            ) { notice, flag ->
                if (!BarrageManager.handleNoticeClick(notice, flag)) {
                    // A notice that BarrageManager does not handle is removed from the translation
                    // store.
                    viewModel.getTranslationStore().remove(notice)
                }
            }
        }
    }

    private fun refreshViewModel() {
        viewModel.loadData()
    }

    private fun fetchUserStatus() {
        // Asks the IM SDK for the peer's online status. A success is emitted on lifecycleScope
        // through OnlineStatusEmitter, and errors are ignored.
        V2TIMManager.getInstance()
            .getUserStatus(
                arrayListOf(userId),
                object : V2TIMValueCallback<List<V2TIMUserStatus>> {
                    override fun onSuccess(list: List<V2TIMUserStatus>?) {
                        lifecycleScope.launch {
                            OnlineStatusEmitter(this@TimIMChatActivity, list).emitStatus()
                        }
                    }

                    override fun onError(code: Int, desc: String?) {
                    }
                })
    }

    /**
     * 退出或切换聊天对象时清理
     */
    private fun cleanupChat() {
        // The per-chat state is reset first in every case: the fragment reference, the active uid
        // and the pending quote.
        msgListFragment = null
        ActiveChat.setCurrentUid(null)
        ImMessageFlow.emitMessage(null)
        // A peer switch sets skipCleanup, so the flag is consumed once and the registrations stay.
        // Otherwise the EventBus registration and the IM listener are removed.
        if (skipCleanup) {
            skipCleanup = false
            return
        }
        EventBus.getInstance().unregister(this)
        ConversationManager.getInstance().removeListener(chatListener)
    }

    fun loadChatSettings() {
        // toIntOrNull skips the request for a non-numeric uid instead of throwing.
        userId?.toIntOrNull()?.let {
            viewModel.loadChatSetting(it)
        }
    }

    /**
     * Maps a permission op to a purchase source. Ops 1 and 2, and anything outside 3..8, give
     * null.
     */
    private fun toBuyPermission(value: Int): ReminderType? = when (value) {
        3 -> ReminderType.BUY_CHAT_REVOKE_PERMIS
        4 -> ReminderType.BUY_CHAT_FLASH_PHOTO_PERMIS
        5 -> ReminderType.BUY_CHAT_FLASH_VIDEO_PERMIS
        6 -> ReminderType.BUY_CHAT_EXCHANGE_PERMIS
        7 -> ReminderType.BUY_CHAT_LOCATION_PERMIS
        8 -> ReminderType.BUY_CHAT_VOICE_MSG_PERMIS
        else -> null
    }

    /**
     * Maps ops 1..8 to a friend page source; any other value gives null.
     */
    private fun toPermissionType(value: Int): FriendPageSource? = when (value) {
        1 -> FriendPageSource.CHECK_ALBUM_PERMIS
        2 -> FriendPageSource.CHECK_MONENT_PERMIS
        3 -> FriendPageSource.REVOKE_PERMIS
        4 -> FriendPageSource.FLASH_PHOTO_PERMIS
        5 -> FriendPageSource.FLASH_VIDEO_PERMIS
        6 -> FriendPageSource.EXCHANGE_PERMIS
        7 -> FriendPageSource.LOCATION_PERMIS
        8 -> FriendPageSource.VOICE_PERMIS
        else -> null
    }

    private fun buildMessageExtra(value: String?, key: Int): JSONObject? {
        // A null or empty key returns null, so the message carries no reply extra. For example,
        // ("k1", -6) gives {"type":-6,"toMsgKey":"k1"} and calls markMsgReplied with k1 and -6.
        if (value.isNullOrEmpty()) return null
        return JSONObject().apply {
            // Exceptions from put or markMsgReplied are swallowed, and the object built so far is
            // still returned.
            try {
                put("type", key)
                put("toMsgKey", value)
                msgListFragment?.markMsgReplied(value, key)
            } catch (e: Exception) {
            }
        }
    }
}
