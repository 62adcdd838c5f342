package com.km.live.view.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import app.image2.ImageLoader
import app.live.databinding.AbstractAvatarImageBinding
import app.live.databinding.BannerBindingBase
import app.media.ui.singleClick
import app.navigation.openWebPageWithDefaults
import app.photo.adapter.BindingListAdapter
import app.photo.adapter.BindingViewHolder
import app.search.SearchApi.BannerBean
import com.km.live.R

/**
 * The live room's banner: a pager of the room's banners, one image each that opens its link when
 * tapped, with a dot indicator. While attached it turns to the next page every 5 s, and back to the
 * first after the last.
 */
class LiveBannerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: BannerBindingBase = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.layout_live_banner_view,
        this,
        true
    )

    private val adapter = object : BindingListAdapter<BannerBean>(R.layout.item_live_banner) {
        override fun bindItem(item: BannerBean, holder: BindingViewHolder) {
            val image = holder.getBinding<AbstractAvatarImageBinding>().image
            ImageLoader.getInstance().displayUrl(image, item.image)
            // Taps within 700 ms of the last accepted one are dropped.
            image.singleClick(700L) { it.context.openWebPageWithDefaults(item.url) }
        }
    }

    private val autoScroll = object : Runnable {
        override fun run() {
            val count = adapter.itemCount
            if (count > 0) {
                val next = binding.viewPager.currentItem + 1
                if (next < count) {
                    binding.viewPager.setCurrentItem(next, true)
                } else {
                    binding.viewPager.setCurrentItem(0, false)
                }
            }
            postDelayed(this, AUTO_SCROLL_MS)
        }
    }

    init {
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.bannerIndicator.setSelection(position)
            }
        })
    }

    /** Shows [data] from its first page. */
    fun setData(data: List<BannerBean>) {
        adapter.items.clear()
        adapter.items.addAll(data)
        adapter.notifyDataSetChanged()
        binding.bannerIndicator.setItemCount(data.size)
        binding.viewPager.setCurrentItem(0, false)
        binding.bannerIndicator.setSelection(0)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        removeCallbacks(autoScroll)
        postDelayed(autoScroll, AUTO_SCROLL_MS)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(autoScroll)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val AUTO_SCROLL_MS = 5_000L
    }
}
