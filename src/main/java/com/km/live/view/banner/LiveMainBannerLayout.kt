/*
 * A banner carousel view that inflates a ViewPager2 layout into itself, fills it through
 * BannerAdapter and moves to the next page every five seconds. A java.util.Timer fires the ticks
 * on its own thread, and each tick launches a coroutine on the view tree's lifecycleScope before
 * touching the pager. The task is started in onFinishInflate, cancelled on detach and scheduled
 * again on reattach. Tapping a banner opens its url, with a time stored on the image view used to
 * drop repeated taps.
 */
package com.km.live.view.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.km.live.R
import kotlinx.coroutines.launch
import app.image2.ImageLoader
import app.image2.ImageRequest
import app.live.databinding.ShapeImageBinding
import app.live.databinding.ViewPagerBinding
import app.photo.adapter.BindingListAdapter
import app.photo.adapter.BindingViewHolder
import app.search.SearchApi.BannerBean
import app.navigation.getTagLong
import app.navigation.openWebPageWithDefaults
import app.navigation.setCurrentItemSmooth
import app.navigation.setTagLong
import app.navigation.show
import java.util.Timer
import java.util.TimerTask

class LiveMainBannerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Passing true for attachToRoot adds the inflated layout as a child of this ConstraintLayout;
     * being lazy, inflation happens on first access in onFinishInflate.
     */
    private val binding: ViewPagerBinding by lazy {
        DataBindingUtil.inflate<ViewPagerBinding>(
            LayoutInflater.from(context),
            R.layout.layout_live_main_banner,
            this,
            true
        )
    }
    private val timer: Timer by lazy { Timer() }
    private var timerTask: TimerTask? = null
    private val adapter: BannerAdapter by lazy {
        BannerAdapter(context, R.layout.item_live_main_banner)
    }

    fun setData(data: List<BannerBean>) {
        adapter.setItems(data)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Only ACTION_DOWN is handled, so parents are asked not to intercept before a horizontal
        // swipe can start.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // 按下的时候不拦截事件
                requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // timerTask is null only before startTimer has ever run; after a detach it still holds the
        // cancelled task, so reattaching schedules a fresh one.
        if (timerTask != null) {
            startTimer()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops future ticks until the view is attached again.
        timerTask?.cancel()
        // purge drops cancelled tasks from the timer queue; the Timer itself is kept for later
        // reuse.
        timer.purge()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.root.show()
        initViewPager()
        startTimer()
    }

    private fun startTimer() {
        // A cancelled TimerTask cannot be scheduled again, so the old one is cancelled and a new
        // object is built, which keeps only one task ticking.
        timerTask?.cancel()
        val task = object : TimerTask() {
            override fun run() {
                // If no lifecycle owner is found the tick is skipped; otherwise the pager is
                // changed from the main-thread coroutine rather than the timer thread.
                this@LiveMainBannerLayout.findViewTreeLifecycleOwner()
                    ?.lifecycleScope
                    ?.launch {
                        if (visibility == View.VISIBLE && isAttachedToWindow && adapter.itemCount > 0) {
                            val nextItem = binding.viewPager.currentItem + 1
                            // With 3 items at page 2, nextItem is 3 and not below 3, so the pager
                            // jumps back to 0 without animation; other pages slide over 300 ms.
                            if (nextItem < adapter.itemCount) {
                                binding.viewPager.setCurrentItemSmooth(nextItem, 300L)
                            } else {
                                binding.viewPager.setCurrentItem(0, false)
                            }
                        }
                    }
            }
        }
        timerTask = task
        // The first tick comes 5 s after scheduling, then one every 5 s.
        timer.schedule(task, 5_000, 5_000)
    }

    private fun initViewPager() {
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(PageChangeListener())
    }

    class BannerAdapter(
        private val context: Context,
        layoutResId: Int
    ) : BindingListAdapter<BannerBean>(layoutResId) {

        override fun bindItemAt(item: BannerBean, holder: BindingViewHolder, position: Int) {
            val binding = holder.getBinding<ShapeImageBinding>()
            ImageLoader.getInstance().displayUrl(
                binding.image,
                item.image,
                ImageRequest.Builder()
                    .setErrorResId(R.drawable.shape_e7e7e7_r12)
                    .setFallbackResId(R.drawable.shape_e7e7e7_r12)
                    .setPlaceholderResId(R.drawable.shape_e7e7e7_r12)
                    .build()
            )
            // A new listener is made on each bind, carrying this item and a 700 ms window.
            binding.image.setOnClickListener(BannerItemClickListener(binding.image, 700L, context, item))
        }

        class BannerItemClickListener(val target: View, val time: Long, val context: Context, val item: BannerBean) : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                val tagLong = target.getTagLong()
                // With a stored time of 1000, a tap at 1500 gives 500, not over 700, and is
                // ignored, while a tap at 1800 gives 800 and opens the url; Checkable targets
                // always pass.
                if ((currentTimeMillis - tagLong > time) || (target is Checkable)) {
                    target.setTagLong(currentTimeMillis)
                    context.openWebPageWithDefaults(item.url)
                }
            }

        }
    }

    class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {

        }
    }

}
