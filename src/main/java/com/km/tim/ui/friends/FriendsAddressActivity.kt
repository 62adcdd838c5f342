/*
 * Shows a toolbar over a three-page pager with a tab bar. onCreate inflates the layout into
 * binding, then initTopBar places and wires the toolbar and calls initViewPager, so binding must
 * be set before either of them runs. The pager holds three prebuilt fragments. A CommonNavigator
 * draws one title per entry of tabTitles above a fixed-width line indicator, and tapping a title
 * moves the pager to that index. The back icon closes the activity through a listener that drops
 * rapid repeat taps.
 */
package com.km.tim.ui.friends

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.km.core.base.BasicActivity
import com.km.core.view.indicator.ThicknessTransitionPagerTitleView
import com.km.tim.R
import app.databinding2.TabPagerBaseBinding
import app.navigation.bindMagicIndicator
import app.navigation.getTagLong
import app.navigation.stringRes
import app.navigation.setTagLong
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import session.UserSession
import app.util.DisplayUtils
import app.util.StatusBarUtils

class FriendsAddressActivity : BasicActivity() {
    private lateinit var binding: TabPagerBaseBinding
    /**
     * Built on first read, which is the navigator's getCount call. Its three entries pair by index
     * with the three fragments, so both lists must keep the same length and order.
     */
    private val tabTitles by lazy { createDefaultSortTitles() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= DataBindingUtil.setContentView(this, R.layout.activity_friends_address)
        initTopBar()
    }

    private fun initTopBar() {
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        // The cast assumes the toolbar's parent gives it params that carry margins; otherwise it
        // throws ClassCastException.
        val layoutParams = binding.toolBar.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the toolbar down by the status bar height so it starts below the status bar.
        layoutParams.topMargin = statusBarHeight
        // Reassigning the params makes the view request a new layout with the changed margin.
        binding.toolBar.layoutParams = layoutParams
        binding.tvTitle.text = stringRes(R.string.chat_friends_address_list)
        binding.ivBack.setOnClickListener(DebouncedClickListener(binding.ivBack, 700L, this))
        initViewPager()
    }

    private fun initViewPager() {
        val f=FriendsAddressFragment
        val fragments = arrayListOf<Fragment>(f.newPageOne(), f.newPageTwo(), f.newPageThree())
        binding.viewpager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size
            override fun createFragment(position: Int): Fragment = fragments[position]
        }

        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting
        // them scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = tabTitles.size

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    // MODE_EXACTLY draws the line at the fixed lineWidth below rather than at the
                    // title's width.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineHeight = DisplayUtils.dpToPx(3f).toFloat()
                    lineWidth = DisplayUtils.dpToPx(29f).toFloat()
                    yOffset = DisplayUtils.dpToPx(4f).toFloat()
                    roundRadius = DisplayUtils.dpToPx(3f).toFloat()
                    setColors(UserSession.getColor(R.color.color_F02436))
                    yOffset = 0f
                }
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ThicknessTransitionPagerTitleView(context).apply {
                    normalColor = UserSession.getColor(R.color.color_999999)
                    selectedColor = UserSession.getColor(R.color.color_111520)
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                    text = tabTitles[index]
                    setOnClickListener { 
                        binding.viewpager.currentItem = index
                    }
                }
            }
        }
        binding.indicator.navigator = commonNavigator
        binding.indicator.bindMagicIndicator(binding.viewpager)
    }

    private fun createDefaultSortTitles(): ArrayList<String> {
        return arrayListOf(
            UserSession.getString(R.string.default_sort),
            UserSession.getString(R.string.sort_for_distance),
            UserSession.getString(R.string.sort_for_online)
        )
    }

    // Ignores clicks that come within clickInterval ms of the last accepted one; Checkable views always pass.
    private class DebouncedClickListener(
        private val targetView: View,
        private val clickInterval: Long,
        private val activity: FriendsAddressActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val nowTime = System.currentTimeMillis()
            val lastClickTime = targetView.getTagLong()
            // Worked example with clickInterval 700: if the last accepted tap was at 1000 ms, a
            // tap at 1500 ms gives 500, which is not above 700, so it is ignored; a tap at 1800 ms
            // gives 800 and closes the activity.
            if (nowTime - lastClickTime > clickInterval||targetView is Checkable) {
                // Stores this tap's time on the view so the next tap is measured against it.
                targetView.setTagLong(nowTime)
                (targetView as ImageView).run{
                    activity.finish()
                }
            }
        }
    }
}
