/*
 * Bottom dialog with two tabbed pages, LiveBlackFragment and LiveBlockFragment, both built for the
 * room type stored in the dialog's arguments. newInstance writes that type into the arguments, and
 * initView fills a ViewPager2 with the two pages and a CommonNavigator tab strip labelled from
 * titles. The strip and the pager are then bound to each other. The data-binding layout is
 * inflated once, lazily, and returned as the dialog's view from onCreateView.
 */
package com.km.live.ui.block

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.util.DisplayUtils
import com.km.core.dialog.base.BottomDialogFragment
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.view.indicator.ThicknessTransitionPagerTitleView
import com.km.live.R
import session.UserSession
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import app.live.databinding.DialogLiveBlackBinding
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import app.navigation.bindMagicIndicator
import app.navigation.toRoundedPx

class LiveBlackDialog : BottomDialogFragment() {

    // Room type passed in the arguments, falling back to a live room
    private val roomType: RoomTypeEnum by lazy {
        // Null arguments, or no value under the key, fall through to RoomTypeEnum.Live.
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("extra_room_type", RoomTypeEnum::class.java)
            } else {
                args.getParcelable<RoomTypeEnum>("extra_room_type")
            }
        } ?: RoomTypeEnum.Live
    }

    override fun initView() {
        super.initView()

        // Order matters: index 0 is the black page and index 1 the block page, matching titles at
        // the same indexes.
        val fragments = arrayListOf<Fragment>(
            LiveBlackFragment.newInstance(roomType),
            LiveBlockFragment.newInstance(roomType)
        )

        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size
            // Returns the instance prebuilt in the list, so each position always maps to the same
            // fragment object.
            override fun createFragment(position: Int): Fragment = fragments[position]
        }

        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The tab count comes from titles, not fragments, so both lists must keep the same
            // two-item size.
            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context, position: Int): IPagerTitleView =
                ThicknessTransitionPagerTitleView(context).apply {
                    normalColor = UserSession.getColor(R.color.color_8E8593)
                    selectedColor = UserSession.getColor(R.color.color_111520)
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                    text = titles[position]
                    // Tapping a tab moves the pager to the same index, for example tab 1 to the
                    // block page.
                    setOnClickListener { binding.viewPager.currentItem = position }
                }

            override fun getIndicator(context: Context): IPagerIndicator =
                LinePagerIndicator(context).apply {
                    // In exact mode the line uses lineWidth, so the underline stays 29dp wide
                    // whatever the title's width.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineHeight = DisplayUtils.dpToPx(3f).toFloat()
                    lineWidth = DisplayUtils.dpToPx(29f).toFloat()
                    yOffset = DisplayUtils.dpToPx(4f).toFloat()
                    roundRadius = DisplayUtils.dpToPx(3f).toFloat()
                    setColors(UserSession.getColor(R.color.color_F02436))
                }

        }
        binding.indicator.navigator = commonNavigator
        binding.indicator.bindMagicIndicator(binding.viewPager)
    }

    /**
     * The height is fixed rather than measured from the content.
     */
    override fun getDialogHeight(): Int = 448.toRoundedPx()

    /**
     * It is inflated with no parent and not attached. Because it is lazy, onCreateView and
     * initView share the one instance.
     */
    private val binding: DialogLiveBlackBinding by lazy {
        DataBindingUtil.inflate(layoutInflater, R.layout.dialog_live_black, null, false)
    }

    private val titles: ArrayList<String> by lazy {
        arrayListOf(
            UserSession.getString(R.string.live_black),
            UserSession.getString(R.string.live_block)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View = binding.root

    companion object {
        fun newInstance(type: RoomTypeEnum): LiveBlackDialog =
            LiveBlackDialog().apply {
                // This key must match the one roomType reads back.
                arguments = bundleOf("extra_room_type" to type)
            }
    }
}
