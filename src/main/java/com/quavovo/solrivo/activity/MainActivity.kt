/*
 * Hosts the main screen: a five-page pager with swiping turned off, a bottom navigation bar, and
 * two Compose overlays for global notices and dating invites. Back presses, intents, nav bar taps
 * and the public tab methods call the view model's emitProgress, and one collector of its progress
 * flow moves the pager, selects the nav tab, sets the page source and emits the tab type.
 * Lifecycle observers added in init refresh empty caches on each resume, dispatch pending deep
 * links a second after start, and start the version and load tasks on the first resume only. Event
 * bus codes handle forced logout and restarting this activity.
 */
package com.quavovo.solrivo.activity

import android.app.ComponentCaller
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.photos.ItemCache
import com.km.solrivo.R
import com.quavovo.solrivo.App
import com.quavovo.solrivo.function.discover_page.DiscoverFragment
import com.quavovo.solrivo.function.main_page.MainNavBar
import com.quavovo.solrivo.function.make_friends.MakeFriendsFragment
import com.quavovo.solrivo.function.make_friends.match.MatchSuccessDlgFragment
import com.quavovo.solrivo.function.user_page.mine_page.MinePageFragment
import app.context.AppContextHolder
import session.UserSession
import app.filter.ConfigRepository
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.MainPageBinding
import app.deeplink.DeepLinkManager
import lifecycle2.EventBus
import app.ui.PackageDownloader
import app.ui.VibrationHelper
import app.ui.WalletRedirectBus
import app.userprofile.DialogContent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.liveroom.LiveRoomController
import app.places.LocationHelper
import app.notice3.GlobalNoticeBus
import app.live3.LiveRoomHost
import message.EventEmitter
import app.navigation.createFragment
import app.navigation.openUserPage
import app.navigation.setFragments
import app.navigation.showToastRes
import app.navigation.showUserDialog
import app.notice2.AnimatedNoticeCard
import app.notice2.NoticeManager
import recommend.RecommendEventBus
import app.report.EnterSource
import app.report.PageSource
import app.report.PageSourceResolver
import app.report.SensorsTracker
import com.therouter.TheRouter
import app.setup.ActivityUtil
import app.setup.NotificationSwitch
import chat.wink.WinkManager
import app.setup.SessionKicker
import quanetia.CheckAppVersionTask
import quanetia.LoadTask
import app.download.ThreadPools
import toast.ToastUtil
import app.util.IntEventBus
import app.util.RefreshThrottle
import app.navigation.dpToPx
import app.navigation.getStatusBarHeight
import app.capture.CaptureViewModel

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), EventBus.EventListener {
    /**
     * Set in onCreate; the back callback and every collector read it, so they depend on onCreate
     * having run first.
     */
    private lateinit var binding: MainPageBinding
    private val viewModel: CaptureViewModel by viewModels()
    private val bottomTabHelper = NotificationSwitch()
    /**
     * Added in init, so it is attached before onCreate. On resume, each cache or config loads only
     * when it is empty, so repeated resumes do not reload data that is already present.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            if (ItemCache.groups.isEmpty()) {
                ItemCache.launchGroupRefresh()
            }
            if (ItemCache.entries.isEmpty()) {
                ItemCache.launchEntryRefresh()
            }
            if (ConfigRepository.getCurrent() == null) {
                ConfigRepository.startLoad()
            }
            bottomTabHelper.checkSwitchStatus()
            bottomTabHelper.checkReminder()
        }

        // Each start launches its own delayed dispatch. It runs in lifecycleScope, so it is
        // cancelled if the activity is destroyed within that second.
        override fun onStart(owner: LifecycleOwner) {
            lifecycleScope.launch {
                delay(1000L)
                DeepLinkManager.dispatchPending()
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            ItemCache.clearCaches()
            // Undoes the registration made in onCreate.
            EventBus.getInstance().unregister(this@MainActivity)
        }
    }

    init {
        // On any page but 0, back goes to page 0. On page 0 the first press shows a toast and
        // stores the time, and a second press within 2000 ms finishes. For example, a press at
        // 10000 stores 10000. A press at 11500 gives 1500, so the activity finishes. A press at
        // 12500 instead gives 2500, so the toast shows again.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.viewPager.currentItem != 0) {
                    viewModel.emitProgress(0)
                } else if (System.currentTimeMillis() - viewModel.getDurationMs() > 2000L) {
                    showToastRes(this@MainActivity, R.string.click_again_quit_app)
                    viewModel.setDurationMs(System.currentTimeMillis())
                } else {
                    finish()
                }
            }
        })
        lifecycle.addObserver(lifecycleObserver)
        // This observer removes itself on its first resume, so both tasks run once per activity
        // instance.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                ThreadPools.getInstance().executeShort(
                    CheckAppVersionTask(
                        supportFragmentManager
                    )
                )
                ThreadPools.getInstance().executeShort(LoadTask(supportFragmentManager))
            }
        })
    }

    private fun observeLiveData() {
        viewModel.start()
        val sessionActive = EventEmitter.sessionActive
        sessionActive.observe(this) {
            // Index 4 shows a red dot whenever the value is nonzero.
            binding.bottomNav.setTabRedDot(4, it != 0L)
        }

        val viewedTabIndices = EventEmitter.viewedTabIndices
        viewedTabIndices.observe(this) {
            binding.bottomNav.setTabBadgeCount(4, it.toInt())
        }
    }

    private fun handleIntent(intent: Intent?) {
        // A missing extra or a null intent gives -1. Only 0..3 select a tab, and any other value
        // falls through to the pending jump.
        val tabPos = intent?.getIntExtra("tabPos", -1) ?: -1
        val jumpUserId = App.getInstance().pendingJump
        if (tabPos in 0..3) {
            viewModel.emitProgress(tabPos)

            val event = EventBus.EventMessage(mapTabToPageId(tabPos))
            // The page reads the sub-tab to open from the event's data.
            event.data = intent?.getIntExtra("tabType", 0) ?: 0
            // The sub type rides in arg1, next to the tab type in data.
            event.arg1 = intent?.getIntExtra("subType", 0) ?: 0
            EventBus.getInstance().post(event)

        } else if (UserSession.isLoggedIn() && !TextUtils.isEmpty(jumpUserId)) {
            ActivityUtil.startJumpActivity(this, jumpUserId)
            // Cleared after use, so the same jump opens only once.
            App.getInstance().pendingJump = ""
        }
    }

    // Event code posted for the tab opened from an intent
    private fun mapTabToPageId(tabPos: Int): Int = when (tabPos) {
        // For example, tabPos 1 gives 421003 and 2 gives 421004, while 0 or 3 give 421002.
        1 -> 421003
        2 -> 421004
        else -> 421002
    }

    private fun handleInitBottomType(intent: Intent) {
        val initBottomType = intent.getIntExtra("init_bottom_type", 0)
        // Zero means no tab was requested. Other values are mapped through MainNavBar.indexOfType
        // to a pager index.
        if (initBottomType != 0) {
            viewModel.emitProgress(MainNavBar.indexOfType(initBottomType))
        }
    }

    private fun setupViewPager() {
        // Each fragment is built lazily when the pager first asks for it. The argument order fixes
        // the pager indices 0 to 4.
        binding.viewPager.setFragments(
            this,
            lazy { createMakeFriendsFragment() },
            lazy { createHomeFragment() },
            lazy { createDiscoverFragment() },
            lazy { createServiceFragment() },
            lazy { createMineFragment() },
        )
        // With swiping off, the page changes only through emitProgress.
        binding.viewPager.isUserInputEnabled = false
        // Keeps pages within five positions of the current one, which with five pages means all of
        // them stay once created.
        binding.viewPager.offscreenPageLimit = 5

        lifecycleScope.launch {
            WalletRedirectBus.eventFlow.collect { event ->
                ActivityUtil.openWalletOrRecharge(
                    AppContextHolder.getContext(),
                    event.requestCode,
                    event.isPanel,
                    event.sourceId
                )
            }
        }

        lifecycleScope.launch {
            viewModel.progress.collect { index ->
                val tabType = MainNavBar.typeAt(index)
                // Maps the pager index to a nav type. Type 1 sets MAKE_FRIEND, 3 or 5 set
                // DISCOVER, and any other type sets OTHER. Type 5 also tracks entering the
                // personal page.
                if (tabType == 5) {
                    SensorsTracker.trackEventPairs("enter_personal_page")
                }
                // Passing false switches the page without a scroll animation.
                binding.viewPager.setCurrentItem(index, false)
                binding.bottomNav.selectTab(tabType)
                PageSourceResolver.setPageSource(
                    when (tabType) {
                        1 -> PageSource.MAKE_FRIEND.value
                        3, 5 -> PageSource.DISCOVER.value
                        else -> PageSource.OTHER.value
                    }
                )
                RefreshThrottle.launchRefresh()
                IntEventBus.emit(tabType)
            }
        }

        // The first argument is only tracked. The second is what gets passed on as the pager
        // index.
        binding.bottomNav.onSelectType = { id, oldId, _ ->
            SensorsTracker.trackEventPairs("click_main_menu", "menuId" to id)
            viewModel.emitProgress(oldId)
            VibrationHelper.vibrate2(5L)
        }

        val globalNoticeBinding = binding.composeGlobalNotice.layoutParams as ConstraintLayout.LayoutParams
        // The top margin is the status bar height plus 50 dp, which places the notice card below
        // the status bar.
        globalNoticeBinding.setMargins(0, getStatusBarHeight(this) + dpToPx(50f), 0, 0)
        binding.composeGlobalNotice.layoutParams = globalNoticeBinding

        binding.composeGlobalNotice.setContent {
            Box(modifier = Modifier.fillMaxSize()) {
                AnimatedNoticeCard(
                    Modifier.fillMaxWidth(),
                    viewModel.getNotice(),
                ) { notice ->
                    // A notice is built as (type, room owner uid, text, avatar).
                    notice.uid.toIntOrNull()?.let { uid ->
                        if (notice.id == 1) {
                            LiveRoomController.enterRoom(uid, EnterSource.OPEN_ROOM_TIPS.value)
                        } else {
                            showUserDialog(uid, enterSource = EnterSource.OPEN_ROOM_TIPS.value)
                        }
                    }
                }
            }
        }

        binding.composeFlashDating.setContent {
            val device = viewModel.getUserProfile()
            DialogContent(
                user = device,
                onClose = {
                    viewModel.reset()
                    SensorsTracker.trackEventPairs("invite_dating", "acceptDatingInvite" to false)
                },
                onClickFlash = {
                    viewModel.reset()
                    this@MainActivity.openUserPage(it.getUid())
                    SensorsTracker.trackEventPairs("invite_dating", "acceptDatingInvite" to true)
                }
            )
        }
    }

    fun selectHomeTab() {
        // Index 1 holds the home fragment, and a refresh is requested along with the switch.
        viewModel.emitProgress(1)
        RecommendEventBus.emitRefresh()
    }

    /**
     * Shows the live tab without refreshing its lists, unlike selectHomeTab.
     */
    fun switchToLiveTab() {
        viewModel.emitProgress(MainNavBar.indexOfType(2))
    }

    override fun onEvent(eventMessage: EventBus.BusEvent) {
        when (eventMessage.code) {
            // Shows the message only when it is a non-empty String, then sends the user back to
            // login in either case.
            10001 -> {
                val msg = eventMessage.message as? String
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(this, msg)
                }
                SessionKicker.kickOutToLogin(true)
            }

            // Finishes this instance and starts a fresh one from the application context.
            3902 -> {
                finish()
                val intent = Intent(App.getInstance(), MainActivity::class.java)
                ActivityUtil.startActivityOrNewTask(App.getInstance(), intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupViewPager and observeLiveData use binding, so inflation has to come first.
        binding = MainPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViewPager()
        observeLiveData()
        handleIntent(intent)

        EventBus.getInstance().register(this,
            200001,
            10001,
            3902,
            6203)

        lifecycleScope.launch {
            val resultState = NoticeManager.notices
            resultState.collectLatest {
                // The avatar may be null when there is no notice.
                binding.bottomNav.setAvatar(it?.avatar)
            }
        }

        lifecycleScope.launch {
            GlobalNoticeBus.notices.collectLatest { notice ->
                if (!supportFragmentManager.isStateSaved) {
                    val fragment = supportFragmentManager.findFragmentByTag("MatchSuccessDlgFragment")
                    if (fragment == null || !fragment.isAdded) {
                        val tabType = MainNavBar.typeAt(viewModel.progress.value)
                        if (tabType == 1 || tabType == 3 || tabType == 5)
                            MatchSuccessDlgFragment.newInstance(notice).show(supportFragmentManager, "MatchSuccessDlgFragment")
                    }
                }
            }
        }

        // Returning false removes the handler, so this work runs once, on the first idle moment
        // after creation.
        mainLooper.queue.addIdleHandler {
            lifecycleScope.launch {
                WinkManager.loadTitles()
                PackageDownloader.startBackgroundCheck()
            }
            false
        }

        lifecycleScope.launch {
            // The flag is cleared after the request, so the permission prompt comes from this flag
            // only once.
            if (LocationHelper.readReminderFlag()) {
                LocationHelper.requestPermission(this@MainActivity)
                LocationHelper.clearReminder()
            }
        }

        handleInitBottomType(intent)
    }

    override fun onNewIntent(intent: Intent, caller: ComponentCaller) {
        super.onNewIntent(intent, caller)
        // This overload reads only the bottom type. Tab and jump handling are in the
        // single-argument overload.
        handleInitBottomType(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun createMakeFriendsFragment() = MakeFriendsFragment()

    private fun createHomeFragment() =
        "/live/homePage".createFragment() ?: Fragment()

    private fun createDiscoverFragment() = DiscoverFragment()

    private fun createServiceFragment(): Fragment =
        TheRouter.get(LiveRoomHost::class.java)!!.getFragment()

    private fun createMineFragment() = MinePageFragment()

    companion object
}
