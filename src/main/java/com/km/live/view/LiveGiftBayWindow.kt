/*
 * Shows gift notifications in up to two stacked slots, each a copy of the item layout that slides
 * in, pulses the gift count and slides out. `addGift` puts `GiftItem`s in `pendingQueue`. While
 * the view is attached, a main-thread coroutine polls the queue every 30 ms, claims a free slot
 * and hands the item to `GiftHandler` as a message whose `arg1` is the slot number (1 or 2). The
 * handler fills that slot's views and starts `enterGift`. The chain then runs `tickGiftCount`,
 * `scaleUpGift` and `scaleDownGift` until `exitGift` frees the slot for the next item.
 */
package com.km.live.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.km.core.view.RoundImageView1
import com.km.live.R
import com.km.live.model.LiveGift
import com.km.live.model.LiveUserInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import utils.ViewUtils

import gift.GiftAnimQueue

import app.image2.ImageLoader
import app.image2.ImageRequest

/**
 * 送礼物通知弹窗
 */
class LiveGiftBayWindow : LinearLayout, GiftAnimQueue.Listener {

    /**
     * Sizes every per-slot array, but readiness is tracked by exactly two flags, so `pickSlot` and
     * `setSlotReady` handle only two slots.
     */
    private val slotCount = 2

    /**
     * Set on detach to end the `handleRun` loop; reset on attach.
     */
    private var stopped = false
    private var runJob: Job? = null
    private val itemViews = arrayOfNulls<View>(slotCount) //自定义礼物弹窗view

    /**
     * A slot is marked not ready when an item is dispatched to it, and ready again only when its
     * exit animation ends.
     */
    private var slot1Ready = true
    private var slot2Ready = true

    /**
     * `counts` is the next value to show and `maxCounts` is the sent count; a slot exits once
     * `counts` passes `maxCounts`.
     */
    private val counts = IntArray(slotCount)           //记录礼物弹窗次数
    private val maxCounts = IntArray(slotCount)        //最大动画
    /**
     * One runnable per slot, built in `initViews`, posted on that slot's view to advance its count
     * cycle.
     */
    private val countRunnables = arrayOfNulls<Runnable>(slotCount)
    /**
     * Filled by `addGift` and drained from the front by `handleRun`.
     */
    private val pendingQueue = mutableListOf<GiftItem>()    //队列
    private val avatarViews = arrayOfNulls<RoundImageView1>(slotCount)//礼物头像View
    private val nameViews = arrayOfNulls<TextView>(slotCount)//昵称View
    private val contentViews = arrayOfNulls<TextView>(slotCount)//礼物名称View
    private val numViews = arrayOfNulls<TextView>(slotCount)//礼物个数View
    private val giftImageViews = arrayOfNulls<ImageView>(slotCount)//礼物物品View
    private val topLayouts = arrayOfNulls<ConstraintLayout>(slotCount)//ConstraintLayout控件
    private val rootLayouts = arrayOfNulls<ConstraintLayout>(slotCount)
    private val syncLock = arrayListOf<Any>()
    private val pendingList = mutableListOf<String>()
    /**
     * Set from the sender's `uid` (0 when absent) on display and to -1 once the slot starts
     * exiting.
     */
    private val uids = IntArray(slotCount)              //===送礼人id
    private val giftIds = arrayOfNulls<String>(slotCount) //===礼物id
    private val gifts = arrayOfNulls<LiveGift>(slotCount)
    /**
     * True prefers slot 1 when both are free; false prefers slot 2.
     */
    var orderPriority = true
    /**
     * Locked while `scaleDownGift` checks whether a slot's gift is still listed here; while it is,
     * the slot keeps re-ticking.
     */
    private val giftSet = hashSetOf<LiveGift?>()
    private val displayedGifts = arrayOfNulls<LiveGift?>(slotCount)
    /**
     * Built once on first use, so every gift image shares one request that uses the same default
     * drawable for resource, placeholder and error.
     */
    private val giftOption by lazy {
        val defaultId = R.drawable.live_pop_img_giftoccupy_def
        ImageRequest.Builder().setResourceId(defaultId).setPlaceholderResId(defaultId).setErrorResId(defaultId)
            .build()
    }

    var onAnimationListener: OnAnimationListener? = null

    /**
     * Bound to the main looper, so slot views are filled on the UI thread even though messages are
     * queued from the coroutine.
     */
    private var handler: Handler? = GiftHandler(Looper.getMainLooper())

    constructor(context: Context) : this(context, null)

    /**
     * Vertical orientation stacks the two slots top to bottom.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        initViews()
    }

    /**
     * Clears children first because this runs from both the constructor and `onFinishInflate`;
     * without it the second call would add two more slots.
     */
    private fun initViews() {
        removeAllViews()
        for (i in 0 until slotCount) {
            itemViews[i] =
                LayoutInflater.from(context).inflate(layoutResId, this, false)//引入view
            itemViews[i]?.visibility = GONE
            addView(itemViews[i])
            rootLayouts[i] = itemViews[i]?.findViewById(R.id.rl_info)
            avatarViews[i] = itemViews[i]?.findViewById(R.id.item_showgift_showerIcon)
            nameViews[i] = itemViews[i]?.findViewById(R.id.item_showgift_name)
            contentViews[i] = itemViews[i]?.findViewById(R.id.item_showgift_content)
            numViews[i] = itemViews[i]?.findViewById(R.id.item_showgift_num)
            giftImageViews[i] = itemViews[i]?.findViewById(R.id.item_showgift_gift)
            topLayouts[i] = itemViews[i]?.findViewById(R.id.item_showgift_top)
            // Copies the loop index so each runnable keeps its own slot.
            val idx = i
            countRunnables[i] = Runnable { tickGiftCount(this, idx) }
        }
    }

    /**
     * Example: count 5 gives `counts` = `maxCounts` = 5. The first tick shows "5", moves `counts`
     * to 6 and pulses. The next tick sees 6 > 5 and starts the exit.
     */
    private fun tickGiftCount(window: LiveGiftBayWindow, i: Int) {
        val counts = window.counts
        if (counts[i] > window.maxCounts[i]) {
            window.uids[i] = -1
            window.giftIds[i] = null
            window.exitGift(window.itemViews[i], i)
        } else {
            numViews[i]?.text = counts[i].toString()
            counts[i]++
            scaleUpGift(numViews[i], i)
        }
    }

    /**
     * Slides the slot one parent-width to the left while fading it out over 200 ms.
     */
    private fun exitGift(view: View?, index: Int) {
        val translateAnimation =
            TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f
            )
        val alphaAnimation = AlphaAnimation(1f, 0f)
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(alphaAnimation)
        animationSet.duration = 200
        animationSet.interpolator = LinearInterpolator()
        // Keeps the slot off screen and transparent until the end callback hides it.
        animationSet.fillAfter = true
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // 重置界面
                avatarViews[index]?.setOnClickListener(null)
                // Resets the count label so a reused slot does not show the old number before it
                // is filled.
                numViews[index]?.text = "1"
                // Slots are numbered 1 and 2 while the arrays use 0 and 1, so index is slot index +
                // 1.
                setSlotReady(index + 1, true)
                itemViews[index]?.visibility = View.GONE
                onAnimationListener?.onGiftExit()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        view?.startAnimation(animationSet)
    }

    //设置礼物弹窗上面礼物的个数
    private fun setCountText(index: Int, count: Int) {
        numViews[index]?.text = count.toString()
    }

    //放大礼物弹窗上面礼物的个数动画
    private fun scaleUpGift(view: View?, i: Int) {
        // First half of the count pulse: grows the label from 0.7x to 1.1x around its center in
        // 200 ms, then hands off to `scaleDownGift`.
        val scaleAnimation =
            ScaleAnimation(
                0.7f,
                1.1f,
                0.7f,
                1.1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
        scaleAnimation.duration = 200
        scaleAnimation.interpolator = LinearInterpolator()
        scaleAnimation.fillAfter = true
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                scaleDownGift(view, i)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view?.startAnimation(scaleAnimation)
    }

    //缩小礼物弹窗上面礼物的个数动画
    private fun scaleDownGift(view: View?, i: Int) {
        // Second half of the pulse: shrinks the label from 1.1x back to 1x, then decides when the
        // slot ticks again.
        val scaleAnimation =
            ScaleAnimation(
                1.1f,
                1f,
                1.1f,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
        scaleAnimation.duration = 200
        scaleAnimation.interpolator = LinearInterpolator()
        scaleAnimation.fillAfter = true
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // Once the last count has been shown, a slot with no gift set waits 1500 ms before
                // the exit tick. A slot whose gift is still in `giftSet` re-ticks after 50 ms;
                // otherwise the gift is recorded in `displayedGifts` and no tick is posted.
                // Earlier counts re-tick after 150 ms.
                if (counts[i] == maxCounts[i] + 1) {
                    if (gifts[i] == null) {
                        itemViews[i]?.postDelayed(countRunnables[i], 1500)
                    } else {
                        synchronized(giftSet) {
                            if (giftSet.contains(gifts[i])) {
                                itemViews[i]?.postDelayed(countRunnables[i], 50)
                            } else {
                                displayedGifts[i] = gifts[i]
                            }
                        }
                    }
                } else {
                    itemViews[i]?.postDelayed(countRunnables[i], 150)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view?.startAnimation(scaleAnimation)
    }

    /**
     * Callers pass the slot number, 1 or 2; any other value changes nothing.
     */
    @Synchronized
    private fun setSlotReady(idx: Int, ready: Boolean) {
        if (idx == 1) {
            slot1Ready = ready
        }
        if (idx == 2) {
            slot2Ready = ready
        }
    }

    //     1-1代表数据数组的下标为0
    //    2-1代表数据数组的下标为1
    private fun pickSlot(): Int {
        // Returns slot number 1 or 2 by the preference in `orderPriority`, or 0 when both are
        // busy.
        if (orderPriority) {
            if (slot1Ready) {
                return 1
            } else if (slot2Ready) {
                return 2
            }
        } else {
            if (slot2Ready) {
                return 2
            } else if (slot1Ready) {
                return 1
            }
        }
        return 0
    }

    //礼物显示的generator
    private suspend fun handleRun() {
        // Runs on the main dispatcher and yields for 30 ms each pass, so at most one item is
        // dispatched per pass.
        while (!stopped) {
            if (pendingQueue.isNotEmpty()) {
                val idx = pickSlot()
                //idx不为0时，slot1Ready或者slot2Ready其中一个为true
                if (idx != 0) {
                    // The item is removed before its sender is checked, so an item without a
                    // sender is dropped and the slot stays free.
                    val item: GiftItem = pendingQueue.removeAt(0)
                    item.sender?.let {
                        setSlotReady(idx, false)
                        // The slot is marked busy before the message is sent, so the next pass
                        // cannot pick it again while the handler has not yet run.
                        Message.obtain().apply {
                            arg1 = idx
                            obj = item
                            handler?.sendMessage(this)
                        }
                    }
                }
            }
            delay(30)
        }
    }

    private fun enterGift(view: View?, index: Int) {
        // Create a TranslateAnimation for sliding into view
        val translateAnimation =
            TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f
            )

        // Create an AlphaAnimation for transparency change
        val alphaAnimation = AlphaAnimation(0f, 1f)

        // Create an AnimationSet to combine both animations
        val animationSet = AnimationSet(true)
        // Mirrors `exitGift`: slides in from one parent-width to the left while fading in over 200
        // ms.
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(alphaAnimation)
        animationSet.duration = 200
        animationSet.interpolator = LinearInterpolator()
        animationSet.fillAfter = true // Retain the final state of the animation

        // Add an AnimationListener to track animation events
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                onAnimationListener?.onStart()
            }

            override fun onAnimationEnd(animation: Animation) {
                // Starts the count cycle for this slot only after the slide-in has finished.
                itemViews[index]?.post(countRunnables[index])
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        // Start the animation on the specified view
        view?.startAnimation(animationSet)
    }

    //外部调用方法,
    fun addGift(
        giftBean: LiveGift,
        giftCount: Int,
        userInfo: LiveUserInfo,
        receiver: LiveUserInfo?,
        start: Boolean,
        type: Int
    ) {

        // Only queues the item; nothing is shown unless the view is attached and `handleRun` is
        // polling.
        val item: GiftItem = GiftItem()
        item.apply {
            gift = giftBean
            count = giftCount
            this.sender = userInfo
            this.receiver = receiver
            this.rank = type
            // `start` puts the item at the head of the queue, ahead of earlier gifts, so it is
            // shown as soon as a slot is free.
            if (start) {
                pendingQueue.add(
                    0,
                    this
                )
            } else {
                pendingQueue.add(
                    this
                )
            }
        }

    }

    /**
     * Inflated once per slot; it must contain every view id that `initViews` looks up.
     */
    protected val layoutResId: Int
        get() = R.layout.item_live_show_gift

    /**
     * Required by `GiftAnimQueue.Listener`; it does nothing here.
     */
    override fun onIdle() {

    }

    /**
     * Counts only waiting items, not those shown in the slots.
     */
    val queueSize: Int
        get() = pendingQueue.size

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Both slots start free on each attach, because a detach can happen before exit animations
        // have released them.
        slot1Ready = true
        slot2Ready = true
        stopped = false

        // Cancels any earlier loop so that only one coroutine drains the queue.
        runJob?.cancel()
        runJob = MainScope().launch(Dispatchers.Main) {
            handleRun()
        }
        itemViews[0]?.visibility = GONE
        itemViews[1]?.visibility = GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops dispatch messages that the handler has not yet processed; together with clearing
        // the queue, no queued gift is shown after a detach.
        handler?.removeCallbacksAndMessages(null)
        stopped = true
        runJob?.cancel()
        if (pendingQueue.isNotEmpty()) {
            pendingQueue.clear()
        }
        synchronized(syncLock) {
            syncLock.clear()
        }
        pendingList.clear()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    inner class GiftHandler(looper: Looper) : Handler(looper) {
        /**
         * Runs on the main thread for each dispatched item and turns slot number `arg1` into an
         * array index.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val i = msg.arg1 - 1
            val item = msg.obj ?: return
            val giftItem = item as GiftItem
            if (giftItem.sender == null) {
                return
            }
            setCountText(i, giftItem.count)//礼物弹窗个数控件
            requestLayout()
            // With no gift set for the slot, `scaleDownGift` takes the 1500 ms hold path after the
            // last count.
            gifts[i] = null
            val gift = giftItem.gift
            // The stored gift id is an empty string when the item carries no gift.
            giftIds[i] = gift?.run {
                id.toString()
            } ?: ""
            uids[i] = giftItem.sender?.uid ?: 0//礼物发送人的id
            itemViews[i]?.visibility = VISIBLE
            nameViews[i]?.text = giftItem.sender?.nick ?: ""//礼物发送昵称控件
            contentViews[i]?.text =
                String.format(ViewUtils.getString(R.string.live_post_gift), gift?.name ?: "")//礼物名称控件
            ImageLoader.getInstance()
                .displayUrl(
                    avatarViews[i],
                    giftItem.sender?.headImg ?: "",
                    ImageRequest.Builder().setResourceId(R.drawable.login_ic_hp_nor)
                        .setPlaceholderResId(R.drawable.login_ic_hp_nor).setErrorResId(R.drawable.login_ic_hp_nor)
                        .build()
                )//礼物发送人的头像
            ImageLoader.getInstance().displayUrl(giftImageViews[i], gift?.image, giftOption)

            avatarViews[i]?.setOnClickListener {
                onItemClick(it)
            }
            // Starting `counts` equal to `maxCounts` means a single tick shows the full count
            // before the hold and exit.
            maxCounts[i] = giftItem.count
            counts[i] = maxCounts[i]
            enterGift(itemViews[i], i)
        }

        private fun onItemClick(view: View) {

        }

    }

    /**
     * `onStart` fires when a slot begins to slide in, and `onGiftExit` fires after a slot has been
     * hidden and freed.
     */
    interface OnAnimationListener {
        fun onStart()
        fun onGiftExit()

    }

    /**
     * Holds one queued gift. Only `gift`, `count` and `sender` are read when it is displayed;
     * `receiver` and `rank` are stored but not read in this class.
     */
    class GiftItem {
        var gift: LiveGift? = null
        var count: Int = 0
        var sender: LiveUserInfo? = null
        var receiver: LiveUserInfo? = null
        var rank: Int = 0
    }
}
