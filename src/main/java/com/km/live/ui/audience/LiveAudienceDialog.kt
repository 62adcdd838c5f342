/*
 * A bottom dialog that shows two tabs, a contribution list and an online-audience list, for one
 * room type. newInstance stores the room type in the arguments, and roomType reads it back lazily
 * and hands it to both child fragments. onViewCreated calls setupTabs, which gives a ViewPager2
 * its two pages and builds a CommonNavigator whose titles and underline follow the same pager. The
 * binding is created lazily, so onCreateView and setupTabs share one view tree.
 */
package com.km.live.ui.audience

import android.os.Build
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.live.databinding.IndicatorPagerBaseBinding
import app.util.DisplayUtils
import com.km.core.dialog.base.BottomDialogFragment
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.view.indicator.ThicknessTransitionPagerTitleView
import com.km.live.R
import navigation.ResUtils
import app.navigation.bindMagicIndicator
import app.navigation.dp
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 观众底部弹窗
 */
class LiveAudienceDialog : BottomDialogFragment() {

    companion object {
        /**
         * Both newInstance and roomType must use this same key, or the type is lost and roomType
         * falls back to Live.
         */
        private const val KEY_ROOM_TYPE = "extra_room_type"

        /**
         * 创建一个新的实例，并带上房间类型的参数
         * @param type 房间类型
         * @return LiveAudienceDialog 实例
         */
        fun newInstance(type: RoomTypeEnum) = LiveAudienceDialog().apply {
            arguments = bundleOf(KEY_ROOM_TYPE to type)
        }
    }

    // 重写高度
    override fun getContentHeight(): Int {
        // Fixed dialog content height; the dp extension converts 450 density-independent units to
        // pixels.
        return 450.dp
    }

    // 房间类型
    private val roomType: RoomTypeEnum by lazy {
        arguments?.let {
            // API 33 added the typed getParcelable overload, and older versions use the untyped
            // one. No arguments or no value under the key gives RoomTypeEnum.Live.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(KEY_ROOM_TYPE, RoomTypeEnum::class.java)
            } else {
                it.getParcelable<RoomTypeEnum>(KEY_ROOM_TYPE)
            }
        } ?: RoomTypeEnum.Live
    }


    /**
     * 默认的 Tab 标题列表
     *
     * @return 返回包含贡献榜和在线观众两个字符串的 ArrayList
     */
    private fun defaultTitles() = arrayListOf(
        // 贡献榜、在线观众
        ResUtils.getString(R.string.live_contribute),
        ResUtils.getString(R.string.live_online_audience)
    )

    // 标签标题
    private val titles: ArrayList<String> by lazy { defaultTitles() }
    /**
     * Inflated with no parent and attachToRoot false, so the dialog base places the root view. The
     * first access in onCreateView creates it.
     */
    private val binding: IndicatorPagerBaseBinding by lazy {
        DataBindingUtil.inflate<IndicatorPagerBaseBinding>(
            layoutInflater,
            R.layout.dialog_live_audience,
            null,
            false
        )
    }

    // 创建视图
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    // 视图创建
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabs()
    }

    /**
     * Page order must match titles order (0 = contribute, 1 = online audience), because title
     * index i selects pager item i.
     */
    private fun setupTabs() {
        // 创建子页面
        val fragments = arrayListOf(
            LiveContributeFragment.newInstance(roomType),
            LiveOnlineFragment.newInstance(roomType)
        )

        // 设定适配器
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            // Returns the instances built above rather than new ones, so each page gets the
            // roomType passed in setupTabs.
            override fun createFragment(position: Int): Fragment =
                fragments[position]

            override fun getItemCount(): Int =
                fragments.size
        }

        // 创建新的指示器
        val newIndicator = CommonNavigator(requireContext())

        // 设定指示器的适配器
        newIndicator.adapter = object : CommonNavigatorAdapter() {
            // The tab count comes from titles while the pager count comes from fragments, and both
            // lists hold two entries.
            override fun getCount(): Int =
                titles.size

            // 创建指示器
            override fun getIndicator(context: Context): IPagerIndicator {
                return initIndicator(context)
            }

            // 标题
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ThicknessTransitionPagerTitleView(context).apply {
                    normalColor = ResUtils.getColor(R.color.color_8E8593)
                    selectedColor = ResUtils.getColor(R.color.color_111520)
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F)
                    text = titles[index]
                    // Tapping title i switches the pager to page i, and bindMagicIndicator keeps
                    // the indicator in step when the user swipes instead.
                    setOnClickListener { binding.viewPager.currentItem = index }
                }
            }
        }

        // 设置新的指示器
        binding.indicator.setNavigator(newIndicator)
        // 绑定指示器
        binding.indicator.bindMagicIndicator(binding.viewPager)
    }

    // 初始化指示器
    private fun initIndicator(context: Context): IPagerIndicator {
        return LinePagerIndicator(context).apply {
            // MODE_EXACTLY draws the line at lineWidth (29dp) whatever the title width.
            mode = LinePagerIndicator.MODE_EXACTLY
            // dpToPxFloat converts each dp value to pixels for the current screen density.
            lineHeight = DisplayUtils.dpToPxFloat(3F)
            lineWidth = DisplayUtils.dpToPxFloat(29F)
            yOffset = DisplayUtils.dpToPxFloat(4F)
            roundRadius = DisplayUtils.dpToPxFloat(3F)
            setColors(ResUtils.getColor(R.color.color_F02436))
        }
    }
}
