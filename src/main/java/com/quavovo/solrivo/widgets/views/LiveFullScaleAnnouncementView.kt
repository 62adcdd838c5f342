/*
 * Shows full-width scrolling announcements in a live room, one at a time, built from items that
 * view models push in. Items land in a blocking queue; a background thread takes one whenever the
 * volatile ready flag is true, clears the flag and posts the item to a main-looper handler. Its
 * handleMessage builds styled text for the item's subType, sets it, and starts the animations: the
 * view slides in from the end, holds while the text scrolls across (twice for most subtypes), then
 * slides out. The slide-out listener sets ready back to true so the thread takes the next item;
 * detaching clears the queue, callbacks and thread, and reattaching starts a fresh thread.
 */
package com.quavovo.solrivo.widgets.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import announce.AnnouncementViewHelper
import announce.BitmapComposer
import utils.LifecycleUtils
import arch.LiveDataUtils
import com.bumptech.glide.Glide
import com.km.solrivo.R
import com.quavovo.solrivo.App
import com.quavovo.solrivo.live.bean.LiveMsgItem
import com.quavovo.solrivo.model.TreasureResult
import com.quavovo.solrivo.model.TreasureResultBean
import config.ApiConfig
import databinding.LiveFullScaleAnnouncementBinding
import java.math.BigDecimal
import java.util.concurrent.LinkedBlockingQueue
import org.json.JSONArray
import session.UserSession
import util.DensityUtils
import utils.DeviceUtils
import app.util.LocalizedStrings
import app.util.TextFormatUtils
import viewmodel.LiveMsgViewModel
import vo.LiveViewModel
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider

/**
 * Acts as the worker thread's Runnable and as the Handler.Callback of mHandler, so both halves of
 * the hand-off live in this one view.
 */
class LiveFullScaleAnnouncementView : ConstraintLayout, Runnable, Handler.Callback {
    /**
     * All four animations are rebuilt for each announcement in showAnnouncement, because their
     * ratios and listeners depend on the current item.
     */
    private lateinit var translateAnimationText: TranslateAnimation
    private lateinit var translateAnimationTextAgain: TranslateAnimation
    private lateinit var translateAnimationMiddleToStart: TranslateAnimation
    private lateinit var translateAnimationEndToMiddle: TranslateAnimation
    /**
     * Set on detach and when the worker is interrupted; it ends the worker loop and makes
     * queueTreasureGifts drop late batches.
     */
    private var detached = false
    private var workerThread: Thread? = null
    /**
     * Created in onFinishInflate on the main looper with this view as callback, so worker messages
     * reach handleMessage on the UI thread.
     */
    private lateinit var mHandler: Handler
    private val liveViewModel: LiveViewModel by ViewModelLazy(
        LiveViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )
    private lateinit var mBinding: LiveFullScaleAnnouncementBinding
    /**
     * Guards observeViewModels so that reattaching does not register a second pair of observers.
     */
    private var started = false
    /**
     * Unbounded, so put never blocks the main thread; take in run blocks the worker until an item
     * arrives.
     */
    private val queue: LinkedBlockingQueue<LiveMsgItem> = LinkedBlockingQueue()
    @Volatile
    private var ready = true
    @Volatile
    private var currentItem: LiveMsgItem? = null
    /**
     * Plain text of the last content set; computeTextRatio measures it, so setContent must run
     * before the animations are built.
     */
    private lateinit var mContent: String
    private lateinit var helper: AnnouncementViewHelper
    private val liveMsgViewModel: LiveMsgViewModel by ViewModelLazy(
        LiveMsgViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )
    private lateinit var whiteSpan: ForegroundColorSpan
    private lateinit var highlightSpan: ForegroundColorSpan

    companion object {
        /**
         * Scroll time of each text pass and the hold time for subType 28; shared by all instances
         * of this view.
         */
        private var animationDuration: Long = 7500
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun initViews() {
        whiteSpan = ForegroundColorSpan(App.getColorRes(com.km.live.R.color.pure_white))
        highlightSpan = ForegroundColorSpan(App.getColorRes(com.km.tim.R.color.color_f9f817))
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_live_full_scale_announcement,
            this,
            true
        )
        helper = AnnouncementViewHelper(context)
    }

    /**
     * Carries the delayed animation steps; separate from mHandler, and both are emptied on detach.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Slides the whole view from one own width past the end to its resting place in 500 ms, then
     * schedules the slide-out. For subType 28 the hold is 7500 ms, otherwise 13500 ms, so the view
     * leaves at 8000 ms or 14000 ms after the slide-in starts and is gone 500 ms later.
     */
    private fun setupEndToMiddleAnimation(item: LiveMsgItem?) {
        translateAnimationEndToMiddle =
            TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f).apply {
                duration = 500
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        visibility = View.VISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        val duration = if (28 == item?.subType) {
                            animationDuration
                        } else {
                            13500L
                        }
                        // postAtTime with uptimeMillis plus the delay acts as a delayed post,
                        // which onDetachedFromWindow can cancel with removeCallbacksAndMessages.
                        mainHandler.postAtTime({
                            startAnimation(translateAnimationMiddleToStart)
                        }, SystemClock.uptimeMillis() + duration)
                    }
                })
            }
    }

    /**
     * Slides the view from rest to one own width before the start in 500 ms; its end is what frees
     * the worker for the next item.
     */
    private fun setupMiddleToStartAnimation() {
        translateAnimationMiddleToStart =
            TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f).apply {
                duration = 500
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // ready is only false while an item is shown; after a detach it is already
                        // true and this cleanup is skipped.
                        if (!ready) {
                            // 停止文字动画并隐藏，让工作线程取下一条
                            translateAnimationText.cancel()
                            translateAnimationTextAgain.cancel()
                            visibility = View.GONE
                            currentItem = null
                            ready = true
                        }
                    }

                    override fun onAnimationStart(animation: Animation?) {
                    }
                })
            }
    }

    /**
     * A subType-28 batch waits 4000 ms on mHandler before its results are queued, so a detach in
     * between cancels it along with the other messages.
     */
    private fun scheduleTreasureGifts(item: TreasureResultBean) {
        mHandler.postDelayed({
            queueTreasureGifts(item)
        }, 4000)

    }

    /**
     * Splits one treasure batch into one subType-28 item per result, so each winner gets its own
     * announcement in queue order.
     */
    private fun queueTreasureGifts(item: TreasureResultBean) {
        if (detached) {
            return
        }
        // The cast assumes gift_ids holds TreasureResult entries; buildAnnouncementText casts each
        // item's obj back to TreasureResult.
        for (gift_id in item.gift_ids as List<TreasureResult>) {
            var obj = LiveMsgItem(null, null, null, 28, obj = gift_id)
            queue.put(obj)
        }
    }

    /**
     * 跑马灯中的多种颜色
     */
    private fun appendHighlightedText(
        spanBuilder: SpannableStringBuilder,
        name: String,
        giftName: String,
        targetName: String
    ) {
        // Fills the template with name, targetName and giftName, then finds each value by its
        // first occurrence in the filled text and colours it with its own span. If a value is not
        // found, indexOf returns -1 and setSpan throws.
        val template = UserSession.getString(R.string.announcement_over5000_coins_gift)
        val formatted = TextFormatUtils.format(template, name, targetName, giftName)

        val nameIdx = formatted.indexOf(name)
        val giftIdx = formatted.indexOf(targetName)
        val targetIdx = formatted.indexOf(giftName)

        spanBuilder.append(formatted)
        spanBuilder.setSpan(
            ForegroundColorSpan(UserSession.getColor(com.km.tim.R.color.color_FFF173)),
            nameIdx, nameIdx + name.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanBuilder.setSpan(
            ForegroundColorSpan(UserSession.getColor(com.km.tim.R.color.color_FFF173)),
            giftIdx, giftIdx + targetName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanBuilder.setSpan(
            ForegroundColorSpan(UserSession.getColor(com.km.tim.R.color.color_FFF173)),
            targetIdx, targetIdx + giftName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * The slide-in, first text pass and, for subtypes other than 28, a second pass start together.
     * Example for subType 18: text scrolls 0–7500 ms, the second pass starts at 5500 ms and ends
     * at 13000 ms, and the view slides out at 14000 ms.
     */
    private fun showAnnouncement(item: LiveMsgItem?) {
        setupEndToMiddleAnimation(item)
        setupMiddleToStartAnimation()
        setupTextAnimation(item)
        setupTextAgainAnimation(item)
        startAnimation(translateAnimationEndToMiddle)
        mBinding.tvContent.visibility = View.VISIBLE
        // The first pass's start listener hides tvContentAgain, so a leftover second pass from a
        // prior item is not shown.
        mBinding.tvContent.startAnimation(translateAnimationText)
        val mills = 5500L
        if (28 != item?.subType) {
            mainHandler.postAtTime(
                {
                    showSecondText()
                },
                SystemClock.uptimeMillis() + mills
            )
        }
    }

    /**
     * The second pass's start listener hides tvContent with GONE, so only one copy is visible even
     * though the passes overlap by 2000 ms.
     */
    private fun showSecondText() {
        mBinding.tvContentAgain.visibility = View.VISIBLE
        mBinding.tvContentAgain.startAnimation(translateAnimationTextAgain)
    }

    /**
     * Registers two observers on the lifecycle owner that LifecycleUtils resolves for this view;
     * called from onAttachedToWindow and run once per instance.
     */
    private fun observeViewModels() {
        if (started) {
            return
        }
        started = true
        val clearScreen = liveViewModel.getCleanScreenData()
        // Reacts to clean-screen changes only while an item is on screen, and leaves the current
        // user's own items visible whatever the setting.
        val clearScreenObserver: (Boolean) -> Unit = { clear ->
            if (!ready && currentItem != null) {
                if (currentItem?.fromUser?.uid != UserSession.getUid()) {
                    visibility = if (clear) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }
        }
        clearScreen.observe(
            LifecycleUtils.getLifecycleOwner(this), clearScreenObserver
        )

        liveMsgViewModel.getFullAnnouncementData().observe(LifecycleUtils.getLifecycleOwner(this)) {
            val item = it
            // Treasure items are not queued directly; their obj is a batch that
            // scheduleTreasureGifts splits later.
            if (28 == item?.subType) {
                scheduleTreasureGifts(item.obj as TreasureResultBean)
            } else {
                queue.put(item)
            }
        }
    }

    /**
     * RTL scrolls from -ratio to +ratio of the parent width, LTR the other way. With ratio 1.76 in
     * LTR, the text starts 1.76 parent widths to the right and ends 1.76 to the left, so even a
     * line wider than the parent fully enters and leaves.
     */
    private fun setupTextAnimation(item: LiveMsgItem?) {
        var animationRatio = computeTextRatio(item)

        translateAnimationText = if (ApiConfig.isRtl()) {
            TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, -animationRatio,
                TranslateAnimation.RELATIVE_TO_PARENT, animationRatio,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f
            )
        } else {
            TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, animationRatio,
                TranslateAnimation.RELATIVE_TO_PARENT, -animationRatio,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f
            )
        }
        // Both passes take animationDuration, so a fixed time spreads over the ratio: longer text
        // scrolls faster.
        translateAnimationText.duration = animationDuration
        translateAnimationText.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                mBinding.tvContent.visibility = View.INVISIBLE
            }

            override fun onAnimationStart(animation: Animation?) {
                mBinding.tvContent.visibility = View.VISIBLE
                mBinding.tvContentAgain.visibility = View.INVISIBLE
            }
        })
    }

    /**
     * Same motion as the first pass; the separate instance lets the two passes overlap with their
     * own listeners.
     */
    private fun setupTextAgainAnimation(item: LiveMsgItem?) {
        val animationRatio: Float = computeTextRatio(item)
        translateAnimationTextAgain = if (ApiConfig.isRtl()) {
            TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, -animationRatio,
                TranslateAnimation.RELATIVE_TO_PARENT, animationRatio,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f
            )
        } else {
            TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, animationRatio,
                TranslateAnimation.RELATIVE_TO_PARENT, -animationRatio,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f
            )
        }
        translateAnimationTextAgain.duration = animationDuration
        translateAnimationTextAgain.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                mBinding.tvContentAgain.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {
                mBinding.tvContent.visibility = View.GONE
                mBinding.tvContentAgain.visibility = View.VISIBLE
            }
        })
    }

    /**
     * setContent must run before showAnnouncement, because the animation builders measure
     * mContent; on the first item the reverse order would read an uninitialised property.
     */
    override fun handleMessage(msg: Message): Boolean {
        val item = msg.obj as LiveMsgItem?
        val spanBuilder = SpannableStringBuilder()
        setContent(buildAnnouncementText(item, spanBuilder))
        showAnnouncement(item)
        return true
    }

    private fun buildAnnouncementText(
        item: LiveMsgItem?,
        spanBuilder: SpannableStringBuilder
    ): SpannableStringBuilder {
        // Nick falls back to userName, then empty. A 20-character nick becomes its first 15
        // characters plus an ellipsis, 16 in all.
        var nick = item?.fromUser?.nick ?: item?.userName ?: ""
        if (nick.length > 15)
        {
            nick = nick.substring(0, 15) + "…"
        }

        // Both containers are cleared per item, since the view is reused and each subtype adds its
        // own icon, avatar or prize view.
        mBinding.startContainer.removeAllViews()
        mBinding.endContainer.removeAllViews()
        // A subtype not listed here yields empty text, empty containers and the previous
        // background, but is still animated and holds the slot.
        when (item?.subType) {
            22 -> {  //占卜
                mBinding.endContainer.addView(helper.createIconView(DensityUtils.dp2px(92f), true))
                val template = App.getStringRes(R.string.tarot_full_announce)

                val formatted =
                    TextFormatUtils.format(template, nick, item.coinNum)
                spanBuilder.append(formatted)

                val nickIdx = formatted.indexOf(nick)
                val coinIdx = formatted.indexOf(item.coinNum.toString())
                // CharacterStyle.wrap gives each setSpan a distinct object; setting the same span
                // instance twice would move it instead of adding a second range.
                spanBuilder.setSpan(
                    CharacterStyle.wrap(highlightSpan),
                    nickIdx,
                    nickIdx + nick.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spanBuilder.setSpan(
                    CharacterStyle.wrap(highlightSpan),
                    coinIdx,
                    coinIdx + item.coinNum.toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // The tarot background is a bitmap composed per item with the gift image, rather
                // than a fixed drawable.
                val bf = BitmapDrawable(resources, createGiftBitmap(item))
                mBinding.announcementBg.background = bf
            }
            34 -> {
                // Shows an avatar and plain text with no highlighted ranges.
                mBinding.startContainer.addView(helper.createAvatarView(item.uid))
                spanBuilder.append(
                    TextFormatUtils.format(
                        App.getStringRes(com.km.tim.R.string.congrats_for_become_first_in_hour_rank),
                        item.nick
                    )
                )
                mBinding.announcementBg.setBackgroundResource(R.drawable.bg_hour_rank_top5_notice)
            }

            28 -> {
                // In RTL the icon goes into the start container and the second createIconView
                // argument is false; otherwise the end container with true.
                if (ApiConfig.isRtl()) {
                    mBinding.startContainer.addView(helper.createIconView(DensityUtils.dp2px(105f), false))
                } else {
                    mBinding.endContainer.addView(helper.createIconView(DensityUtils.dp2px(105f), true))
                }
                var treasureResult = item.obj as TreasureResult
                // lucky_uid 0 selects the no-winner text with the prize only.
                if (treasureResult.lucky_uid == 0) {
                    val formatted = TextFormatUtils.format(
                        LocalizedStrings.getInstance().getString(R.string.treasure_none_winner_notice),
                        treasureResult.prize.toString()
                    )
                    spanBuilder.append(formatted)
                } else {
                    val name = treasureResult.lucky_name
                    val template =
                        LocalizedStrings.getInstance().getString(R.string.treasure_winner_notice)
                    val formatted =
                        TextFormatUtils.format(template, name, treasureResult.prize.toString())
                    val span = ForegroundColorSpan(Color.parseColor("#F8C36A"))
                    spanBuilder.append(formatted)
                    // The name is matched with a space on each side, so a name that also appears
                    // inside other words is less likely to be hit. For "Winner Ann got 50", " Ann
                    // " starts at 6 and the span covers 6 to 11, spaces included, hence the plus
                    // 2.
                    val nameIdx = formatted.indexOf(" $name ")
                    spanBuilder.setSpan(
                        span,
                        nameIdx,
                        nameIdx + name.length + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                mBinding.announcementBg.setBackgroundResource(R.drawable.ic_treasure_notice)
            }

            26 -> {
                val view = helper.createGiftImageView()
                mBinding.endContainer.addView(view)
                val formatted = TextFormatUtils.format(
                    App.getStringRes(R.string.egg_break_full_announce), nick,
                    item.coinNum, item.giftName, item.giftNum
                )
                spanBuilder.append(formatted)

                val nickIdx = formatted.indexOf(nick)
                val nickEnd = nickIdx + nick.length
                val coinIdx = formatted.indexOf(item.coinNum.toString())
                val egNameIdx = formatted.indexOf(item.giftName)
                // lastIndexOf takes the final match, so when the count comes after the coin
                // number, a giftNum of 1 is not found inside a coinNum of 100.
                val egNumIdx = formatted.lastIndexOf(item.giftNum.toString())
                // Skips the nick span when nick is empty, since a zero-length span would add
                // nothing.
                if (nickEnd > nickIdx) {
                    spanBuilder.setSpan(
                        CharacterStyle.wrap(highlightSpan), nickIdx, nickEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                spanBuilder.setSpan(
                    CharacterStyle.wrap(highlightSpan), coinIdx, coinIdx + item.coinNum.toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spanBuilder.setSpan(
                    CharacterStyle.wrap(highlightSpan), egNameIdx,
                    egNameIdx + item.giftName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spanBuilder.setSpan(
                    CharacterStyle.wrap(highlightSpan), egNumIdx,
                    egNumIdx + item.giftNum.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                mBinding.announcementBg.setBackgroundResource(R.drawable.ic_egg_break_full_announce_bg)
                // Any exception from the image load is dropped; the text and background are
                // already set.
                try {
                    Glide.with(context).c().load(item.giftUrl).into(view)
                } catch (e: Exception) {
                }
            }

            18 -> {
                val template = App.getStringRes(R.string.lucky_gift_all_room_tips)
                val formatted =
                    TextFormatUtils.format(template, nick, item?.giftName, item?.coinNum)
                spanBuilder.append(formatted)
                val fromIdx = formatted.indexOf(nick)
                val giftIdx = formatted.indexOf(item.giftName)
                val coinIdx = formatted.indexOf(item.coinNum.toString())
                spanBuilder.setSpan(
                    CharacterStyle.wrap(highlightSpan),
                    fromIdx,
                    fromIdx + nick.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spanBuilder.setSpan(
                    CharacterStyle.wrap(highlightSpan),
                    giftIdx,
                    giftIdx + item.giftName.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spanBuilder.setSpan(
                    CharacterStyle.wrap(highlightSpan),
                    coinIdx,
                    coinIdx + item.coinNum.toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                mBinding.announcementBg.setBackgroundResource(R.drawable.ic_live_full_announcement_bg)
            }

            // Requires both fromUser and toUser to be non-null; the !! throws on the main thread
            // otherwise.
            36 -> {
                helper.bindRicherViews(item, mBinding.endContainer, mBinding.startContainer)
                appendHighlightedText(
                    spanBuilder, item.fromUser!!.nick, item.giftName, item.toUser!!.nick
                )
                mBinding.announcementBg.setBackgroundResource(R.drawable.bg_richer_send)
            }
            29 -> {
                // The coin number is turned into a string once and used for both the lookup and
                // the span length.
                val coinStr = item.coinNum.toString()
                val template = App.getStringRes(R.string.notice_music3_win_prize)
                val formatted = TextFormatUtils.format(template, nick, coinStr)
                spanBuilder.append(formatted)
                val nickIdx = formatted.indexOf(nick)
                val coinIdx = formatted.indexOf(coinStr)
                spanBuilder.setSpan(
                    ForegroundColorSpan(App.getColorRes(com.km.tim.R.color.color_FFE88A)), nickIdx,
                    nickIdx + nick.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spanBuilder.setSpan(
                    ForegroundColorSpan(App.getColorRes(com.km.tim.R.color.color_FFE88A)), coinIdx,
                    coinIdx + coinStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                mBinding.announcementBg.setBackgroundResource(R.drawable.bg_notice_three_music)
                // obj must be a JSONArray or null here; other types fail the cast.
                mBinding.endContainer.addView(helper.createPrizeView(item.obj as JSONArray?, item.sendType))
            }
        }
        return spanBuilder
    }

    /**
     * Decodes the tarot background and the drawable with id giftId, then composes them with
     * offsets chosen by screen size and layout direction. The RTL branches for large and medium
     * screens pass identical arguments.
     */
    private fun createGiftBitmap(item: LiveMsgItem): Bitmap {
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_tarot_full_announce_bg)
        val drawableBitmap = BitmapFactory.decodeResource(resources, item.giftId)
        val ccc = if (DeviceUtils.isLargeScreen()) {
            if (ApiConfig.isRtl()) {
                BitmapComposer.compose(
                    context,
                    bitmap,
                    drawableBitmap,
                    R.drawable.ic_tarot_full_announce_bg,
                    bitmap.width,
                    bitmap.height,
                    BigDecimal(0.8).multiply(BigDecimal(bitmap.width)).toInt(),
                    DensityUtils.dp2px(30f),
                    BigDecimal("0.87").multiply(BigDecimal(bitmap.width)).toInt(),
                    DensityUtils.dp2px(67f),
                    drawableBitmap.width, drawableBitmap.height
                )
            } else {
                BitmapComposer.compose(
                    context,
                    bitmap,
                    drawableBitmap,
                    R.drawable.ic_tarot_full_announce_bg,
                    bitmap.width,
                    bitmap.height,
                    DensityUtils.dp2px(47f),
                    DensityUtils.dp2px(28f),
                    DensityUtils.dp2px(78f),
                    DensityUtils.dp2px(68f),
                    drawableBitmap.width, drawableBitmap.height
                )
            }
        } else if (DeviceUtils.isMediumScreen()) {
            if (ApiConfig.isRtl()) {
                BitmapComposer.compose(
                    context,
                    bitmap,
                    drawableBitmap,
                    R.drawable.ic_tarot_full_announce_bg,
                    bitmap.width,
                    bitmap.height,
                    BigDecimal(0.8).multiply(BigDecimal(bitmap.width)).toInt(),
                    DensityUtils.dp2px(30f),
                    BigDecimal("0.87").multiply(BigDecimal(bitmap.width)).toInt(),
                    DensityUtils.dp2px(67f),
                    drawableBitmap.width, drawableBitmap.height
                )
            } else {
                BitmapComposer.compose(
                    context,
                    bitmap,
                    drawableBitmap,
                    R.drawable.ic_tarot_full_announce_bg,
                    bitmap.width,
                    bitmap.height,
                    DensityUtils.dp2px(50f),
                    DensityUtils.dp2px(30f),
                    DensityUtils.dp2px(76f),
                    DensityUtils.dp2px(67f),
                    drawableBitmap.width, drawableBitmap.height
                )
            }

        } else {
            BitmapComposer.compose(
                context,
                bitmap,
                drawableBitmap,
                R.drawable.ic_tarot_full_announce_bg,
                bitmap.width,
                bitmap.height,
                (DensityUtils.dp2px(46f)),
                (DensityUtils.dp2px(28f)),
                (DensityUtils.dp2px(80f)),
                (DensityUtils.dp2px(72f)),
                drawableBitmap.width, drawableBitmap.height
            )
        }
        return ccc
    }


    /**
     * Returns text width over the width left after fixed subtype decorations, rounded half-up to
     * two decimals. Example: if dp2px gives 114 for 38 dp, subType 18 reserves 228 px; on a 1080
     * px screen 852 px remain, and 1500 px of text gives 1500/852 = 1.7605, rounded to 1.76.
     */
    private fun computeTextRatio(item: LiveMsgItem?): Float {
        var fixedContentWidth = when (item?.subType) {
            36 -> {
                DensityUtils.dp2px(104f) + DensityUtils.dp2px(66f)
            }

            29, 34 -> {
                DensityUtils.dp2px(108f) + DensityUtils.dp2px(38f)
            }

            26, 22 -> {
                DensityUtils.dp2px(92f) + DensityUtils.dp2px(38f)
            }

            18 -> {
                DensityUtils.dp2px(38f) + DensityUtils.dp2px(38f)
            }

            else -> 0
        }
        // Measures with tvContent's paint, so it matches the width that setContent gives both text
        // views.
        val width = mBinding.tvContent.paint.measureText(mContent).toInt()
        val textWidth = width
        val availableWidth = DensityUtils.getScreenWidth() - fixedContentWidth
        val ratio = BigDecimal(textWidth)
            .divide(BigDecimal(availableWidth), 2, BigDecimal.ROUND_HALF_UP)
            .toFloat()
        return ratio
    }

    /**
     * Inflation precedes the first attach, so the worker starts here and starts again in
     * onAttachedToWindow only after a detach.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
        visibility = View.GONE
        mHandler = Handler(Looper.getMainLooper(), this)
        val thread = Thread(this, "LiveFull")
        workerThread = thread
        thread.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (detached) {
            // Waits for the interrupted worker to exit before resetting the flags, so two loops
            // never take from the same queue.
            workerThread?.join()
            detached = false
            ready = true
            val thread = Thread(this, "LiveFull")
            workerThread = thread
            thread.start()
        }
        observeViewModels()
    }

    /**
     * Clears pending items and both handlers' callbacks, then interrupts the worker, which is
     * blocked in take or sleeping.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        System.out.print("Live Full onDetachedFromWindow")
        helper.release()
        queue.clear()
        mainHandler.removeCallbacksAndMessages(null)
        mHandler.removeCallbacksAndMessages(null)
        // The removed slide-out would have hidden the view; the dropped item is hidden here instead.
        visibility = View.GONE
        currentItem = null
        // An interrupt during take sets detached and ready in run; one during sleep escapes to the
        // outer catch and ends the loop.
        workerThread?.interrupt()
        detached = true
    }

    /**
     * Polls every 500 ms and only takes a new item after ready returns to true, so at most one
     * item is in flight between this thread and the UI.
     */
    override fun run() {
        try {
            while (!detached) {
                if (ready) {
                    ready = false
                    try {
                        // take blocks until an item arrives or the thread is interrupted, so an
                        // empty queue just parks this thread.
                        currentItem = queue.take()
                        currentItem?.let {
                            val msg = Message.obtain()
                            msg.obj = it
                            mHandler.sendMessage(msg)
                        }
                    } catch (e: InterruptedException) {
                        Log.w("LiveFull", Thread.currentThread().name + " was interrupted")
                        detached = true
                        ready = true
                    }
                }
                Thread.sleep(500)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides other users' items when the clean-screen value is true, treating a missing value as
     * false. Both text views get a width equal to the measured text, so the line stays on one row
     * for the scroll.
     */
    fun setContent(content: SpannableStringBuilder) {
        if (currentItem?.fromUser?.uid == UserSession.getUid()) {

            System.out.print("是自己发送的礼物2")
        } else {
            System.out.print("不是自己发送的礼物2")
            val screenVisibility = LiveDataUtils.getValueNotNull(liveViewModel.getCleanScreenData(), false)
            if (screenVisibility) {
                visibility = View.GONE
                System.out.print("清屏2")
            } else {
                visibility = View.VISIBLE
                System.out.print("非清屏2")
            }
        }
        mBinding.tvContent.layoutParams.width =
            mBinding.tvContent.paint.measureText(content.toString()).toInt()
        mBinding.tvContent.setText(content)

        mBinding.tvContentAgain.layoutParams.width =
            mBinding.tvContent.paint.measureText(content.toString()).toInt()
        mBinding.tvContentAgain.setText(content)
        mContent = content.toString()
    }
}
