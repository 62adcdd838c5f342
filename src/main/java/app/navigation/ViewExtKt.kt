/*
 * View and ViewPager2 helpers: finding the hosting FragmentActivity, storing a Long under a fixed
 * tag key, and driving a MagicIndicator from pager callbacks.
 */
package app.navigation

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * 查找 View 所属的 [FragmentActivity].
 *
 * 如果 View 没有依附在 [FragmentActivity] 上, 返回 null.
 */
val View.findFragmentActivity: FragmentActivity?
    get() {
        var context: Context? = context
        // The loop unwraps one ContextWrapper layer per pass. It stops with null at the first
        // context that is not a wrapper.
        while (context is ContextWrapper) {
            if (context is FragmentActivity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

/**
 * A missing tag, or a tag that is not a Long, reads as 0L, so a stored 0 cannot be told apart from
 * no tag.
 */
inline fun <reified T : View> T.getTagLong(): Long =
    getTag(1099233488) as? Long ?: 0L

inline fun <reified T : View> T.setTagLong(long: Long) {
    setTag(1099233488, long)
}

/**
 * 给ViewPager2
 * 绑定顶部 MagicIndicator
 */
fun MagicIndicator.bindMagicIndicator(viewpager: ViewPager2) {
    // Each of the three pager events is passed on unchanged to the indicator's matching method, so
    // the indicator follows swipes as well as programmatic page changes.
    viewpager.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
        override fun onPageScrollStateChanged(state: Int) {
            this@bindMagicIndicator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            this@bindMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            this@bindMagicIndicator.onPageSelected(position)
        }
    })
}
