/*
 * Shows a bottom sheet where the streamer picks a beauty option and tunes its strength with a
 * 0–100 slider. The pager's only page hosts a LiveBeautyView. Picking an option there goes through
 * OptionAdapter.onOptionSelected, which stores selectedOption, loads the saved strength from
 * AppPreferences under "key_beauty_option_live" plus the option ordinal, and moves the slider and
 * the default-value marker. On page 0, slider movement is applied to BeautyOptionsHolder as
 * progress / 100, and it is saved only when a drag ends. The reset entry asks for confirmation,
 * then writes each option's default back to both preferences and the holder.
 */
package com.km.live.ui.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.beauty.BeautyOptionsHolder
import app.live.databinding.SeekBarBindingBase
import app.model.ConfirmDialog
import app.navigation.dpToPxFloat
import app.navigation.getString
import app.navigation.hide
import app.navigation.makeInvisible
import app.navigation.resolveIntRes
import app.navigation.show
import app.preferences.AppPreferences
import session.UserSession
import app.util.BackgroundBuilder
import app.util.DisplayUtils
import app.util.LocalizedStrings
import com.km.core.common.dialog.ConfirmDialogFragment
import com.km.core.dialog.base.BottomDialogFragment
import com.km.core.model.BeautyEffectItem
import com.km.core.view.indicator.ThicknessTransitionPagerTitleView
import com.km.live.R
import com.km.live.view.LiveBeautyView
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class LiveBeautyOptionDialog : BottomDialogFragment() {

    /**
     * Inflated lazily with no parent, so whichever of onCreateView or onDialogReady touches it
     * first creates the single view tree both use.
     */
    private val binding: SeekBarBindingBase by lazy {
        DataBindingUtil.inflate<SeekBarBindingBase>(
            layoutInflater,
            R.layout.dialog_live_beauty_options,
            null,
            false
        )
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    /**
     * Passed to OptionAdapter as its effectType and never changed.
     */
    private var initialPage = 0

    /**
     * Ordinal of the option the slider edits. It is also the suffix of the preferences key, so
     * changing it moves both live updates and saving to another option.
     */
    private var selectedOption = BeautyEffectItem.EFFECT_OPTION.lighteningLevel.ordinal

    override fun onDialogReady() {
        super.onDialogReady()
        with(BackgroundBuilder(binding.seekBarLayout)) {
            setBackgroundColor(resolveIntRes(R.color.color_111520), 0f)
            setCornerRadii2(10.dpToPxFloat(), 10.dpToPxFloat(), 0f, 0f)
        }
        setupNavigator()
        val controlView = binding.defaultPoint
        // Captured once. setSmoothVisible changes horizontalBias on this same params object and assigns it
        // back, so this reference keeps seeing the current marker value.
        val layoutParams = controlView.layoutParams as ConstraintLayout.LayoutParams
        // SeekBar also calls onProgressChanged when progress is set in code, so each place that
        // sets binding.seekBar.progress also refreshes the label, the marker and, on page 0, the
        // live effect.
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                binding.valueView.text = progress.toString()
                // The default marker is hidden while the slider sits exactly on the default. For
                // example, horizontalBias = 0.5 hides it at progress 50.
                if ((layoutParams.horizontalBias * 100).toInt() == progress) {
                    controlView.hide()
                } else {
                    controlView.show()
                }
                // With a single page in the adapter the current item is always 0, so every
                // progress change reaches BeautyOptionsHolder.
                if (binding.viewPager.currentItem == 0) {
                    BeautyOptionsHolder.instance.updateOption(selectedOption, (progress / 100f))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Only the end of a user drag saves the value, for example progress 35 stores 0.35f.
            // Progress set in code is applied live but not saved here.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (binding.viewPager.currentItem == 0) {
                    val beautyValue = seekBar.progress * 1f / 100
                    AppPreferences.getInstance().setFloat(
                        "key_beauty_option_live$selectedOption",
                        beautyValue
                    )
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Builds a one-title tab strip over the pager. The list holds only the beauty label, so the
     * navigator has exactly one title, matching the adapter's single page.
     */
    private fun setupNavigator() {
        val commonNavigator = CommonNavigator(context)
        // With adjust mode off, titles keep their padded text width instead of sharing the strip
        // width equally.
        commonNavigator.isAdjustMode = false
        val list = arrayListOf(R.string.effect_beauty.getString())
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return list.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    // Mode 2 is the library's exact-width mode, so the line is drawn at the 15dp
                    // lineWidth set below.
                    mode = 2
                    lineHeight = DisplayUtils.dpToPxFloat(3f)
                    lineWidth = DisplayUtils.dpToPxFloat(15f)
                    roundRadius = DisplayUtils.dpToPxFloat(1f)
                    setColors(
                        UserSession.getColor(R.color.color_F02436)
                    )
                }
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ThicknessTransitionPagerTitleView(context).apply {
                    text = list[index]
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    setPaddingRelative(UIUtil.dip2px(context, 14.0), 0, UIUtil.dip2px(context, 14.0), 0)
                    setSelectedColor(Color.WHITE)
                    setNormalColor(resolveIntRes(R.color.pure_white_40))
                    // Tapping a title is the only way to change pages, because swiping is turned
                    // off below.
                    setOnClickListener {
                        binding.viewPager.currentItem = index
                    }
                }
            }
        }
        binding.indicator.navigator = commonNavigator

        binding.viewPager.adapter =
            OptionAdapter(initialPage)
        binding.indicator.bindPager(binding.viewPager)
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateForPage(position)
            }
        })
    }

    /**
     * Only page 0 is handled. The reset ordinal hides the marker row. Any other option loads its
     * saved strength, falling back to the option's default, then shows it on the label and slider,
     * places the marker at the default, and applies it with setOption.
     */
    private fun updateForPage(position: Int) {
        if (position == 0) {
            if (selectedOption == BeautyEffectItem.EFFECT_OPTION.TYPE_RESET.ordinal) {
                setSmoothVisible(false, 0f)
            } else {
                val defaultValue = BeautyEffectItem.getBeautyOptionValue(selectedOption)
                val beautyValue = AppPreferences.getInstance().getFloat2(
                    "key_beauty_option_live$selectedOption",
                    defaultValue
                )
                // The value is truncated, not rounded: a stored 0.257f gives progress 25 and label
                // "25".
                binding.valueView.text = (beautyValue * 100).toInt().toString()
                val progress = ((beautyValue * 100)).toInt()
                binding.seekBar.progress = progress
                setSmoothVisible(true, defaultValue)
                // Applies the loaded value directly, so the effect matches storage even when the
                // progress above did not change and onProgressChanged did not fire.
                BeautyOptionsHolder.instance.setOption(selectedOption, beautyValue)
            }
        }
    }

    /**
     * With visible true, the marker is placed at beautyValue as a 0–1 fraction of the bar and the
     * dot is hidden when the slider already sits on it. With visible false, the whole marker row
     * is hidden and beautyValue is ignored.
     */
    private fun setSmoothVisible(visible: Boolean, beautyValue: Float) {
        if (visible) {
            binding.defaultLayout.show()
            // Place the default marker at the default value's position on the bar
            (binding.defaultPoint.layoutParams as ConstraintLayout.LayoutParams).run {
                horizontalBias = beautyValue
                // Assigning the params back makes the view lay out again with the new horizontalBias.
                binding.defaultPoint.layoutParams = this
                // Uses the same integer comparison as onProgressChanged: a default of 0.5f with
                // progress 50 hides the dot, while progress 49 shows it.
                if ((beautyValue * 100).toInt() == binding.seekBar.progress) {
                    binding.defaultPoint.hide()
                } else {
                    binding.defaultPoint.show()
                }
            }
        } else {
           binding.defaultLayout.makeInvisible()
        }
    }

    /**
     * Backs the pager with one page, a LiveBeautyView whose callback reports option picks.
     */
    inner class OptionAdapter(
        private val effectType: Int
    ) : RecyclerView.Adapter<OptionViewHolder>() {
        /**
         * One entry, so there is a single page. The entry is returned as the view type and becomes
         * the LiveBeautyView mType.
         */
        private val optionList = arrayListOf(0)


        /**
         * beautyEffect is the ordinal the view reports. The reset entry opens a confirm dialog
         * instead of becoming selectedOption, so the slider keeps editing the option picked
         * before.
         */
        private fun onOptionSelected(beautyEffect: Int) {
            if (beautyEffect == BeautyEffectItem.EFFECT_TYPE.TYPE_RESET.ordinal) {
                val title = LocalizedStrings.getInstance().getString(R.string.reset_beauty)
                val property = ConfirmDialog.ConfirmDialogProperties()
                val confirmText = LocalizedStrings.getInstance().getString(R.string.reset)
                val confirmDialog = ConfirmDialogFragment.create(
                    title = title,
                    message = null,
                    properties = property,
                    confirmText = confirmText,
                    onClickConfirm = { dialogFragment ->
                        dialogFragment.dismissAllowingStateLoss()
                        // Restore every option to its default value
                        for (effectOption in 1 until BeautyEffectItem.EFFECT_OPTION.values().size) {
                            // The loop starts at 1, so ordinal 0 is skipped. Afterwards the slider
                            // reloads the current option, with 0.5f as the fallback, and setting
                            // its progress also reapplies that option live.
                            AppPreferences.getInstance().setFloat(
                                "key_beauty_option_live$effectOption",
                                BeautyEffectItem.getBeautyOptionValue(effectOption)
                            )
                            BeautyOptionsHolder.instance.setOption(
                                effectOption,
                                BeautyEffectItem.getBeautyOptionValue(effectOption)
                            )
                        }
                        val progress = (AppPreferences.getInstance().getFloat2(
                            "key_beauty_option_live$selectedOption",
                            0.5f
                        ) * 100).toInt()
                        binding.valueView.text = progress.toString()
                        binding.seekBar.progress = progress
                    },
                    onCancel = { dialogFragment ->
                        dialogFragment.dismissAllowingStateLoss()
                    }
                )
                // The cast requires this dialog's context to be a FragmentActivity.
                confirmDialog.show(
                    (context as FragmentActivity).supportFragmentManager,
                    "ConfirmDialogFragment"
                )
            } else {
                // The new option becomes the slider target before progress is set, so the
                // onProgressChanged triggered below updates this option and not the previous one.
                selectedOption = beautyEffect
                val defaultValue = BeautyEffectItem.getBeautyOptionValue(beautyEffect)
                // A missing stored value falls back to the option's default; for example, a
                // default of 0.5f gives progress 50.
                val progress = (AppPreferences.getInstance().getFloat2(
                    "key_beauty_option_live$selectedOption",
                    defaultValue
                ) * 100).toInt()
                binding.valueView.text = progress.toString()
                binding.seekBar.progress = progress
                setSmoothVisible(true, defaultValue)
            }
        }

        /**
         * Nothing to bind: the page view is built entirely in onCreateViewHolder.
         */
        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        }

        override fun getItemCount(): Int {
            return optionList.size
        }

        override fun getItemViewType(position: Int): Int {
            return optionList[position]
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            val cameraBeautyView = LiveBeautyView(
                mType = viewType,
                context = parent.context
            )
            cameraBeautyView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT

            )
            // Only itemType 0 counts as an option pick, and value carries the ordinal, converted
            // with toInt.
            cameraBeautyView.callback = { itemType, value ->
                if (itemType == 0) {
                    onOptionSelected(value.toInt())
                }
            }
            return OptionViewHolder(cameraBeautyView)
        }
    }

    class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
