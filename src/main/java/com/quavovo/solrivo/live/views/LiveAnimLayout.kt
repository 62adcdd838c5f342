/*
 * Turns live-room view model events into on-screen effects: gift banners and animations, upper and
 * lower layer animations, entry bay updates, car effects, tool effects and send-gift error
 * prompts. Observers registered once in observeViewModels route each event to giftQueue,
 * carAnimator, GiftAnimManager or the binding's enterBayView. giftQueue keeps a single target
 * view, so each path sets that view before enqueueing. A special gift's task carries a Message and
 * finish event id -11; onEvent hands such payloads to mHandler, and handleMessage pushes the
 * bundle back into getGiftBundle so showGift runs. onFinishInflate must run before any observer or
 * onDetachedFromWindow touches binding.
 */
package com.quavovo.solrivo.live.views

import JNI.pack.LiveRoomJNI
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import lifecycle2.EventBus
import com.km.core.model.GiftResInfo
import com.km.core.view.ToastUtils
import com.quavovo.solrivo.App
import com.quavovo.solrivo.live.LiveRoomFragment
import com.quavovo.solrivo.model.LGiftInfo
import com.quavovo.solrivo.model.LRoomUserInfo
import com.quavovo.solrivo.widgets.views.LiveShowGift
import dp.ActivityNavigator
import car.CarAnimController
import dp.GiftAnimManager
import no.RouteConstants
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import utils.LifecycleUtils
import utils.Logger
import app.util.LocalizedStrings
import resource.AnimResourceCache
import gift.GiftAnimQueue
import uh.GiftResourceManager
import vo.FUToolsViewModel
import vo.LiveAnimViewModel
import viewmodel.LiveDialogViewModel
import vo.LiveViewModel
import vo.PkInviteViewModel
import xo.LiveGiftManager
import yj.LiveAnimLayoutBinding

/**
 *
 * 直播动画效果层
 *
 */
class LiveAnimLayout : FrameLayout, Handler.Callback, EventBus.EventListener {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Assigned only in onFinishInflate; any access before inflation throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LiveAnimLayoutBinding

    /**
     * 用于管理所有的动效
     */
    private val liveAnimLazy = ViewModelLazy(LiveAnimViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
    /**
     * The getter resolves the lazy on first access, so each view model is fetched from
     * ViewModelStoreProvider only when first needed.
     */
    private val liveAnimViewModel: LiveAnimViewModel
        get() = liveAnimLazy.value

    private val pkLazy = ViewModelLazy(PkInviteViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
    private val dialogLazy = ViewModelLazy(LiveDialogViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
    private val liveDialogViewModel: LiveDialogViewModel
        get() = dialogLazy.value

    private val liveLazy = ViewModelLazy(LiveViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
    private val liveViewModel: LiveViewModel
        get() = liveLazy.value

    private val fuToolsLazy = ViewModelLazy(FUToolsViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)

    private val fuToolsViewModel: FUToolsViewModel
        get() = fuToolsLazy.value

    private val pkViewModel: PkInviteViewModel
        get() = pkLazy.value

    /**
     * 礼物队列
     */
    private val giftQueue: GiftAnimQueue = GiftAnimQueue()

    /**
     * 车队效果管理
     */
    private val carAnimator = CarAnimController()

    /**
     * Set from outside through setShowGiftLayout; while null, showGift skips the banner but still
     * plays the animation.
     */
    private var showGiftView: LiveShowGift? = null

    /**
     * The PK task last played immediately; kept so the effect switch can replay it, and cleared
     * when PK ends.
     */
    private var currentGift: GiftAnimQueue.GiftTask? = null

    /**
     * Created in initGiftView and again on attach if null; nulled on detach, so onEvent drops
     * messages that arrive afterwards.
     */
    var mHandler: Handler? = null

    /**
     * Ensures observers are added only once even if the view is attached several times; it is not
     * reset on detach.
     */
    private var observing = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // mHandler is null here after a detach has cleared it, so a reattach recreates the handler
        // and re-registers for the -11 events that detach unregistered.
        if (mHandler == null) {
            mHandler = Handler(this)
            EventBus.getInstance().register(this, -11)
        }
        observeViewModels()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        giftQueue.release()
        carAnimator.release()
        liveAnimViewModel.clear()
        if (mHandler != null) {
            // Dropping pending messages keeps a queued special-gift message from republishing its
            // bundle after release.
            mHandler!!.removeCallbacksAndMessages(null)
            mHandler = null
        }
        binding.enterBayView.release()
        EventBus.getInstance().unregister(this)
    }

    private fun observeViewModels() {
        if (observing) return
        observing = true
        // playNow tasks bypass giftQueue and play straight away through GiftAnimManager; all
        // others wait in the queue.
        pkViewModel.getPkGiftTask().observe(LifecycleUtils.getLifecycleOwner(this), Observer {
            if (it.playNow) {
                /**
                 * 现播放
                 */
                GiftAnimManager.getInstance().playTask(it)
                currentGift = it
            } else {
                /**
                 * 队列
                 */
                giftQueue.enqueue(it)
            }
        })


        // Any state update that leaves the room out of PK stops the playing task and forgets it,
        // so the effect switch cannot replay it.
        pkViewModel.getPkState().observe(LifecycleUtils.getLifecycleOwner(this), Observer {
            if (!pkViewModel.isInPk()) {
                GiftAnimManager.getInstance().stop()
                currentGift = null
            }
        })

        /**
         * 展示Gift
         */
        liveAnimViewModel.getGiftBundle().observe(LifecycleUtils.getLifecycleOwner(this), Observer { giftBundle ->
            showGift(giftBundle!!)
        })

        /**
         * 播放上层动画
         */
        liveAnimViewModel.getUpperAnim().observe(LifecycleUtils.getLifecycleOwner(this), Observer { anim ->
            playUpperAnim(anim)
        })

        /**
         * 播放下层动画
         */
        liveAnimViewModel.getLowerAnim().observe(LifecycleUtils.getLifecycleOwner(this), Observer { anim ->
            playLowerAnim(anim)
        })

        liveAnimViewModel.getEnterBayAnim().observe(LifecycleUtils.getLifecycleOwner(this), Observer { anim ->
            updateEnterBay(anim)
        })

        /**
         * 车队动效
         */
        liveAnimViewModel.getCarUser().observe(LifecycleUtils.getLifecycleOwner(this), Observer { userInfo ->
            when {
                // The car level picks the target: NORMAL goes to the enter bay at L_ROOM, HIGH
                // plays on the upper layer car view, SUPER on the lower layer one, and any other
                // level is ignored.
                userInfo.propers.car_level == CarAnimController.CarLevel.NORMAL.level -> {
                    binding.enterBayView.attachManager(carAnimator, CarAnimController.AnimPosition.L_ROOM)
                    binding.enterBayView.notifyUserInfo(userInfo!!)
                }
                userInfo.propers.car_level == CarAnimController.CarLevel.HIGH.level -> {
                    carAnimator.setAnimView(binding.upperLayer.carView)
                    carAnimator.play(userInfo!!)
                }
                userInfo.propers.car_level == CarAnimController.CarLevel.SUPER.level -> {
                    carAnimator.setAnimView(binding.lowerLayer.carView)
                    carAnimator.play(userInfo!!)
                }
            }
        })

        /**
         * 处理异常提示
         */
        liveAnimViewModel.getSendGiftResult().observe(LifecycleUtils.getLifecycleOwner(this), Observer { bundle ->
            handleErrorBundle(bundle!!)
        })

        liveAnimViewModel.getSpecialGift().observe(LifecycleUtils.getLifecycleOwner(this), Observer {
            // The message targets mHandler with what 13 and carries the original bundle, which
            // handleMessage later republishes through getGiftBundle.
            val msg = Message.obtain(mHandler, 13)
            msg.obj = it
            val task = GiftAnimQueue.GiftTask()
            task.fileName = "fuyunlihe.svga"
            task.type = "svga"
            val fromUser = it.getSerializable("from") as LRoomUserInfo?
            task.fromUid = fromUser?.uid ?: LiveRoomJNI.getMyUid()
            task.isSpecial = true
            val content = it.getSerializable("gift") as LGiftInfo
            task.addParam("gift", content.url)
            task.message = msg
            // Matches the EventBus type this view registers for and checks in onEvent.
            task.finishEventId = -11
            giftQueue.setAnimView(binding.giftAnimView)
            giftQueue.enqueue(task)
        })

        fuToolsViewModel.getToolEvent().observe(LifecycleUtils.getLifecycleOwner(this), Observer {
            // Any kind other than 2, 3 or 4 is ignored.
            when (it.kind.toInt()) {
                2 -> {
                    GiftAnimManager.getInstance().playTool(it, giftQueue.getAnimView())
                }
                3 -> {
                    GiftAnimManager.getInstance().playToolEffect(it)
                }
                4 -> {
                    GiftAnimManager.getInstance().showToolBanner(it)
                }
            }
        })

        fuToolsViewModel.getEffectSwitch().observe(LifecycleUtils.getLifecycleOwner(this), Observer {
            // Replays only when the switch is true, the room is in PK and a task is held; false,
            // null or any other case stops playback.
            if (it == true && pkViewModel.isInPk() && currentGift != null) {
                GiftAnimManager.getInstance().playTask(currentGift)
            } else {
                GiftAnimManager.getInstance().stop()
            }
        })
    }

    //动画层
    private fun playUpperAnim(anim: Any?) {
        // Both layers share giftQueue and only swap its target view, so the view used is whichever
        // was set last.
        giftQueue.setAnimView(binding.upperLayer.animView)
        giftQueue.playAnim(anim, true)
    }

    private fun playLowerAnim(anim: Any?) {
        giftQueue.setAnimView(binding.lowerLayer.animView)
        giftQueue.playAnim(anim, true)
    }

    //更新公屏
    private fun updateEnterBay(anim: Any?) {
        // Requires a non-null value; a null emission throws here.
        binding.enterBayView.enqueueGift(anim!!)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflates into this layout with attachToRoot true, making binding usable from here on.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            com.km.solrivo.R.layout.layout_live_anim_layout, this, true
        )
        initGiftView()
    }

    /**
     * 初始化礼物动画播放器
     */
    private fun initGiftView() {
        // 开始初始化
        carAnimator.init()
        mHandler = Handler(this)
        giftQueue.setAnimView(binding.giftAnimView)
        // Example with effects blocked: a resource or svga/mp4 task from another uid is rejected,
        // one from the user's own uid passes, and a bundle-type task passes regardless of sender.
        giftQueue.setFilter(object : GiftAnimQueue.GiftFilter {
            override fun allowRes(info: GiftResInfo): Boolean {
                return !liveViewModel.isGiftEffectBlocked() || info.fromUid == LiveRoomJNI.getMyUid()
            }

            override fun allowTask(svga: GiftAnimQueue.GiftTask): Boolean {
                return ("svga" != svga.type && "mp4" != svga.type)
                            || !liveViewModel.isGiftEffectBlocked() || svga.fromUid == LiveRoomJNI.getMyUid()
            }
        })
        EventBus.getInstance().register(this, -11)
        carAnimator.setPosition(CarAnimController.AnimPosition.L_ROOM)
    }

    override fun handleMessage(msg: Message): Boolean {
        // Other what values are also reported as handled because true is always returned.
        if (msg.what == 13) {
            liveAnimViewModel.getGiftBundle().value = msg.obj as Bundle?
        }
        return true
    }

    override fun onEvent(event: EventBus.BusEvent) {
        if (event.type == -11) {
            if (mHandler != null) {
                try {
                    // A payload that is not a Message, or any failure while sending, is swallowed.
                    mHandler!!.sendMessage((event.payload as Message))
                } catch (ignored: Exception) {

                }
            }
        }
    }

    /**
     * 设置显示礼物的view
     */
    fun setShowGiftLayout(showGiftView: LiveShowGift) {
        this.showGiftView = showGiftView
    }

    fun bindLiveFragment(liveFragment: LiveRoomFragment) {

    }

    private fun showGift(bundle: Bundle) {
        // Bundle.getInt yields 0 for a missing num, in which case the spine loop enqueues nothing.
        val fromUser = bundle.getSerializable("from") as LRoomUserInfo?
        val toUser = bundle.getSerializable("to") as LRoomUserInfo?
        val gift = bundle.getSerializable("gift") as LGiftInfo?
        val num = bundle.getInt("num")
        val luckyAward = bundle.getInt("lucky_award")
        if (gift != null) {
            showGiftView?.enqueueGift(gift, num, fromUser, toUser, luckyAward)

            // resource_url wins: when non-empty the spine path runs; otherwise a non-empty
            // resource_new plays SVGA, and when both are empty LiveGiftManager handles it; the
            // banner is enqueued in every case.
            if (TextUtils.isEmpty(gift.resource_url)) {
                if (TextUtils.isEmpty(gift.resource_new)) {
                    Logger.log("LiveAnimLayout", "no anim")
                    LiveGiftManager.getInstance().handleNoAnimGift(gift)
                } else {
                    Logger.log("LiveAnimLayout", "svga " + gift.resource_new)
                    playSvgaGift(gift, fromUser, toUser, num)
                }
            } else {
                Logger.log("LiveAnimLayout", "spine " + gift.resource_url)
                playSpineGift(gift, fromUser, toUser, num)
            }

        }
    }

    private fun handleErrorBundle(bundle: Bundle) {
        val code = bundle.getInt("rescode")
        val msg = bundle.getString("reason")
        bundle.getInt("id")
        // Code 10022 opens a confirm dialog routed to recharge; any other code shows the reason as
        // a toast, and an empty reason shows nothing.
        if (code == 10022) {
            liveDialogViewModel.showConfirmDialog(
                RouteConstants.RECHARGE,
                LocalizedStrings.getInstance().getString(com.km.tim.R.string.error_10022),
                LocalizedStrings.getInstance().getString(com.km.login.R.string.cancel),
                true,
                LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.go_to_pay)
            ) { withConfirm: Boolean ->
                if (withConfirm) {
                    ActivityNavigator.openRecharge(context, "余额不足弹窗")
                }
            }
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(App.getInstance(), msg)
        }
    }

    private fun playSpineGift(
        gift: LGiftInfo,
        fromUser: LRoomUserInfo?,
        toUser: LRoomUserInfo?,
        num: Int
    ) {
        val resInfo =
            GiftResourceManager.getInstance().getResInfo(gift.resource_idx, gift.resource_url)
        // Both path and fileName must be non-empty; otherwise the user sees a download-failed
        // toast.
        if (resInfo != null && !TextUtils.isEmpty(resInfo.path) && !TextUtils.isEmpty(resInfo.fileName)
        ) {
            // The uids are written once and the same resInfo instance is enqueued num times, e.g.
            // num 3 gives three enqueues of one object.
            resInfo.fromUid = fromUser?.uid ?: 0
            resInfo.toUid = toUser?.uid ?: 0
            for (i in 0 until num) {
                giftQueue.setAnimView(binding.giftAnimView)
                giftQueue.enqueue(resInfo)
            }
        } else {
            ToastUtils.show(context, LocalizedStrings.getInstance().getString(com.km.tim.R.string.resource_download_failed))
        }
    }

    private fun playSvgaGift(
        gift: LGiftInfo,
        fromUser: LRoomUserInfo?,
        toUser: LRoomUserInfo?,
        num: Int
    ) {
        val task =
            AnimResourceCache.getInstance().getTask(gift.id, gift.resource_new)
        // A null task or any type besides svga, bundle and mp4 is dropped silently, with no toast
        // unlike the spine path.
        if (task != null && ("svga" == task.type || "bundle" == task.type || "mp4" == task.type)) {
            task.fromUid = fromUser?.uid ?: 0
            task.toUid = toUser?.uid ?: 0
            // A missing user falls back to an empty head image, like the uid lines above fall
            // back to 0.
            task.addParam("user1", fromUser?.smallHeadImg ?: "")
            task.addParam("user2", toUser?.smallHeadImg ?: "")
            task.addParam("text", gift.extra_text)
            // Reads the effect mode when the gift is enqueued, not when it plays.
            task.effectMode = liveViewModel.getEffectMode()

            // A bundle task sets no view and plays on whatever view giftQueue last had.
            if ("svga" == task.type) giftQueue.setAnimView(binding.giftAnimView)
            if ("mp4" == task.type) giftQueue.setMp4View(binding.mp4AnimView)
            giftQueue.enqueue(task)

        }
    }

}
