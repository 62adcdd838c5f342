/*
 * Shows a banner carousel: after inflation it builds a pager and a dot indicator over one shared
 * banner list, and on attach it observes the banner view model and starts auto-scrolling. Each
 * emitted list refills that shared list, shows or hides the whole view, jumps back to page zero
 * and restarts a five-second handler that bounces between the first and last page. onFinishInflate
 * must have run before attach or measure, since both read lateinit fields that initViews sets. The
 * two public layout methods place the indicator below or above the pager and switch adapter
 * looping.
 */
package com.quavovo.solrivo.live.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import adapter.BannerPagerAdapter
import com.km.core.model.Banner
import com.km.core.view.RTLSupportViewPager
import com.km.solrivo.R
import com.quavovo.solrivo.App
import com.quavovo.solrivo.widgets.views.CirclePageIndicator
import extensions.coroutineScope
import extensions.lifecycleOwner
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import util.DensityUtils
import app.util.StatusBarUtils
import viewmodel.LiveBannerViewModel
import vo.LiveViewModel

class LiveBannerLayout: ConstraintLayout {
    private lateinit var mViewPager: RTLSupportViewPager
    private lateinit var mIndicator: CirclePageIndicator

    /**
     * Created or fetched from the shared store only on first access, which happens in
     * startObserving.
     */
    private val liveBannerViewModelLazy: Lazy<LiveBannerViewModel> = ViewModelLazy(LiveBannerViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
    private val mLiveBannerViewModel get() = liveBannerViewModelLazy.value

    private val liveViewModelLazy: Lazy<LiveViewModel> = ViewModelLazy(LiveViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
    private val mLiveViewModel get() = liveViewModelLazy.value

    private lateinit var mBannerAdapter: BannerPagerAdapter
    /**
     * Either 1 or -1; each tick adds it to the current page index.
     */
    private var pageDirection = 1
    /**
     * The adapter holds this same instance, so setBannerList mutates it in place and it must never
     * be reassigned.
     */
    private val banners = ArrayList<Banner>()
    /**
     * Stops a second attach from registering duplicate observers on the same lifecycle owner.
     */
    private var observing = false

    companion object {
        const val HIDDEN_VISIBILITY = View.GONE
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // 每5秒翻一页，到首页或末页时反向
    @SuppressLint("HandlerLeak")
    private val autoScrollHandler = object : Handler() {
        // With three pages the index runs 0,1,2,1,0,1 and so on: direction turns +1 at page 0 and
        // -1 at the last page. Each tick reschedules itself with what 0, so clearing the handler's
        // messages ends the chain.
        override fun handleMessage(msg: Message) {
            val currentItem = mViewPager.currentItem
            if (currentItem == 0) {
                pageDirection = 1
            } else if (currentItem == (mBannerAdapter.count - 1)) {
                pageDirection = -1
            }
            mViewPager.currentItem = currentItem + pageDirection
            sendEmptyMessageDelayed(0, 5000)
        }
    }

    private fun startObserving() {
        if (observing) return
        observing = true
        // Every emitted list, including null, goes straight through setBannerList.
        mLiveBannerViewModel.bannerList.observe(lifecycleOwner) {
            setBannerList(it)
        }
        mLiveViewModel.liveUpdate.observe(lifecycleOwner) {
        }
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_live_room_banner, this, true)
        // The inflated layout must hold these ids from the login module's resource class.
        mViewPager = findViewById(com.km.login.R.id.viewpager)
        mIndicator = findViewById(com.km.login.R.id.indicator)

        mBannerAdapter = BannerPagerAdapter(coroutineScope, banners)
        mViewPager.adapter = mBannerAdapter
        mViewPager.currentItem = 0

        with(mIndicator) {
            setRadius(DensityUtils.dp2px(2f))
            setBetween(DensityUtils.dp2px(4f))
            setViewPager(this@LiveBannerLayout.mViewPager)
        }

        // Pushes the content below the status bar, only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setPaddingRelative(0, StatusBarUtils.getStatusBarHeight(App.getInstance()), 0, 0)
        }
    }

    private fun startAutoScroll() {
        // Clearing any pending tick first keeps repeated calls from running two timers that would
        // turn pages twice per interval.
        autoScrollHandler.removeMessages(0)
        // With zero or one page no timer is scheduled.
        if (mBannerAdapter.count > 1) {
            autoScrollHandler.sendEmptyMessageDelayed(
                0,
                5000
            )
        }
    }

    private fun stopAutoScroll() {
        // A null token drops every pending message and callback, ending the self-rescheduling
        // loop.
        autoScrollHandler.removeCallbacksAndMessages(null)
    }

    private fun setBannerList(list: List<Banner>?) {
        banners.clear()
        list?.let {
            banners.addAll(it)
        }
        // A null or empty list hides the view and stops the timer; the adapter is still notified
        // so the pager drops the old pages.
        if (banners.isEmpty()) {
            visibility = HIDDEN_VISIBILITY
            stopAutoScroll()
            mBannerAdapter.notifyDataSetChanged()
        } else {
            visibility = VISIBLE;
            mBannerAdapter.notifyDataSetChanged()
            // Jumping to page 0 without animation makes the next tick set direction to +1.
            mViewPager.setCurrentItem(0, false)
            startAutoScroll()
        }

        // One banner hides the indicator and more show it; with none its visibility is left as is,
        // since the whole view is already gone.
        if (banners.size == 1) {
            mIndicator.visibility = GONE;
        } else if (banners.size > 1) {
            mIndicator.visibility = VISIBLE;
            mIndicator.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    fun layoutForBottomIndicator() {
        with(mViewPager.layoutParams as ConstraintLayout.LayoutParams) {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.UNSET
            bottomMargin = DensityUtils.dp2px(7f)
            topMargin = DensityUtils.dp2px(7f)
            mViewPager.layoutParams = this
        }

        with(mIndicator.layoutParams as ConstraintLayout.LayoutParams) {
            topToTop = ConstraintLayout.LayoutParams.UNSET
            topToBottom = com.km.login.R.id.viewpager
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToTop = ConstraintLayout.LayoutParams.UNSET
            topMargin = DensityUtils.dp2px(3f)
            bottomMargin = 0
            mIndicator.layoutParams = this
        }

        // Re-setting the adapter after removing the pager's children makes the pager rebuild its
        // pages in the new looping mode, and the indicator is bound again to match.
        mBannerAdapter.looping = true
        mViewPager.removeAllViews()
        mViewPager.adapter = mBannerAdapter
        mIndicator.setViewPager(mViewPager)
    }

    fun layoutForTopIndicator() {
        with(mViewPager.layoutParams as ConstraintLayout.LayoutParams) {
            bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomMargin = DensityUtils.dp2px(7f)
            topMargin = DensityUtils.dp2px(7f)
            mViewPager.layoutParams = this
        }

        with(mIndicator.layoutParams as ConstraintLayout.LayoutParams) {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = ConstraintLayout.LayoutParams.UNSET
            bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            bottomToTop = com.km.login.R.id.viewpager
            topMargin = 0
            bottomMargin = DensityUtils.dp2px(3f)
            mIndicator.layoutParams = this
        }

        // Same rebuild as the bottom layout, but with looping turned off.
        mBannerAdapter.looping = false
        mViewPager.removeAllViews()
        mViewPager.adapter = mBannerAdapter
        mIndicator.setViewPager(mViewPager)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        //多于一页时开始自动滑动
        if (mBannerAdapter.count > 1) {
            startAutoScroll()
        }
        startObserving()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
        // Detaching stops the timer and releases the adapter; the observers stay registered.
        mBannerAdapter.release()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            return;
        }
        initViews()
    }

    private var lastHeight = 0
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val indicatorHeight = mIndicator.measuredHeight
        val selfHeight = measuredHeight
        // Runs only after the indicator has a height and when this view's height changed, so the
        // second measure below does not recalculate again.
        if (indicatorHeight > 0 && lastHeight != selfHeight) {
            lastHeight = measuredHeight
            // 轮播区域高度为自身高度减去指示器高度（最多110.33dp），宽度不超过高度的0.695倍
            var btmOfTopOfed = selfHeight - indicatorHeight
            var waitWidth = DensityUtils.dp2px(76.67f)
            if (btmOfTopOfed > DensityUtils.dp2px(110.33f)) {
                btmOfTopOfed = DensityUtils.dp2px(110.33f)
                waitWidth = (btmOfTopOfed * 0.695f).toInt()
            } else if ((waitWidth / 0.695f).toInt() > btmOfTopOfed) {
                waitWidth = (btmOfTopOfed * 0.695f).toInt()
            }

            mViewPager.layoutParams.also {
                it.width = waitWidth;
                it.height = btmOfTopOfed;
                mViewPager.layoutParams = it
            }
            // Measures again so the pager takes its new width and height in this same pass.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
