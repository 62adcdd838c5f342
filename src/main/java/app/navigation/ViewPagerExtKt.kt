/*
 * Pager helpers. One scrolls a ViewPager2 to a page with a timed animation by feeding animator
 * deltas into a fake drag. The others install a FragmentStateAdapter whose pages come from lazies,
 * owned by either a fragment or an activity.
 */
package app.navigation

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

/**
 * @param duration  毫秒单位
 * @param pagePxWidth  设置的 ViewPager2 的 width
 */
fun ViewPager2.setCurrentItemSmooth(
    item: Int,
    duration: Long,
    interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    pagePxWidth: Int = width
) {
    val previousValue = Ref.IntRef()
    // The total distance is the page difference times the page width. Moving from page 1 to page 3
    // at width 1080 animates 0 to 2160; moving backwards gives a negative end.
    ValueAnimator.ofInt(0, (item - currentItem) * pagePxWidth).apply {
        // On every frame, only the pixels added since the last frame are dragged, with
        // previousValue holding the last value.
        addUpdateListener { applyFakeDrag(previousValue, this@setCurrentItemSmooth, valueAnimator = it) }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The fake drag must be open before the first frame's fakeDragBy. A cancel still
                // reaches onAnimationEnd through ValueAnimator, so the drag is closed there too.
                this@setCurrentItemSmooth.beginFakeDrag()
            }

            override fun onAnimationEnd(animation: Animator) {
                this@setCurrentItemSmooth.endFakeDrag()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        this.interpolator = interpolator
        this.duration = duration
        start()
    }
}

private fun applyFakeDrag(
    previousValue: Ref.IntRef,
    viewPager: ViewPager2,
    valueAnimator: ValueAnimator
) {
    val currentValue = valueAnimator.animatedValue as Int
    // Frames at 0, 300 and 700 give deltas of 300 and 400. The sign is flipped so that a positive
    // distance drags toward higher pages.
    val currentPxToDrag = (currentValue - previousValue.element).toFloat()
    viewPager.fakeDragBy(-currentPxToDrag)
    // Without this update the next delta would be counted from an older value and the pager would
    // overshoot.
    previousValue.element = currentValue
}

/** The pages of a pager inside a fragment (a sheet's tabs): the same lazies, owned by [host]. */
fun ViewPager2.setFragments(host: Fragment, vararg lazy: Lazy<Fragment>) {
    // The host fragment owns the adapter's fragments, so the pages live within that fragment's
    // lifecycle rather than the activity's.
    adapter = object : FragmentStateAdapter(host) {
        override fun getItemCount(): Int = lazy.size

        // A Lazy keeps its first value, so if the adapter asks for the same position again it gets
        // the same Fragment instance.
        override fun createFragment(position: Int): Fragment = lazy[position].value
    }
}

fun ViewPager2.setFragments(ac: FragmentActivity, vararg lazy: Lazy<Fragment>) {
    // The same as the fragment variant, except that the activity owns the page fragments.
    val adapter = object : FragmentStateAdapter(ac) {
        override fun getItemCount(): Int {
            return lazy.size
        }

        override fun createFragment(position: Int): Fragment {
            return lazy[position].value
        }
    }
    setAdapter(adapter)
}
