/*
 * Shows the live tabs as a wrapping flexbox grid inside a panel that collapses with a height
 * animation. The selected index lives in HomeViewModel.selectedTab, and each bind reads it to set
 * the tab's weight and activated state. Tapping a tab writes its position there, rebinds all tabs
 * and collapses the panel. A tap on the panel itself also collapses it. setHomeViewModel must be
 * called before any tab is bound or tapped, because mHomeViewModel is lateinit.
 */
package com.quavovo.solrivo.widgets.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.google.android.flexbox.FlexboxLayoutManager
import com.km.core.view.HSingTextXView
import com.km.solrivo.R
import com.quavovo.solrivo.model.LiveTab

import app.photo.adapter.BindingListAdapter as BaseFeedAdapter
import app.photo.adapter.BindingViewHolder as LiveFeedViewHolder
import anim.SimpleAnimatorListener
import viewmodel.HomeViewModel

import databinding.ItemLiveTabBinding
import databinding.LiveTabViewBinding

class LiveTabView @JvmOverloads constructor(context: Context, set: AttributeSet? = null) : FrameLayout(
    context,
    set
), View.OnClickListener {

    private val binding: LiveTabViewBinding
    /**
     * Read in bindItemAt and written on tab taps, so it must be set before the adapter is given
     * data.
     */
    private lateinit var mHomeViewModel: HomeViewModel
    private val adapter: BaseFeedAdapter<LiveTab> = object : BaseFeedAdapter<LiveTab>(R.layout.item_live_tab) {
        override fun bindItemAt(item: LiveTab, holder: LiveFeedViewHolder, i: Int) {
            val binding = holder.getBinding() as ItemLiveTabBinding
            binding.tvTab.text = item.tag

            val selected = mHomeViewModel.selectedTab.value

            // With selectedTab = 2, only item 2 is MEDIUM and activated, and the rest are REGULAR.
            // When the value is null, no item matches, so every item is REGULAR and not activated.
            binding.tvTab.textWight = if (selected == null || selected != i) HSingTextXView.TextWeight.REGULAR
            else HSingTextXView.TextWeight.MEDIUM
            binding.tvTab.isActivated = mHomeViewModel.selectedTab.value == i
        }
    }

    init {
        binding = LiveTabViewBinding.inflate(LayoutInflater.from(context), this, true)

        setOnClickListener(this)
        // Hands this listener to the layout's data binding variable, so views bound to it also
        // collapse the panel.
        binding.click = this

        // Only the position is used; the item itself is ignored.
        adapter.setOnItemClickListener { item, position ->
            mHomeViewModel.selectedTab.value = position
            // A full rebind is needed so the previously selected tab loses its medium weight and
            // activated state.
            adapter.notifyDataSetChanged()
            hideTabs()
        }

        // In Flexbox constants these values mean row direction, wrapping on, and items packed at
        // the start on both axes.
        val lp = FlexboxLayoutManager(context)
        lp.flexDirection = 0
        lp.flexWrap = 1
        lp.justifyContent = 0
        lp.alignItems = 0
        binding.rvTabs.layoutManager = lp
        binding.rvTabs.adapter = adapter
    }

    private fun animateVisibility(visibility: Boolean, onEnd: (() -> Unit)?) {
        // Posting waits for the container's pending layout, so its current height is read
        // afterwards.
        binding.container.post {
            startAnimation(this, visibility, onEnd)
        }
    }

    /**
     * Animates the container's height over 200 ms. When showing, it runs from 0 to the laid-out
     * height; when hiding, it runs from that height to 0. For example, a 300 px container
     * collapses from 300 to 0.
     */
    private fun startAnimation(view: LiveTabView, visibility: Boolean, onEnd: (() -> Unit)?) {
        val lp = view.binding.container.layoutParams as MarginLayoutParams
        view.binding.container.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        val height = view.binding.container.height
        val startHeight = if (visibility) 0 else height
        val endHeight = if (visibility) height else 0
        val animator = ValueAnimator.ofInt(startHeight, endHeight)
        animator.duration = 200
        animator.addUpdateListener { updateHeight(lp, view, it) }

        animator.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // The view is made visible at the start, so an expanding panel can be seen as it
                // grows.
                view.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!visibility) {
                    // After a collapse, the height returns to WRAP_CONTENT so later layouts get
                    // the full size. onEnd then hides the view, so the reset is not seen.
                    lp.height = MarginLayoutParams.WRAP_CONTENT
                    view.binding.container.layoutParams = lp
                }
                onEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                // A cancel still runs onEnd but leaves the height where the animation stopped.
                onEnd?.invoke()
            }
        })
        animator.start()
    }

    private fun updateHeight(lp: MarginLayoutParams, view: LiveTabView, animator: ValueAnimator) {
        // Writing the params back each frame triggers a relayout at the new height.
        lp.height = animator.animatedValue as Int
        view.binding.container.layoutParams = lp
    }

    /**
     * After the collapse, the background is cleared and the view becomes INVISIBLE, so it still
     * keeps its space in the parent.
     */
    fun hideTabs() {
        animateVisibility(false) {
            setBackgroundColor(Color.TRANSPARENT)
            visibility = View.INVISIBLE
        }
    }

    override fun onClick(view: View?) {
        hideTabs()
    }

    fun setHomeViewModel(viewModel: HomeViewModel) {
        mHomeViewModel = viewModel
    }
}
