/*
 * Shows incoming gifts as up to two animated rows, each with the sender's avatar and name, the
 * gift picture and a combo count. addGift keeps combo records per sender and gift id in
 * recentGifts, then either raises the target count of a row already showing that pair or adds a
 * Gift to pendingGifts. A coroutine started in onAttachedToWindow polls the queue on an IO thread,
 * claims a free slot through setSlotFree and passes the gift to GiftHandler on the main looper,
 * which fills the row and slides it in. Each row then counts up from displayCounts to targetCounts
 * with a scale bump per step, holds 1.5 s after reaching the target and slides out, which frees
 * the slot for the pump. Detaching stops the pump and drops the queue and combo state.
 */
package com.km.core.function.chat.ui

import android.content.Context
import android.graphics.drawable.Drawable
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

import app.image2.ImageLoader
import app.image2.ImageRequest
import app.gift.model2.GiftItem
import app.navigation.getString

import com.km.core.R
import com.km.core.view.RoundImageView1

import kotlinx.coroutines.Dispatchers

import gift.GiftPlayer

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import order.UserProfile

class LiveGiftBayWindow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), GiftPlayer.FinishListener {

    /**
     * One queued display request, copied into a row by the handler; index keeps the caller's
     * slotIndex, while the row actually used is the one the pump picks.
     */
    class Gift {
        var giftBean: GiftItem? = null
        /**
         * Count shown first when the row appears; addGift sets it to the stored combo total when a
         * combo restarts with both rows empty.
         */
        var count: Int = 0
        var userInfo: UserProfile? = null
        var recipient: UserProfile? = null
        var index: Int = 0
    }

    companion object {
        /**
         * Number of rows; every per-row array below is indexed 0 until MAX_COUNT, while slot
         * numbers passed to setSlotFree and carried in Message.arg1 are one higher (1 or 2).
         */
        const val MAX_COUNT: Int = 2
    }

    protected val layoutResId: Int
        protected get() = R.layout.item_live_show_gift
    /**
     * When true, row 1 is filled before row 2 whenever both are free; setOrderPriority flips this.
     */
    private var orderPriority: Boolean = true
    /**
     * Bound to the main looper so the pump, which runs on an IO thread, hands row binding to the
     * UI thread.
     */
    private var handler: Handler? = GiftHandler(Looper.getMainLooper())
    private val infoLayouts: Array<ConstraintLayout?> = arrayOfNulls<ConstraintLayout?>(MAX_COUNT)
    private val itemViews: Array<View?> = arrayOfNulls<View?>(MAX_COUNT)
    private val avatarViews: Array<RoundImageView1?> = arrayOfNulls<RoundImageView1?>(MAX_COUNT)
    private val nameViews: Array<TextView?> = arrayOfNulls<TextView?>(MAX_COUNT)
    private val contentViews: Array<TextView?> = arrayOfNulls<TextView?>(MAX_COUNT)
    private val countViews: Array<TextView?> = arrayOfNulls<TextView?>(MAX_COUNT)
    private val giftViews: Array<ImageView?> = arrayOfNulls<ImageView?>(MAX_COUNT)
    private val topLayouts: Array<ConstraintLayout?> = arrayOfNulls<ConstraintLayout?>(MAX_COUNT)
    // Filled on the main thread and drained by the pump on an IO thread.
    private val pendingGifts: MutableList<Gift> = java.util.Collections.synchronizedList(ArrayList())
    /**
     * Free flags for slots 1 and 2; the pump reads and writes them on an IO thread and animateOut
     * writes them on the main thread, hence volatile plus the synchronized setter.
     */
    @Volatile private var slot1Free: Boolean = true
    @Volatile private var slot2Free: Boolean = true
    /**
     * Set on detach; the pump checks it on each pass and returns.
     */
    private var detached: Boolean = false
    /**
     * Combo records keyed uid_giftId, newest first; each access locks on this list because the
     * pump prunes it from another thread.
     */
    private val recentGifts: ArrayList<GiftInfo> = ArrayList()
    /**
     * Holds "uid_giftId" keys. A key in this set keeps addGift from queuing that sender's
     * gift again, unless a combo record matches while both rows are empty.
     */
    private val activeKeys: MutableSet<String?> = mutableSetOf<String?>()
    /**
     * Sender uid of each row, or -1 when the row is empty or sliding out; addGift matches it
     * together with slotKeys to extend a running combo.
     */
    private val slotUids: IntArray = IntArray(MAX_COUNT)
    /**
     * Gift id string shown in each row, null when empty; addGift treats both entries being null as
     * no rows showing.
     */
    private val slotKeys: Array<String?> = arrayOfNulls<String?>(MAX_COUNT)
    /**
     * The handler resets this to null when a row is bound; while it is null, animateSettle holds
     * 1500 ms after the target count before the next step.
     */
    private val slotGifts: Array<GiftItem?> = arrayOfNulls<GiftItem>(MAX_COUNT)
    /**
     * Session strings already seen; a session not yet in this set resets that sender's combo
     * record in addGift.
     */
    private val giftKeys: MutableSet<String?> = mutableSetOf<String?>()
    /**
     * Checked under its own lock in animateSettle when a row holds a slotGifts entry: a contained
     * gift keeps the row stepping every 50 ms, otherwise the gift is parked in queuedGifts.
     */
    private val busyGifts: MutableSet<GiftItem?> = HashSet<GiftItem?>()
    private val queuedGifts: Array<GiftItem?> = arrayOfNulls<GiftItem?>(MAX_COUNT)
    /**
     * Next count a row will display; after each step it is one past the value on screen.
     */
    private val displayCounts: IntArray = IntArray(MAX_COUNT)
    /**
     * Count at which a row stops; addGift raises it while the row is on screen, which resumes
     * counting.
     */
    private val targetCounts: IntArray = IntArray(MAX_COUNT)
    /**
     * One runnable per row calling updateGift with that row's index, posted on the row's view so
     * each step runs on the main thread.
     */
    private val tickRunnables: Array<Runnable?> = arrayOfNulls<Runnable?>(MAX_COUNT)
    /**
     * Pump pass counter; drives the combo sweep once every 10000 passes.
     */
    private var tickCount: Int = 0

    /**
     * Built on first use and shared by both rows, with the gift placeholder drawable as
     * placeholder, error and fallback image.
     */
    private val giftOption: ImageRequest by lazy { buildGiftOption() }

    /**
     * Rows are inflated here for construction from code and again in onFinishInflate after XML
     * inflation.
     */
    init {
        this.setOrientation(VERTICAL)
        this.initItemViews()
    }

    private fun buildGiftOption(): ImageRequest {
        val builder = ImageRequest.Builder()
            .setErrorResId(R.drawable.live_pop_img_giftoccupy_def)
            .setFallbackResId(R.drawable.live_pop_img_giftoccupy_def)
            .setPlaceholderResId(R.drawable.live_pop_img_giftoccupy_def)
        return builder.build()
    }

    // Returns the free slot number (1 or 2) in priority order, or 0 when both are busy.
    private fun getFreeSlot(): Int {
        // Example: with orderPriority false and only slot 1 free, the else branch skips slot 2 and
        // returns 1.
        if (orderPriority) {
            if (slot1Free) {
                return 1
            }
            if (slot2Free) {
                return 2
            }
        } else {
            if (slot2Free) {
                return 2
            }
            if (slot1Free) {
                return 1
            }
        }
        return 0
    }

    // Moves queued gifts into free slots every 30 ms and periodically drops combo records older than 10 s.
    private suspend fun pumpQueue() {
        // The first pass below repeats the loop body, so a waiting gift is claimed before the
        // first 30 ms delay.
        if (detached) {
            return
        }
        if (pendingGifts.isNotEmpty()) {
            val freeSlot = getFreeSlot()
            if (freeSlot != 0) {
                val gift = pendingGifts.removeAt(0)
                // A gift without a sender is removed from the queue and dropped without claiming
                // the slot.
                if (gift.userInfo != null) {
                    // The slot is marked busy here on the pump thread, before the message is
                    // handled, so the next pass cannot give the same row to a second gift.
                    setSlotFree(freeSlot, false)
                    val message = Message.obtain()
                    // arg1 carries the 1-based slot number; the handler subtracts one to get the
                    // row index.
                    message.arg1 = freeSlot
                    message.obj = gift
                    handler?.sendMessage(message)
                }
            }
        }
        delay(30L)
        while (true) {
            // At 30 ms per pass, the sweep runs at most once every 10000 × 30 ms, about 300 s,
            // plus the time the passes themselves take.
            this.tickCount += 1
            if (this.tickCount % 10000 == 0) {
                val now = java.lang.System.currentTimeMillis()
                synchronized(this.recentGifts) {
                    @Suppress("UNCHECKED_CAST")
                    val snapshot = this.recentGifts.clone() as ArrayList<GiftInfo>
                    val expired: ArrayList<GiftInfo> = ArrayList<GiftInfo>()
                    for (i in snapshot.size - 1 downTo 0) {
                        val giftInfo = snapshot[i]
                        // timestamp is set only when a record is created, so age is measured from
                        // the first gift of the combo.
                        if (now - giftInfo.timestamp >= 10000) {
                            expired.add(giftInfo)
                        }
                    }
                    this.recentGifts.removeAll(expired)
                    snapshot.clear()
                    expired.clear()
                }
            }
            // Checked after each sweep and before claiming a slot, so a detached view stops within
            // one 30 ms pass.
            if (detached) {
                return
            }
            if (pendingGifts.isNotEmpty()) {
                val freeSlot = getFreeSlot()
                if (freeSlot != 0) {
                    val gift = pendingGifts.removeAt(0)
                    if (gift.userInfo != null) {
                        setSlotFree(freeSlot, false)
                        val message = Message.obtain()
                        message.arg1 = freeSlot
                        message.obj = gift
                        handler?.sendMessage(message)
                    }
                }
            }
            delay(30L)
        }
    }

    /**
     * Binds a claimed row on the main looper: texts, images and counts, then the slide-in, whose
     * end starts the counting.
     */
    private inner class GiftHandler constructor(looper: Looper) :
        Handler(looper) {
        public override fun handleMessage(message: Message) {
            super.handleMessage(message)
            // Slot 1 or 2 maps to row 0 or 1.
            val slotIndex = message.arg1 - 1
            val data = message.obj
            if (data == null) {
                return
            }
            val gift = message.obj as Gift
            if (gift.userInfo == null) {
                return
            }
            setCountText(slotIndex, gift.count)
            this@LiveGiftBayWindow.requestLayout()
            slotGifts[slotIndex] = null
            // These two fields let addGift recognise further gifts from the same sender and gift
            // id and extend this row instead of queuing a new one.
            slotKeys[slotIndex] = if ((gift.giftBean != null)) gift.giftBean!!.id.toString() else ""
            slotUids[slotIndex] = if ((gift.userInfo != null)) gift.userInfo!!.uid else 0
            itemViews[slotIndex]?.setVisibility(View.VISIBLE)
            val nameView = nameViews[slotIndex]
            if (nameView != null) {
                nameView.setText(gift.userInfo?.nick ?: "")
            }
            val contentView = contentViews[slotIndex]
            if (contentView != null) {
                contentView.setText(
                    String.format(
                        getString(R.string.live_post_gift),
                        (gift.giftBean?.name ?: "")
                    )
                )
            }
            // Same view as the content text; the tag drawable sits at its end, and null clears a
            // tag left by an earlier gift in this reused row.
            val tagTextView = contentViews[slotIndex]
            if (tagTextView != null) {
                var tagDrawable: Drawable? = null
                if (gift.giftBean != null && gift.giftBean!!.specialFlag == 1) {
                    tagDrawable = resources.getDrawable(R.drawable.wish_gift_tag)
                }
                tagTextView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, tagDrawable, null
                )
            }
            val avatarLoader = ImageLoader.getInstance()
            val avatarView = avatarViews[slotIndex]
            val headImg = gift.userInfo?.headImg ?: ""
            // The avatar uses the login placeholder drawable for loading, error and fallback.
            val headIconOption = ImageRequest.Builder()
                .setErrorResId(R.drawable.login_ic_hp_nor)
                .setFallbackResId(R.drawable.login_ic_hp_nor)
                .setPlaceholderResId(R.drawable.login_ic_hp_nor)
                .build()
            avatarLoader.displayUrl(avatarView, headImg, headIconOption)
            val imageLoader = ImageLoader.getInstance()
            val imageView = giftViews[slotIndex]
            val image = if ((gift.giftBean != null)) gift.giftBean!!.image else null
            imageLoader.displayUrl(imageView, image, giftOption)
            avatarViews[slotIndex]?.setOnClickListener(
                object : View.OnClickListener {
                    public override fun onClick(view: View?) {
                    }
                })
            // Both counters start equal, so the first updateGift shows gift.count and then holds
            // 1500 ms unless addGift raises the target.
            targetCounts[slotIndex] = gift.count
            displayCounts[slotIndex] = targetCounts[slotIndex]
            // Counting starts only when the slide-in ends, from the listener set in animateIn.
            animateIn(itemViews[slotIndex], slotIndex)
        }
    }

    /**
     * Empty body, so finished GiftPlayer playback has no effect on the rows.
     */
    override fun onFinished2() {
    }

    // Shows the next combo count, or slides the slot out once the target count has been passed.
    private fun updateGift(slotIndex: Int) {
        // Example: a row bound with count 3 shows 3 and moves displayCounts to 4; the settle sees
        // 4 == 3 + 1 and posts the next step 1500 ms later, which slides the row out if the target
        // is still 3 or shows 4 if addGift raised it.
        if (displayCounts[slotIndex] > targetCounts[slotIndex]) {
            // Clearing uid and key before the 200 ms slide-out stops addGift from extending a row
            // that is leaving.
            slotUids[slotIndex] = -1
            slotKeys[slotIndex] = null
            animateOut(itemViews[slotIndex], slotIndex)
        } else {
            setCountText(slotIndex, displayCounts[slotIndex])
            displayCounts[slotIndex]++
            animateBump(countViews[slotIndex], slotIndex)
        }
    }

    /**
     * Slides a row in from the left over 200 ms while fading it in, then posts its first count
     * step; fill-after keeps the row at its end position.
     */
    private fun animateIn(view: View?, slotIndex: Int) {
        // The row enters from one parent width to the left.
        val transIn = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f
        )
        val alphaIn = AlphaAnimation(0f, 1f)
        val animSet = AnimationSet(true)
        animSet.addAnimation(transIn)
        animSet.addAnimation(alphaIn)
        animSet.setDuration(200)
        animSet.setInterpolator(LinearInterpolator())
        animSet.setFillAfter(true)
        animSet.setAnimationListener(object : Animation.AnimationListener {
            public override fun onAnimationStart(animation: Animation?) {
            }

            public override fun onAnimationEnd(animation: Animation?) {
                itemViews[slotIndex]?.post(tickRunnables[slotIndex])
            }

            public override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        view?.startAnimation(animSet)
    }

    /**
     * Resets both slots and row identities, since a message dropped by onDetachedFromWindow leaves
     * its slot marked busy; each attach launches a new pump.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.slot1Free = true
        this.slot2Free = true
        this.slotUids.fill(-1)
        this.slotKeys.fill(null)
        this.detached = false
        MainScope().launch(Dispatchers.IO) { this@LiveGiftBayWindow.pumpQueue() }
        this.itemViews[0]?.setVisibility(View.GONE)
        this.itemViews[1]?.setVisibility(View.GONE)
    }

    /**
     * Setting detached ends the pump loop; queued gifts and combo state are dropped rather than
     * shown later.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler?.removeCallbacksAndMessages(null)
        this.detached = true
        this.pendingGifts.clear()
        synchronized(this.recentGifts) {
            this.recentGifts.clear()
        }
        this.activeKeys.clear()
    }

    /**
     * Rebuilds the rows after XML inflation; initItemViews removes any inflated children and the
     * rows created in init.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        this.initItemViews()
    }

    private fun initItemViews() {
        // Removing all views first keeps exactly MAX_COUNT rows however often this runs.
        removeAllViews()
        for (i in itemViews.indices) {
            itemViews[i] = LayoutInflater.from(getContext())
                .inflate(layoutResId, this, false)
            itemViews[i]?.setVisibility(View.GONE)
            addView(itemViews[i])
            infoLayouts[i] =
                itemViews[i]?.findViewById<ConstraintLayout>(R.id.rl_info)
            avatarViews[i] =
                itemViews[i]?.findViewById<RoundImageView1>(R.id.item_showgift_showerIcon)
            nameViews[i] = itemViews[i]?.findViewById<TextView>(R.id.item_showgift_name)
            contentViews[i] =
                itemViews[i]?.findViewById<TextView>(R.id.item_showgift_content)
            countViews[i] = itemViews[i]?.findViewById<TextView>(R.id.item_showgift_num)
            giftViews[i] =
                itemViews[i]?.findViewById<ImageView>(R.id.item_showgift_gift)
            topLayouts[i] =
                itemViews[i]?.findViewById<ConstraintLayout>(R.id.item_showgift_top)
            // Captures i so each runnable steps only its own row.
            tickRunnables[i] = Runnable({
                updateGift(i)
            })
        }
    }

    private fun setCountText(slotIndex: Int, count: Int) {
        countViews[slotIndex]?.setText(count.toString())
    }

    /**
     * Slides a row out to the left over 200 ms; the slot is freed and the row hidden only at the
     * end, so the pump cannot reuse it mid-animation.
     */
    private fun animateOut(view: View?, slotIndex: Int) {
        val transOut = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1f,
            Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f
        )
        val alphaOut = AlphaAnimation(1f, 0f)
        val animSet = AnimationSet(true)
        animSet.addAnimation(transOut)
        animSet.addAnimation(alphaOut)
        animSet.setDuration(200)
        animSet.setInterpolator(LinearInterpolator())
        animSet.setFillAfter(true)
        animSet.setAnimationListener(object : Animation.AnimationListener {
            public override fun onAnimationStart(animation: Animation?) {
            }

            public override fun onAnimationEnd(animation: Animation?) {
                avatarViews[slotIndex]?.setOnClickListener(null)
                countViews[slotIndex]?.setText("1")
                setSlotFree(slotIndex + 1, true)
                itemViews[slotIndex]?.setVisibility(View.GONE)
            }

            public override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        view?.startAnimation(animSet)
    }

    /**
     * First half of the count bump: grows from 0.7 to 1.1 in 50 ms, then animateSettle brings it
     * back to 1.
     */
    private fun animateBump(view: View?, slotIndex: Int) {
        // The count scales around its own centre.
        val scaleMain = ScaleAnimation(
            0.7f, 1.1f, 0.7f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleMain.setDuration(50)
        scaleMain.setInterpolator(LinearInterpolator())
        scaleMain.setFillAfter(true)
        scaleMain.setAnimationListener(object : Animation.AnimationListener {
            public override fun onAnimationStart(animation: Animation?) {
            }

            public override fun onAnimationEnd(animation: Animation?) {
                animateSettle(view, slotIndex)
            }

            public override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        view?.startAnimation(scaleMain)
    }

    /**
     * After the settle, chooses the next step: another in 50 ms while counts remain, or a 1500 ms
     * hold once the target has just been shown.
     */
    private fun animateSettle(view: View?, slotIndex: Int) {
        val scaleSettle = ScaleAnimation(
            1.1f, 1f, 1.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleSettle.setDuration(50)
        scaleSettle.setInterpolator(LinearInterpolator())
        scaleSettle.setFillAfter(true)
        scaleSettle.setAnimationListener(object : Animation.AnimationListener {
            public override fun onAnimationStart(animation: Animation?) {
            }

            public override fun onAnimationEnd(animation: Animation?) {
                // displayCounts is one past the shown value, so equality with target + 1 means the
                // target itself is on screen.
                if (displayCounts[slotIndex] == targetCounts[slotIndex] + 1) {
                    if (slotGifts[slotIndex] == null) {
                        itemViews[slotIndex]?.postDelayed(
                            tickRunnables[slotIndex],
                            1500L
                        )
                    } else {
                        synchronized(busyGifts) {
                            if (busyGifts.contains(slotGifts[slotIndex])) {
                                itemViews[slotIndex]?.postDelayed(
                                    tickRunnables[slotIndex],
                                    50L
                                )
                            } else {
                                queuedGifts[slotIndex] = slotGifts[slotIndex]
                            }
                        }
                    }
                } else {
                    // Target not reached yet, e.g. target 6 after showing 4: step again in 50 ms.
                    itemViews[slotIndex]?.postDelayed(tickRunnables[slotIndex], 50L)
                }
            }

            public override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        view?.startAnimation(scaleSettle)
    }

    /**
     * Synchronized on this view because the pump and the main thread both change slot flags; slot
     * numbers other than 1 and 2 are ignored.
     */
    @Synchronized
    private fun setSlotFree(slot: Int, free: Boolean) {
        if (slot == 1) {
            this.slot1Free = free
        }
        if (slot == 2) {
            this.slot2Free = free
        }
    }

    /**
     * Gifts with a session take part in combos, while others are always queued as a separate row;
     * priority puts the new entry at the head of the queue.
     */
    public fun addGift(
        giftBean: GiftItem,
        count: Int,
        userInfo: UserProfile,
        target: UserProfile?,
        priority: Boolean,
        slotIndex: Int
    ) {
        if (giftBean.session.isNotEmpty()) {
            // Holds the gift id as a string; combo keys are the uid, an underscore and this, e.g.
            // 7_3 for uid 7 and gift id 3.
            val session = giftBean.id.toString()
            // A new session resets the combo records of this sender and gift.
            if (!giftKeys.contains(giftBean.session)) {
                giftKeys.add(giftBean.session)
                synchronized(recentGifts) {
                    activeKeys.remove(userInfo.uid.toString() + "_" + session)
                    recentGifts.removeIf { matchesSender(userInfo, session, it) }
                }
            }
            // A key still in activeKeys means this combo was already queued or shown, so by
            // default no new row is queued.
            var contains = activeKeys.contains(userInfo.uid.toString() + "_" + session)
            var matched: GiftInfo? = null
            var totalCount = 1
            var startCount = 0
            synchronized(recentGifts) {
                var found = false
                val iterator = recentGifts.iterator()

                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.key == userInfo.uid.toString() + "_" + session) {
                        matched = item
                        // Each repeated call adds one to the record whatever count was passed;
                        // e.g. a record at 2 becomes 3.
                        totalCount = item.count + 1
                        item.count = totalCount
                        // With both rows empty, the combo restarts as a new row starting at the
                        // record total, e.g. 3.
                        if (slotKeys[0] == null && slotKeys[1] == null) {
                            startCount = item.count
                            contains = false
                        }
                        found = true
                        break
                    }
                }

                if (!found) {
                    // First gift of a combo: the record starts at the caller's count and
                    // totalCount stays 1.
                    val newCount = GiftInfo()
                    newCount.count = count
                    newCount.shownCount = 1
                    newCount.timestamp = System.currentTimeMillis()
                    newCount.key = userInfo.uid.toString() + "_" + session
                    recentGifts.add(0, newCount)
                    matched = newCount
                }
            }
            // The same sender's gift is already on screen: only raise its target count.
            for (i in 0 until MAX_COUNT) {
                if (slotUids[i] == userInfo.uid && session == slotKeys[i]) {
                    // Example: a record at 4 sets the target to 4, so a row holding after showing
                    // 3 shows 4 on its next step.
                    targetCounts[i] = totalCount
                    matched?.shownCount = totalCount + 1
                    return
                }
            }
            // Queued only when the key was not active, or when the combo restarted with both rows
            // empty.
            if (!contains) {
                val pending = Gift()
                pending.giftBean = giftBean
                // startCount is 0 unless the combo restarted, so a fresh combo shows the caller's
                // count.
                pending.count = if (startCount <= 0) count else startCount
                pending.userInfo = userInfo
                pending.recipient = target
                pending.index = slotIndex
                activeKeys.add(userInfo.uid.toString() + "_" + session)
                if (priority) {
                    pendingGifts.add(0, pending)
                } else {
                    pendingGifts.add(pending)
                }
            }
        } else {
            // Without a session, no combo record or key is kept and each call becomes its own row.
            val pending = Gift()
            pending.giftBean = giftBean
            pending.count = count
            pending.userInfo = userInfo
            pending.recipient = target
            pending.index = slotIndex
            if (priority) {
                pendingGifts.add(0, pending)
            } else {
                pendingGifts.add(pending)
            }
        }
    }

    /**
     * True when the record belongs to this sender and this gift id string.
     */
    private fun matchesSender(
        userInfo: UserProfile,
        session: String,
        giftInfo: GiftInfo
    ): Boolean {
        val key = giftInfo.key
        val keyStr = userInfo.uid.toString() + "_" + session
        return key == keyStr
    }

    /**
     * Keeps no reference to the listener, so nothing here is notified.
     */
    public fun setOnAnimationListener(listener: OnAnimationListener?) {
    }

    private fun getListener(): OnAnimationListener? {
        return null
    }

    interface OnAnimationListener

    /**
     * Combo record: key is uid_giftId, count is the running total, shownCount is set one past the
     * target when a row is extended, and timestamp is the creation time used by the 10 s sweep.
     */
    class GiftInfo {
        var key: String = ""
        var count: Int = 0
        var shownCount: Int = 0
        var timestamp: Long = 0
    }

    /**
     * Takes effect on the pump's next pass.
     */
    public fun setOrderPriority(priority: Boolean) {
        this.orderPriority = priority
    }

    /**
     * Counts only gifts still waiting; rows already on screen are not included.
     */
    public fun getQueueSize(): Int {
        return pendingGifts.size
    }
}
