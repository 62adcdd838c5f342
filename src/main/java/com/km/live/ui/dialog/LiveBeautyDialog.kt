/*
 * Shows a bottom-sheet panel where the user picks face-beauty effects or colour filters and sets
 * their strength with one seek bar. A ViewPager2 holds up to two pages, and a tab strip above it
 * is bound to the pager. When an item is picked on a page, the dialog loads the saved or default
 * strength into the seek bar. Seek bar changes go straight to the FuRenderer. On release, the
 * value is saved in AppPreferences under a key made from the effect ordinal or the filter name.
 * showWithTab sets which pages exist before show(), and onCreate and onStart then build or rebuild
 * the pager to match.
 */
package com.km.live.ui.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.network.CustomDialog
import com.km.core.common.dialog.ConfirmDialogFragment
import com.km.core.model.BeautyEffectItem
import com.km.core.model.BeautyEffectItem.EFFECT_TYPE
import com.km.core.view.indicator.ThicknessTransitionPagerTitleView
import com.km.live.R
import com.km.live.view.LiveBeautyView
import app.live.databinding.SeekBannerBaseBinding
import app.navigation.dpToPx
import app.navigation.getString
import app.navigation.hide
import app.navigation.makeInvisible
import app.navigation.show
import filter.FilterValueUtils
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import app.preferences.AppPreferences
import digest.FuRenderer
import session.UserSession
import app.util.BackgroundBuilder
import app.util.DisplayUtils

/**
 * The dialog also acts as the click listener handed to the layout binding, which it uses to catch
 * taps on the divider view.
 */
class LiveBeautyDialog(
    private val context: Context,
    val fuRender: FuRenderer
) : CustomDialog(context, R.style.KRoomModeDialog), View.OnClickListener {

    /**
     * Inflated lazily the first time onCreate reads it, so every binding access before onCreate
     * would trigger this inflation.
     */
    private val binding: SeekBannerBaseBinding by lazy {
        DataBindingUtil.inflate<SeekBannerBaseBinding>(layoutInflater, R.layout.dialog_live_beauty, null, false)
    }
    /**
     * Ordinal of the beauty effect the seek bar edits. It is only changed by picking a non-reset
     * effect, so it starts on the white effect.
     */
    private var currentBeautyType = EFFECT_TYPE.TYPE_WHITE.ordinal
    /**
     * Restored from preferences so the filter page reopens on the last chosen filter. The string
     * "origin" means no filter, and the seek bar is hidden for it.
     */
    private var currentFilterName = AppPreferences.getInstance().getString2(FILTER_TYPE, "origin")
    /**
     * Tab request from showWithTab. In single-tab mode 1 selects the beauty page and any other
     * value selects the filter page. In two-tab mode 1 opens page 0 and 2 opens page 1.
     */
    private var initTab = 0
    private var singleTab = false
    private var filterSelectListener: FilterSelectListener? = null

    /**
     * The constructor's initTab is kept on the adapter so onStart can compare the built layout
     * with the latest request.
     */
    inner class BeautyPagerAdapter(val initTab: Int) :
        RecyclerView.Adapter<BeautyViewHolder>() {
        // Page view types: 0 = beauty effects, 1 = filters
        private val tabItems = if (singleTab) arrayListOf(if (initTab == 1) 0 else 1) else arrayListOf(0, 1)

        override fun getItemCount(): Int {
            return tabItems.size
        }

        override fun getItemViewType(position: Int): Int {
            return tabItems[position]
        }

        /**
         * Each page is a LiveBeautyView built from its view type, so nothing has to be bound
         * later, which is why onBindViewHolder is empty.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeautyViewHolder {
            val beautyView = LiveBeautyView(viewType, parent.getContext())
            beautyView.layoutParams = ViewGroup.LayoutParams(
                -1,
                -1
            )
            // A first argument of 0 routes to effect selection, which parses the type as an Int,
            // so it must be numeric or toInt throws. Any other value treats the type as a filter
            // name.
            beautyView.callback = CALLBACK@{ index, type ->
                if (index == 0) {
                    onEffectSelected(type.toInt())
                } else {
                    onFilterSelected(type)
                }
            }
            return BeautyViewHolder(beautyView)
        }

        override fun onBindViewHolder(holder: BeautyViewHolder, position: Int) {
        }
    }

    class BeautyViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    )

    /**
     * With show true, the bottom bar appears, the tab strip loses its rounded corners, and a
     * marker is placed at the default strength. With show false, the bar is made invisible rather
     * than gone, so its space stays, and the tab strip takes the rounded top corners instead.
     */
    private fun showSeek(show: Boolean, progress: Float) {
        if (show) {
            binding.layoutBottom.show()
            BackgroundBuilder(binding.indicator)
                .setBackgroundColor(Color.parseColor("#FF111520"), 0f)

            val params = binding.overlayView.layoutParams as ConstraintLayout.LayoutParams

            // Place the default-value marker at the default position
            params.horizontalBias = progress
            binding.overlayView.setLayoutParams(params)
            // The marker is hidden when the knob already sits on the default. For example, a
            // default of 0.5 and a progress of 50 hide it.
            if ((progress * 100).toInt() == binding.seekBar.progress) {
                binding.overlayView.hide()
            } else {
                binding.overlayView.show()
            }

        } else {
            binding.layoutBottom.makeInvisible()
            BackgroundBuilder(binding.indicator)
                .setBackgroundColor(Color.parseColor("#FF111520"), 0f)
                .setCornerRadii2(
                    10.dpToPx(),
                    10.dpToPx(),
                    0f,
                    0f
                )
        }
    }

    /**
     * Builds the tab titles, the tab strip and a new pager adapter from singleTab and initTab. It
     * is called once from initSeekBar and again from onStart when the requested layout changes.
     */
    private fun initIndiator() {
        val navigator = CommonNavigator(context)
        navigator.isAdjustMode = false
        // The single title matches the single page the adapter creates: beauty when initTab is 1,
        // otherwise filter.
        val titles = if (singleTab) {
            arrayListOf(
                getString(if (initTab == 1) R.string.effect_beauty else R.string.effect_filter)
            )
        } else {
            arrayListOf(
                getString(R.string.effect_beauty), getString(
                    R.string.effect_filter
                )
            )
        }
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = DisplayUtils.dp2px(3f).toFloat()
                indicator.lineWidth = DisplayUtils.dp2px(15f).toFloat()
                indicator.roundRadius = DisplayUtils.dp2px(1f).toFloat()
                // With only one tab, the underline is made transparent so only the title shows.
                if (singleTab) {
                    indicator.setColors(Color.TRANSPARENT)
                } else {
                    indicator.setColors(UserSession.getColor(R.color.color_F02436))
                }
                return indicator
            }

            override fun getTitleView(
                context: Context, index: Int
            ): IPagerTitleView {
                val simplePagerTitleView = ThicknessTransitionPagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                simplePagerTitleView.setPaddingRelative(
                    UIUtil.dip2px(context, 14.0),
                    0,
                    UIUtil.dip2px(context, 14.0),
                    0
                )
                simplePagerTitleView.selectedColor = Color.WHITE
                if (singleTab) {
                    simplePagerTitleView.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
                }
                simplePagerTitleView.normalColor = Color.parseColor("#FF939393")
                // Tapping a title is the only way to change pages, because swiping is turned off
                // below.
                simplePagerTitleView.setOnClickListener {
                    binding.viewPager.setCurrentItem(index)
                }
                return simplePagerTitleView
            }
        }
        binding.indicator.navigator = navigator
        // A new adapter replaces any earlier one, so the page set always follows the current
        // singleTab and initTab.
        binding.viewPager.adapter = BeautyPagerAdapter(initTab)
        binding.indicator.bindPager(binding.viewPager)
        binding.viewPager.isUserInputEnabled = false
        // Every page change reloads the seek bar for the item that page edits.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updataSeek(position)
            }
        })
    }

    /**
     * Must run after the binding exists. It styles the bars, builds the pager through
     * initIndiator, and wires the seek bar.
     */
    private fun initSeekBar() {
        BackgroundBuilder(binding.layoutBottom)
            .setBackgroundColor(Color.parseColor("#FF111520"), 0f)
            .setCornerRadii2(10.dpToPx(), 10.dpToPx(), 0f, 0f)

        BackgroundBuilder(binding.indicator)
            .setBackgroundColor(Color.parseColor("#FF111520"), 0f)

        // showSeek edits this same LayoutParams object in place, so reading horizontalBias here
        // gives the latest default marker position.
        val params = binding.overlayView.layoutParams as ConstraintLayout.LayoutParams
        initIndiator()
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Runs for user drags and also for progress set in code. Setting the progress in
            // updataSeek or on selection therefore also pushes the value to the renderer when it
            // changes.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.titleView.text = progress.toString()
                val horizontalBias = params.horizontalBias
                if ((horizontalBias * 100).toInt() == progress) {
                    binding.overlayView.hide()
                } else {
                    binding.overlayView.show()
                }
                // Progress runs from 0 to 100 and is scaled to a 0 to 1 strength. For example, 45
                // becomes 0.45, sent as filter intensity on the filter page or as the current
                // effect's level otherwise.
                if (isFilterPage(binding.viewPager.currentItem)) {
                    fuRender.setFilterIntensity(progress * 1.0f / 100)
                } else {
                    changeFaceBeauty(currentBeautyType, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // The value is saved only when the finger lifts, not on every step of a drag.
            override fun onStopTrackingTouch(seekbar: SeekBar) {
                if (!isFilterPage(binding.viewPager.currentItem)) {
                    AppPreferences.getInstance().setFloat(
                        BEAUTY_TYPE + currentBeautyType, seekbar.progress * 1.0f / 100
                    )
                } else {
                    AppPreferences.getInstance().setFloat(
                        FILTER_TYPE2 + currentFilterName, seekbar.progress * 1.0f / 100
                    )
                }
            }
        })
    }

    /**
     * Maps an effect ordinal to its renderer setter, scaled to 0 to 1. Ordinals that match no
     * branch, such as reset, are ignored.
     */
    private fun changeFaceBeauty(type: Int, progress: Int) {
        if (type == EFFECT_TYPE.TYPE_WHITE.ordinal) {
            fuRender.setWhiteLevel(progress * 1.0f / 100)
        } else if (type == EFFECT_TYPE.TYPE_SMOOTH.ordinal) {
            fuRender.setSmoothLevel(progress * 1.0f / 100)
        } else if (type == EFFECT_TYPE.TYPE_FACE1.ordinal) {
            fuRender.setFace1Level(progress * 1.0f / 100)
        } else if (type == EFFECT_TYPE.TYPE_BIG_EYE.ordinal) {
            fuRender.setBigEyeLevel(progress * 1.0f / 100)
        } else if (type == EFFECT_TYPE.TYPE_FACE2.ordinal) {
            fuRender.setFace2Level(progress * 1.0f / 100)
        } else if (type == EFFECT_TYPE.TYPE_FACE3.ordinal) {
            fuRender.setFace3Level(progress * 1.0f / 100)
        } else if (type == EFFECT_TYPE.TYPE_RED.ordinal) {
            fuRender.setRedLevel(progress * 1.0f / 100)
        } else if (type == EFFECT_TYPE.TYPE_TOOTH.ordinal) {
            fuRender.setToothLevel(progress * 1.0f / 100)
        } else if (type == EFFECT_TYPE.TYPE_LIGHT_EYE.ordinal) {
            fuRender.setLightEyeLevel(progress * 1.0f / 100)
        } else if (type == EFFECT_TYPE.TYPE_JAW.ordinal) {
            fuRender.setJawLevel(progress * 1.0f / 100)
        } else if (type == EFFECT_TYPE.TYPE_NOSE.ordinal) {
            fuRender.setNoseLevel(progress * 1.0f / 100)
        } else if (type == EFFECT_TYPE.TYPE_MOUTH.ordinal) {
            fuRender.setMouthLevel(progress * 1.0f / 100)
        }
    }

    /**
     * Decides by the page's view type, not its index, so in single-tab filter mode position 0
     * counts as the filter page. The raw position is used only when no adapter is set.
     */
    private fun isFilterPage(position: Int): Boolean {
        return (binding.viewPager.adapter?.getItemViewType(position) ?: position) == 1
    }

    /**
     * Reloads the seek bar for the given page. The saved strength is used, falling back to the
     * item's default; a saved 0.5 shows as 50.
     */
    private fun updataSeek(position: Int) {
        if (!isFilterPage(position)) {
            if (currentBeautyType == EFFECT_TYPE.TYPE_RESET.ordinal) {
                showSeek(false, 0f)
            } else {
                val defaultValue = BeautyEffectItem.getBeautyDefaultValue(currentBeautyType)
                val progress =
                    (AppPreferences.getInstance().getFloat2(
                        (BEAUTY_TYPE + currentBeautyType),
                        defaultValue
                    ) * 100).toInt()
                binding.titleView.text = progress.toString()
                binding.seekBar.progress = progress
                showSeek(true, defaultValue)
            }
        } else {
            // The "origin" filter has no strength to set, so the bar is hidden.
            if (currentFilterName == "origin") {
                showSeek(false, 0f)
            } else {
                val defaultValue = FilterValueUtils.getDefaultValue(
                    currentFilterName
                )
                val progress =
                    (AppPreferences.getInstance().getFloat2(
                        (FILTER_TYPE2 + currentFilterName),
                        defaultValue
                    ) * 100).toInt()
                binding.titleView.text = progress.toString()
                binding.seekBar.progress = progress
                showSeek(true, defaultValue)
            }
        }
    }

    /**
     * Drops the listener so a dismissed dialog stops reporting filter picks. It must be set again
     * with setFilterListener before reuse.
     */
    override fun dismiss() {
        super.dismiss()
        filterSelectListener = null
    }


    override fun onClick(v: View) {
        // Only the divider view closes the dialog here; other clicks sent to this listener are
        // ignored.
        if (v === binding.dividerView) {
            dismiss()
        }
    }

    /**
     * Runs once, on the first show(), after showWithTab has already set initTab and singleTab, so
     * the first pager matches the request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature must be requested before content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setContentView(binding.root)
        val attributes = window?.attributes
        if (attributes != null) {
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.BOTTOM
            attributes.dimAmount = 0f
            window!!.attributes = attributes
        }
        // Clearing this flag lets the window interact with the soft keyboard.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        initSeekBar()
        binding.setClickListener(this)
    }

    /**
     * Runs on every show(), so later calls to showWithTab with another layout are applied here. It
     * relies on onCreate having set the adapter.
     */
    override fun onStart() {
        super.onStart()
        val itemCount = binding.viewPager.adapter?.itemCount ?: 2
        // The adapter's own initTab tells which single page was built last time.
        val lastTab = (binding.viewPager.adapter!! as BeautyPagerAdapter).initTab
        // Rebuild the tabs when the requested tab layout differs from the current one
        if (((itemCount == 2) && this.singleTab) || ((itemCount == 1) && (!this.singleTab || lastTab != this.initTab))) {
            initIndiator()
        }
        // In two-tab mode the requested page is opened without animation. For example, initTab 2
        // opens the filter page at index 1, and other values keep the current page.
        if (!singleTab) {
            if (initTab == 1) {
                binding.viewPager.setCurrentItem(0, false)
            } else if (initTab == 2) {
                binding.viewPager.setCurrentItem(1, false)
            }
        }
    }

    fun setFilterListener(listener: FilterSelectListener) {
        filterSelectListener = listener
    }

    /**
     * Both fields must be set before show(), because onCreate and onStart read them while showing.
     */
    fun showWithTab(tab: Int, singleTab: Boolean) {
        initTab = tab
        this.singleTab = singleTab
        show()
    }

    interface FilterSelectListener {
        fun onFilterSelected(name: String)
    }


    /**
     * The reset entry asks for confirmation first. On confirm, it writes each ordinal's default,
     * starting at 1, to preferences and applies it to the renderer. Then it reloads the seek bar
     * for the current effect, falling back to 0.5. Any other entry becomes the current effect and
     * loads its strength.
     */
    private fun onEffectSelected(index: Int) {
        if (index == EFFECT_TYPE.TYPE_RESET.ordinal) {
            val confirmDialog = ConfirmDialogFragment.create(
                title = getString(R.string.reset_beauty),
                confirmText = getString(R.string.reset),
                cancelText = getString(R.string.cancel),
                onClickConfirm = { dialog ->
                    for (i in 1..<EFFECT_TYPE.entries.size) {
                        AppPreferences.getInstance().setFloat(BEAUTY_TYPE + i, BeautyEffectItem.getBeautyDefaultValue(i))
                        changeFaceBeauty(i, (BeautyEffectItem.getBeautyDefaultValue(i) * 100).toInt())
                    }
                    val progress = ((AppPreferences.getInstance().getFloat2(BEAUTY_TYPE + currentBeautyType, 0.5f)) * 100).toInt()
                    binding.titleView.text = progress.toString()
                    binding.seekBar.progress = progress
                    dialog.dismissAllowingStateLoss()
                }
            )
            // Context must be a FragmentActivity here or the cast throws, since the confirm dialog
            // needs its fragment manager.
            confirmDialog.show(
                (context as FragmentActivity).supportFragmentManager,
                "LiveBeautyConfirmDialogFragment"
            )
        } else {
            currentBeautyType = index
            val defaultValue = BeautyEffectItem.getBeautyDefaultValue(index)
            val progress =
                (AppPreferences.getInstance().getFloat2(
                    (BEAUTY_TYPE + currentBeautyType),
                    defaultValue
                ) * 100).toInt()
            binding.titleView.text = progress.toString()
            binding.seekBar.progress = progress
            showSeek(true, defaultValue)
        }
    }

    /**
     * Saves the chosen filter name and notifies the listener before updating the seek bar. Setting
     * the progress then applies the saved intensity when the filter page is current and the value
     * changed.
     */
    private fun onFilterSelected(name: String) {
        currentFilterName = name
        AppPreferences.getInstance().setString(FILTER_TYPE, name)
        filterSelectListener?.onFilterSelected(name)
        if (name == "origin") {
            showSeek(false, 0f)
        } else {
            val defaultValue = FilterValueUtils.getDefaultValue(
                name
            )
            val progress =
                (AppPreferences.getInstance().getFloat2(
                    (FILTER_TYPE2 + name),
                    defaultValue
                ) * 100).toInt()
            binding.titleView.text = progress.toString()
            binding.seekBar.progress = progress
            showSeek(true, defaultValue)
        }
    }

    /**
     * Effect strengths are stored under BEAUTY_TYPE plus the ordinal, and filter strengths under
     * FILTER_TYPE2 plus the filter name.
     */
    companion object {
        private const val BEAUTY_TYPE = "key_beauty_new_live"
        private const val FILTER_TYPE = "key_filtre_new_live2"
        private const val FILTER_TYPE2 = "key_filtre_new_live2"
    }
}
