/*
 * Builds the bottom action bar of a live room and keeps it in step with shared room ViewModels.
 * Observers registered on first attach turn LiveData changes into (code, payload) pairs for
 * handleState, which sets each button's show flag. refreshButtons then hands the visible buttons
 * to the horizontal adapter. Taps come back through onButtonClick for adapter buttons and onClick
 * for the PK, gift and activity views, and most of them open dialogs through the dialog ViewModel.
 * The three guide popups are created lazily, posted until layout is done, and dismissed on reset
 * or detach.
 */
package com.quavovo.solrivo.live.views

import JNI.pack.LiveRoomJNI
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.km.solrivo.R
import com.quavovo.solrivo.live.bean.LiveActivityBean
import com.quavovo.solrivo.live.bean.LiveBottomBtnBean
import databinding.LayoutLiveBottomLayoutBinding
import adapters.LiveBottomAdapter
import base.ButtonClickListener
import com.km.live.ui.room.ViewModelStoreProvider
import com.km.live.ui.room.ViewModelFactoryProvider
import no.RouteConstants
import router.AppRouter
import utils.ViewUtils
import utils.LifecycleUtils
import util.ViewStyler
import util.DensityUtils
import helper.LoginChecker
import helper.Prefs
import config.ConfigStore
import app.image2.ImageLoader
import tracking.PageTracker
import viewmodel.LiveBottomViewModel
import viewmodel.LiveDialogViewModel
import viewmodel.LiveChatInputViewModel
import viewmodel.LiveDynamicConfigViewModel
import vo.LiveViewModel
import viewmodel.InviteViewModel
import viewmodel.PkInviteViewModel
import viewmodel.CountdownViewModel
import app.ui.ActivityTracker as ActivityManager
import analytics.AnalyticsManager
import guide.GuideConfig
import record.LiveScreenRecordViewModel

/**
 * Implements ButtonClickListener so the adapter can report taps on bar buttons, and
 * View.OnClickListener for the fixed PK, gift and activity icon views set up in initViews.
 */
class LiveBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ButtonClickListener<LiveBottomBtnBean>, View.OnClickListener {

    /**
     * Only set in onFinishInflate, which Android calls only when the view is inflated from XML, so
     * this view must come from a layout for any method touching binding to work.
     */
    private lateinit var binding: LayoutLiveBottomLayoutBinding

    private lateinit var adapter: LiveBottomAdapter
    /**
     * A null popup field means no guide is pending or showing; a bare PopupWindow placed here
     * marks a show that has been posted but not yet built.
     */
    private var pkGuidePopup: PopupWindow? = null
    private var giftGuidePopup: PopupWindow? = null
    private var gameGuidePopup: PopupWindow? = null
    /**
     * Last activity emitted by the dynamic config ViewModel; stays null until the first emission,
     * and until then tapping the activity icon does nothing.
     */
    private var activityBean: LiveActivityBean? = null
    /**
     * Observers are bound to the lifecycle owner, not to window attachment, so a re-attach must
     * not register them a second time.
     */
    private var observing = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The last argument attaches the inflated layout to this FrameLayout, and initViews runs
        // only after binding exists.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_live_bottom_layout,
            this,
            true
        )
        initViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is deferred to attach because the lifecycle owner is looked up from this
        // view.
        observeViewModels()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Each field is nulled after dismissal so the null checks in the maybeShow methods and
        // showGiftGuide can offer the guide again after a later attach.
        gameGuidePopup?.dismiss()
        gameGuidePopup = null
        pkGuidePopup?.dismiss()
        pkGuidePopup = null
        giftGuidePopup?.dismiss()
        giftGuidePopup = null
    }

    companion object {
        /**
         * Button ids and mode codes use separate counters, so the two ranges overlap: declaration
         * order gives more=0, beauty=1, chat=2, mic=3, chooseSong=4, exitClear=5, screenRecord=6,
         * game=7, and modeStart=0, modeAlt=1, actionItemChanged=2, modeReset=3,
         * actionRefreshState=4.
         */
        private var buttonIdCounter = 0
        private var modeIdCounter = 0
        private fun allocateModeId(): Int = modeIdCounter++
        private fun allocateButtonId(): Int = buttonIdCounter++

        private val btnMoreId = allocateButtonId()
        /**
         * Inserting or reordering a declaration here shifts every later id, which changes the keys
         * buttonMap uses.
         */
        private val btnBeautyId = allocateButtonId()
        private val btnChatId = allocateButtonId()
        private val btnMicId = allocateButtonId()
        private val btnChooseSongId = allocateButtonId()
        private val btnExitClearId = allocateButtonId()
        private val btnScreenRecordId = allocateButtonId()
        val btnGameId = allocateButtonId()

        /**
         * Mode codes are the first element of the pairs handleState receives. This keeps them
         * apart from button ids even where the numbers match, such as modeStart and btnMoreId both
         * being 0.
         */
        val modeStart = allocateModeId()
        val modeAlt = allocateModeId()
        private val actionItemChanged = allocateModeId()
        val modeReset = allocateModeId()
        val actionRefreshState = allocateModeId()
    }

    // =================== ViewModels ===================

    private val liveBottomViewModel: LiveBottomViewModel by ViewModelLazy(
        LiveBottomViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider
    )
    private val liveDialogViewModel: LiveDialogViewModel by ViewModelLazy(
        LiveDialogViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider
    )
    private val liveChatInputViewModel: LiveChatInputViewModel by ViewModelLazy(
        LiveChatInputViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider
    )
    private val liveDynamicConfigViewModel: LiveDynamicConfigViewModel by ViewModelLazy(
        LiveDynamicConfigViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider
    )
    private val liveViewModel: LiveViewModel by ViewModelLazy(
        LiveViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider
    )
    private val linkViewModel: InviteViewModel by ViewModelLazy(
        InviteViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider
    )
    private val pkViewModel: PkInviteViewModel by ViewModelLazy(
        PkInviteViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider
    )
    private val screenRecordViewModel: LiveScreenRecordViewModel by ViewModelLazy(
        LiveScreenRecordViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider
    )

    // 按钮占位
    private val buttonMap = LinkedHashMap<Int, LiveBottomBtnBean>().apply {
        put(
            btnMoreId, LiveBottomBtnBean(
                btnMoreId,
                R.drawable.kroom_chat_bottom_btn_more,
                true
            )
        )
        put(btnBeautyId, LiveBottomBtnBean(btnBeautyId, R.drawable.live_bottom_beauty, false))
        put(btnChatId, LiveBottomBtnBean(btnChatId, R.drawable.live_bottom_chat, true))
        put(
            btnMicId, LiveBottomBtnBean(
                btnMicId,
                R.drawable.live_bottom_mic,
                false
            )
        )
        put(btnGameId, LiveBottomBtnBean(btnGameId, R.drawable.live_bottom_game, false))
        put(
            btnChooseSongId,
            LiveBottomBtnBean(btnChooseSongId, R.drawable.live_bottom_chose_song, false)
        )
        put(
            btnExitClearId,
            LiveBottomBtnBean(btnExitClearId, R.drawable.live_bottom_exit_clear_mode, false)
        )
        put(
            btnScreenRecordId,
            LiveBottomBtnBean(btnScreenRecordId, R.drawable.live_screen_record, false)
        )
    }

    // =================== Observers ===================

    private fun observeViewModels() {
        if (observing) return
        observing = true

        liveBottomViewModel.state.observe(LifecycleUtils.getLifecycleOwner(this)) {
            // The `!!` requires every emitted state to be non-null.
            handleState(it!!)
        }
        liveDynamicConfigViewModel.activityLiveData.observe(LifecycleUtils.getLifecycleOwner(this)) {
            binding.dynamicConfigIcon.visibility = View.VISIBLE
            // The icon is made visible before the image loads. actionRefreshState later checks the
            // drawable to decide whether to show it again after clean-screen mode.
            ImageLoader.get().load(binding.dynamicConfigIcon, it.icon)
            activityBean = it
        }
        // Clean-screen mode true collapses the bar to modeReset. False, which the exit-clear button sets,
        // rebuilds the current mode.
        liveViewModel.getCleanScreenData().observe(LifecycleUtils.getLifecycleOwner(this)) {
            if (it!!) {
                handleState(modeReset to emptyList<Any>())
            } else {
                handleState(actionRefreshState to emptyList<Any>())
            }
        }
        linkViewModel.micInviting.observe(LifecycleUtils.getLifecycleOwner(this)) {
            // Rebuilds the current mode because the mic button's visibility in modeAlt reads
            // micInviting.
            if (binding.isModeStart!!) {
                handleState(modeStart to emptyList<Any>())
            } else {
                handleState(modeAlt to emptyList<Any>())
            }
        }
        // In modeStart, the mic button's badge counts pending link requests. For example, three
        // applicants with no current link and no pending invite give a badge of 3, while an active
        // link or an invite gives 0. A null hasLinkInvite counts as false.
        linkViewModel.linkUsers.observe(LifecycleUtils.getLifecycleOwner(this)) { list -> //申请上麦列表
            if (binding.isModeStart!!) {
                buttonMap.forEach {
                    if (it.key == btnMicId) {
                        it.value.setUnreadCount(
                            if (!linkViewModel.isLinking && list != null && !ViewUtils.getValueNotNull(
                                    linkViewModel.hasLinkInvite,
                                    false
                                )
                            ) list.size else 0
                        )
                    }
                }
                refreshButtons()
            }
        }

        linkViewModel.hasLinkInvite.observe(LifecycleUtils.getLifecycleOwner(this)) { hasInvite ->
            if (binding.isModeStart!!) {
                buttonMap.forEach {
                    if (it.key == btnMicId) {
                        // Only a true value clears the badge; a false value leaves the last count
                        // until linkUsers emits again.
                        if (hasInvite!!) {
                            it.value.setUnreadCount(0)
                        }
                    }
                }
                refreshButtons()
            }
        }
        linkViewModel.linkUid.observe(LifecycleUtils.getLifecycleOwner(this)) { uid ->
            if (!binding.isModeStart!!) {
                buttonMap.forEach {
                    if (it.key == btnBeautyId) {
                        // 仅当 uid 是自己时显示美颜按钮
                        it.value.setShow(uid == LiveRoomJNI.getMyUid())
                    }
                }
                refreshButtons()
            }

            // 重新计算PK按钮显示(刷新数据)
            if (pkViewModel.pkState.value != null) {
                // LiveData notifies observers even when the same value is set again, so this
                // re-runs the pkState observer and its handleState call. setValue must run on the
                // main thread.
                pkViewModel.pkState.setValue(pkViewModel.pkState.value)
            }
        }
        pkViewModel.pkState.observe(LifecycleUtils.getLifecycleOwner(this)) { pkState ->
            if (liveViewModel.isOwner()) {
                // States above 1 are ones where the PK guide no longer applies, so it is dropped
                // before the layout is rebuilt.
                if (pkState != null && pkState > 1) {
                    pkGuidePopup?.dismiss()
                    pkGuidePopup = null
                }
                handleState(modeStart to emptyList<Any>())
            } else {
                handleState(modeAlt to emptyList<Any>())
            }
        }
        // With no top activity the method returns here and the countdown observer is never added.
        // Because observing is already true, a later attach does not retry.
        ViewModelProvider(
            ActivityManager.getInstance().topActivity() ?: return,
        )
            .get(CountdownViewModel::class.java).countdown.observe(LifecycleUtils.getLifecycleOwner(this)) {
            val position: Int = it.first
            val time: Long = it.second
            // A finished countdown (position above 0 and time at or below 0) sets the more
            // button's unread count to -1.
            if (position > 0 && time <= 0) {
                buttonMap[btnMoreId]?.setUnreadCount(-1)
                adapter.notifyItemChanged(btnMoreId)
            }
        }
    }

    /**
     * Builds the guide bubble with the top arrow hidden and the bottom arrow kept. It shows the
     * bubble immediately, so callers need a laid-out anchor.
     */
    private fun createGuidePopup(message: String, anchorView: View): PopupWindow {
        val popupWindow = PopupWindow()
        val contentView = View.inflate(context, R.layout.view_guide_pop, null)
        val tvTop = contentView.findViewById<View>(R.id.iv_top)
        ViewUtils.gone(tvTop)
        val tvMessage = contentView.findViewById<TextView>(R.id.tv_guide)
        tvMessage.text = message
        tvMessage.layoutParams = tvMessage.layoutParams.also { it.height = ViewUtils.dp(30) }
        val tvBottom = contentView.findViewById<ImageView>(R.id.iv_bottom)
        tvBottom.layoutParams = (tvBottom.layoutParams as ConstraintLayout.LayoutParams).also {
            // -1 clears the arrow's start constraint, which leaves it pinned toward the end with a
            // 7dp margin.
            it.startToStart = -1
            it.marginEnd = ViewUtils.dp(7)
            ViewUtils.visible(tvBottom)
        }

        popupWindow.contentView = contentView
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isOutsideTouchable = false

        val loc = IntArray(2)
        anchorView.getLocationInWindow(loc)

        // With END gravity, x is measured from the right edge. For a 1080px-wide bar spanning the
        // window and an anchor at x=900 that is 120px wide, x = 1080-900-120 = 60, so the bubble's
        // right edge lines up with the anchor's right edge.
        popupWindow.showAtLocation(
            this,
            Gravity.END or Gravity.BOTTOM,
            width - loc[0] - anchorView.width,
            height + DensityUtils.statusBarHeight(context)
        )
        contentView.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.pop_translate
            )
        )
        return popupWindow
    }

    // =================== UI Updates ===================
    private fun handleState(state: Pair<Int, List<Any>>) {
        // The state's second element is a payload list, and only actionItemChanged reads it.
        when (state.first) {
            modeStart -> {
                binding.root.visibility = View.VISIBLE
                binding.isModeStart = true
                buttonMap.forEach { (id, btn) ->
                    btn.setShow(
                        when (id) {
                            // In modeStart a spectator sees only exitClear, plus screenRecord when
                            // musicMode is 1. A non-spectator sees more, chat and beauty, and sees
                            // mic unless recording or in a PK, and choose-song only when
                            // liveMusicEnable is 1.
                            btnMicId -> !liveViewModel.isRecording && !pkViewModel.isPkInProgress && !liveViewModel.isSpectator
                            btnBeautyId -> !liveViewModel.isSpectator
                            btnGameId -> false
                            btnChooseSongId -> !liveViewModel.isSpectator && liveViewModel.getConfig().liveMusicEnable == 1
                            btnExitClearId -> liveViewModel.isSpectator
                            btnMoreId -> !liveViewModel.isSpectator
                            btnChatId -> !liveViewModel.isSpectator
                            btnScreenRecordId -> liveViewModel.isSpectator && liveViewModel.musicMode==1
                            else -> false
                        }
                    )
                }
                refreshButtons()
                // Updating the PK views first matters because maybeShowPkGuide bails out unless
                // lyPk is already visible.
                updatePkButtons()
                maybeShowPkGuide()
            }

            modeAlt -> {
                binding.root.visibility = View.VISIBLE
                binding.isModeStart = false
                buttonMap.forEach { (id, btn) ->
                    btn.setShow(
                        when (id) {
                            // A null micInviting counts as true, so the mic button shows until the
                            // ViewModel reports otherwise.
                            btnMicId -> !liveViewModel.isRecording && ViewUtils.getValueNotNull(
                                linkViewModel.micInviting,
                                true
                            ) && !liveViewModel.isSpectator
                            btnBeautyId -> false
                            btnGameId -> !liveViewModel.isSpectator
                            btnChooseSongId -> false
                            btnExitClearId -> liveViewModel.isSpectator
                            btnMoreId -> !liveViewModel.isSpectator
                            btnChatId -> !liveViewModel.isSpectator
                            else -> false
                        }
                    )
                }
                // In this branch lyPk is left as it was; only modeStart, modeReset and the PK
                // observer's path change it.
                if (!liveViewModel.isSpectator) {
                    maybeShowGameGuide()
                }
                refreshButtons()
            }

            actionItemChanged -> {
                // The payload is [button id, Boolean show]. An id missing from buttonMap makes
                // this a no-op, and a non-Boolean second item throws.
                buttonMap[state.second[0]]?.setShow(state.second[1] as Boolean)
                refreshButtons()
            }

            // Clean-screen layout. isModeStart is left unchanged, so actionRefreshState can later
            // rebuild the mode that was active before.
            modeReset -> {
                buttonMap.forEach { (id, btn) ->
                    btn.setShow(
                        when (id) {
                            btnExitClearId -> true
                            btnScreenRecordId -> liveViewModel.musicMode == 1
                            else -> false
                        }
                    )
                }
                ViewUtils.gone(binding.dynamicConfigIcon)
                ViewUtils.gone(binding.lyPk)
                pkGuidePopup?.dismiss()
                pkGuidePopup = null
                giftGuidePopup?.dismiss()
                giftGuidePopup = null
                gameGuidePopup?.dismiss()
                gameGuidePopup = null
                refreshButtons()
            }

            actionRefreshState -> {
                // Reuses the two full mode branches, which recompute every button from current
                // ViewModel values instead of restoring saved flags.
                if (binding.isModeStart!!) {
                    handleState(modeStart to emptyList<Any>())
                } else {
                    handleState(modeAlt to emptyList<Any>())
                }
                // A non-null drawable means an activity image was loaded earlier, so the icon
                // hidden by modeReset can come back.
                if (binding.dynamicConfigIcon.drawable != null) {
                    ViewUtils.visible(binding.dynamicConfigIcon)
                }
            }
        }
    }

    private fun initViews() {
        // The starting mode depends on ownership, and the bar stays GONE until the first modeStart
        // or modeAlt makes it visible.
        binding.isModeStart = liveViewModel.isOwner()
        adapter = LiveBottomAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.lyPk.setOnClickListener(this)
        binding.sendGift.setOnClickListener(this)
        if (!liveViewModel.isOwner()) {
            // The gift animation is set only for viewers, not for the owner.
            binding.sendGift.setSvga("svga/gift.svga")
        }
        binding.dynamicConfigIcon.setOnClickListener(this)
        binding.root.visibility = View.GONE
        ViewStyler(binding.lyPk).setSize(-1, ViewUtils.dpOffset(43))
    }

    /**
     * Rebuilds the list from the map's show flags every time, so any change to a flag only appears
     * after this runs.
     */
    private fun refreshButtons() {
        val list = ArrayList<LiveBottomBtnBean>()
        buttonMap.values.forEach {
            if (it.isShow) list.add(it)
        }
        adapter.data = list
    }

    private fun maybeShowPkGuide() {
        // Requires both the bar and the PK view on screen. The guide is offered only in PK state
        // 1, once per null field, and only when GuideConfig enables it.
        if (binding.root.visibility != View.VISIBLE || binding.lyPk.visibility != View.VISIBLE) return
        val pkState = ViewUtils.getValueNotNull(pkViewModel.pkState, 0)
        if (pkState == 1 && pkGuidePopup == null && GuideConfig.instance().isPkGuideEnabled) {
            pkGuidePopup?.dismiss()
            // The placeholder makes a second call in the same pass (updatePkButtons and
            // handleState both call this) skip. The post delays the build until layout so the
            // anchor position is measured.
            pkGuidePopup = PopupWindow()
            post { showPkGuidePopup(this) }
        }
    }

    private fun showPkGuidePopup(view: LiveBottomView) {
        // A null field means the guide was dismissed or cleared between posting and running, so
        // nothing is shown.
        if (view.pkGuidePopup == null) return
        val message = ViewUtils.getString(R.string.pk_new_play)
        val anchorView = view.binding.lyPk
        view.pkGuidePopup = view.createGuidePopup(message, anchorView)
    }

    private fun updatePkButtons() {
        // Office rooms, spectators and active links never show PK controls.
        if (liveViewModel.isOffice() || liveViewModel.isSpectator || linkViewModel.isLinking) {
            ViewUtils.gone(binding.lyPk)
            pkGuidePopup?.dismiss()
            pkGuidePopup = null
            return
        }
        // States map to views: 1 shows the PK icon (start or open a PK), and 2, 5 and 6 show the
        // cancel text. onClick follows the same split, using cancelPk for 2 and closePk for 5 or
        // 6. Any other or missing state hides the PK view.
        when (ViewUtils.getValueNotNull(pkViewModel.pkState, 0)) {
            1 -> {
                ViewUtils.visible(binding.lyPk)
                ViewUtils.visible(binding.ivPk)
                ViewUtils.gone(binding.tvCancelPk)
                maybeShowPkGuide()
            }

            2, 5, 6 -> {
                ViewUtils.visible(binding.lyPk)
                ViewUtils.gone(binding.ivPk)
                ViewUtils.visible(binding.tvCancelPk)
            }

            else -> {
                ViewUtils.gone(binding.lyPk)
                pkGuidePopup?.dismiss()
                pkGuidePopup = null
            }
        }
    }

    private fun maybeShowGameGuide() {
        if (binding.root.visibility != View.VISIBLE) return
        val gameButton = buttonMap[btnGameId]
        // Offered only to non-owners while the game button is shown, once per null field and when
        // GuideConfig enables it. It uses the same placeholder-then-post pattern as the PK guide.
        if (gameButton != null && gameButton.isShow && !liveViewModel.isOwner() && gameGuidePopup == null &&
            GuideConfig.instance().isGameGuideEnabled
        ) {
            gameGuidePopup?.dismiss()
            gameGuidePopup = PopupWindow()
            post { showGameGuidePopup(this) }
        }
    }

    private fun showGameGuidePopup(view: LiveBottomView) {
        if (view.gameGuidePopup == null) return
        val contentView = View.inflate(view.context, R.layout.pop_game_guide, null)
        contentView.findViewById<TextView>(R.id.tv_tip).text =
            ViewUtils.getString(R.string.all_games_are_here)
        contentView.findViewById<TextView>(R.id.tv_button).also {
            ViewStyler(it).solid(
                0,
                DensityUtils.spToPx(9f),
                DensityUtils.dpToPx(1f), -1
            )
            it.text = ViewUtils.getString(R.string.nice)
            it.setOnClickListener { clickedView ->
                onGameGuideNiceClicked(view, clickedView)
            }
        }
        view.gameGuidePopup?.contentView = contentView
        view.gameGuidePopup?.width = DensityUtils.dpToPx(235f)
        view.gameGuidePopup?.height = DensityUtils.dpToPx(111f)
        view.gameGuidePopup?.isOutsideTouchable = true
        // 30dp is the fallback x, used when the game button is first in the list or missing from
        // it (index 0 or -1).
        var v = DensityUtils.dpToPx(30f)
        val data = view.adapter.data
        val size = data.size
        var index: Int = -1
        // Searches the adapter's current list, not buttonMap, because RecyclerView child indices
        // follow that list.
        for (i in 0 until size) {
            if (data[i].id == btnGameId) {
                index = i
                break
            }
        }
        // 将弹窗箭头对准游戏按钮
        if (index > 0) {
            // Adds up the widths of the children before the game button. For example, if it is
            // fourth and each item is 120px wide, pos is 360. The fixed dp terms are then applied
            // around its centre and the list's start margin. This relies on those children being
            // laid out.
            var pos = 0
            for (j in 0 until index) {
                pos += view.binding.recyclerView.getChildAt(j).getWidth()
            }
            val child = view.binding.recyclerView.getChildAt(index)
            val layoutSize: ConstraintLayout.LayoutParams =
                (view.binding.recyclerView.layoutParams) as ConstraintLayout.LayoutParams
            v = pos +
                    (child.getWidth() - DensityUtils.dpToPx(46.08f / 4)) / 2 +
                    layoutSize.marginStart - DensityUtils.dpToPx(65f * 2)
        }
        // Clears the first-game flag as soon as the guide is shown, not when it is dismissed.
        ConfigStore.getInstance().putBoolean(
            "KEY_LIVE_FIRST_GAME", false
        )
        // START gravity here, so x is measured from the left edge, unlike the END-anchored bubble
        // in createGuidePopup.
        view.gameGuidePopup?.showAtLocation(
            view,
            Gravity.START or Gravity.BOTTOM,
            v,
            DensityUtils.dpToPx(47f) + DensityUtils.statusBarHeight(view.context)
        )
        contentView.startAnimation(
            AnimationUtils.loadAnimation(
                view.context,
                R.anim.pop_translate
            )
        )
    }

    private fun onGameGuideNiceClicked(view: LiveBottomView, clickedView: View?) {
        // Only dismisses. The field stays non-null, so maybeShowGameGuide will not offer the guide
        // again until detach clears it.
        view.gameGuidePopup?.dismiss()
    }

    fun showGiftGuide(text: String) {
        // Returns at once when AnalyticsManager reports isValid. Otherwise the guide shows at most
        // once every 24 hours (86,400,000 ms): a guide last shown 23 hours ago is skipped, and one
        // shown 25 hours ago is shown again.
        if (AnalyticsManager.getInstance().isValid) return
        val time = Prefs.instance().getLong("guide_cost_gift_mil", 0L)
        val now = System.currentTimeMillis()
        if (giftGuidePopup != null || now - time <= 24 * 60 * 60 * 1000L) return
        giftGuidePopup = createGuidePopup(text, binding.sendGift)
        // Stores the show time with a fresh clock read, a moment after `now`.
        Prefs.instance().putLong("guide_cost_gift_mil", System.currentTimeMillis())
    }

    override fun onButtonClick(
        btn: LiveBottomBtnBean
    ) {
        when (btn.id) {
            btnMicId -> {
                // For the owner the mic button toggles between ending and starting a link. Viewers
                // must pass the login check and are then routed to the link-end dialog.
                if (binding.isModeStart!!) {
                    if (linkViewModel.isLinking) {
                        liveDialogViewModel.showDialog(RouteConstants.linkEnd())
                    } else {
                        liveDialogViewModel.showDialog(RouteConstants.linkStart())
                    }
                } else {
                    // The page name is set before each login-gated action so tracking sees this
                    // page.
                    PageTracker.pageName = "\u76f4\u64ad\u9593\u5167"
                    val activity = LifecycleUtils.getActivity(this)
                    if (activity != null) {
                        AppRouter.runWithLogin(activity) {
                            liveDialogViewModel.showDialog(RouteConstants.linkEnd())
                        }
                    }
                }
            }

            btnMoreId -> {
                // Clears the badge that a finished countdown or earlier state set.
                buttonMap[btnMoreId]?.setUnreadCount(0)
                adapter.notifyItemChanged(btnMoreId)
                liveDialogViewModel.showDialog(RouteConstants.more())
            }

            btnBeautyId -> liveDialogViewModel.showDialog(RouteConstants.beauty())
            btnChatId -> {
                PageTracker.pageName = "\u76f4\u64ad\u9593\u5167"
                val activity = LifecycleUtils.getActivity(this)
                if (activity != null) {
                    AppRouter.runWithLogin(activity) {
                        liveChatInputViewModel.openChat()
                    }
                }
            }

            btnChooseSongId -> liveDialogViewModel.showDialog(RouteConstants.chooseSong())
            // Setting false triggers the clean-screen observer, which sends actionRefreshState and
            // rebuilds the current mode.
            btnExitClearId -> liveViewModel.getCleanScreenData().setValue(false)
            // postValue delivers on the main thread later, so observers see the change
            // asynchronously.
            btnScreenRecordId ->screenRecordViewModel.recordState.postValue(true)
            btnGameId -> liveDialogViewModel.showDialog(RouteConstants.game())
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.lyPk -> {
                // Any tap on the PK view clears the first-PK flag and removes the guide, whatever
                // the state.
                ConfigStore.getInstance().putBoolean("KEY_LIVE_FIRST_PK", false)
                pkGuidePopup?.dismiss()
                pkGuidePopup = null

                val pkState = ViewUtils.getValueNotNull(pkViewModel.pkState, 0)

                if (pkState == 1) {
                    // In state 1 the dialog depends on whether invite info already exists: without
                    // it the invite dialog opens, with it the detail dialog.
                    if (pkViewModel.getPkInviteInfo() == null) {
                        liveDialogViewModel.showDialog(RouteConstants.pkInvite())
                    } else {
                        liveDialogViewModel.showDialog(RouteConstants.pkDetail())
                    }
                    return
                }

                if (pkState == 2) {
                    LiveRoomJNI.cancelPk()
                    return
                }

                // States other than 1, 2, 5 and 6 fall through with no action.
                if (pkState == 5 || pkState == 6) {
                    LiveRoomJNI.closePk()
                }
            }
            R.id.send_gift -> {
                giftGuidePopup?.dismiss()
                giftGuidePopup = null
                PageTracker.pageName = "\u76f4\u64ad\u9593\u5167"
                val activity = LifecycleUtils.getActivity(this)
                if (activity != null) {
                    AppRouter.runWithLogin(activity) {
                        // Behind the login check, the gift dialog opens with the room owner's uid.
                        liveDialogViewModel.showDialog(
                            RouteConstants.gift(),
                            liveViewModel.ownerUid()
                        )
                    }
                }
            }
            R.id.dynamic_config_icon -> {
                PageTracker.pageName = "\u76f4\u64ad\u9593\u5167"
                // A local copy allows the null check to smart-cast a mutable property.
                val activityBean = activityBean
                if (activityBean != null) {
                    liveDialogViewModel.showDialog(
                        RouteConstants.ACTIVITY_ROUTE,
                        activityBean.target_url,
                        activityBean.ratio
                    )
                }
            }
        }
    }

    /**
     * Only changes visibility. Nothing in handleState resets it, including modeReset.
     */
    fun setFirstRechargeDisplay(visible: Boolean) {
        binding.firstRecharge.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
