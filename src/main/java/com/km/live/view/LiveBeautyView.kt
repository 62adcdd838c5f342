/*
 * Shows a horizontal strip of selectable options for a live stream. With mType 0 it lists one
 * beauty effect per BeautyEffectItem.EFFECT_TYPE value, with mType 1 a fixed list of 15 filters,
 * and with any other mType it stays empty. BeautyAdapter draws each BeautyItem with the beauty or
 * the filter row layout and highlights the one whose type equals its selectedType. A tap updates
 * that selection and then reports mType and the item's type through callback. The first beauty
 * selection is TYPE_WHITE, and the first filter selection is read from AppPreferences.
 */
package com.km.live.view

import androidx.databinding.ViewDataBinding
import app.photo.adapter.BindingListAdapter
import app.photo.adapter.BindingViewHolder
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.km.core.model.BeautyEffectItem
import com.km.live.R
import app.config.GlobalConfig
import app.live.databinding.ImageTripleBindingBase
import app.live.databinding.ItemIconBinding
import app.navigation.dpToPx
import app.navigation.getString
import app.navigation.hide
import app.navigation.show
import app.image2.ImageLoader
import app.image2.ImageRequest
import app.preferences.AppPreferences
import session.UserSession
import app.util.DisplayUtils
import app.util.LocalizedStrings

/**
 * The only constructor takes (Int, Context), so the view cannot be inflated from XML and must be
 * created in code.
 */
@SuppressLint("ViewConstructor")
class LiveBeautyView(mType: Int, context: Context) : RecyclerView(context) {

    companion object {
        /**
         * Preference key whose stored string is matched against filter item types when the filter
         * strip is built.
         */
        private const val FILTER_KEY_NEW_LIVE2 = "key_filtre_new_live2"
        /**
         * Prefix of per-effect float keys; the effect index is appended, so index 3 reads
         * BEAUTY_KEY_LIVE + 3.
         */
        private const val BEAUTY_KEY_LIVE = "key_beauty_option_live"
    }

    /**
     * Gets mType and the tapped item's type; while null, taps only move the highlight.
     */
    var callback: ((Int, String) -> Unit)? = null
    val mType = mType
    /**
     * Only mType 0 uses the beauty layout. BeautyAdapter branches on the same layoutRes, so the
     * layout and the binding class it casts to always match.
     */
    private val adapter = BeautyAdapter(if (mType == 0)R.layout.item_live_beauty_layout else R.layout.item_live_filter_layout)


    init {
        // In beauty mode a TYPE_RESET tap keeps the previous highlight but is still reported
        // through callback; in any other mode every tapped item becomes selected.
        adapter.setViewClickListener { item, _, _ ->
            if (mType == 0) {
                if (item!!.type != BeautyEffectItem.EFFECT_TYPE.TYPE_RESET.ordinal.toString()) {
                    adapter.setSelectedType(item.type)
                }
            } else {
                adapter.setSelectedType(item!!.type)
            }
            callback?.invoke(mType, item.type)
        }
        setAdapter(adapter)
        setPadding(10.dpToPx(),0,10.dpToPx(),0)
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        addItemDecoration(SpacingItemDecoration())
        // For mType 0, index i of the enum values must line up with index i of both drawable
        // arrays and the name array. A shorter name array makes names[i] throw, and a missing
        // drawable entry yields id 0.
        val beautyList = ArrayList<BeautyItem>()
        if (mType == 0) {
            val beautyTypes = BeautyEffectItem.EFFECT_TYPE.values()
            val selectedDrawables = resources.obtainTypedArray(R.array.beauty_drawable2)
            val normalDrawables = resources.obtainTypedArray(R.array.beauty_drawable1)
            val names = LocalizedStrings.getInstance().getStringArray(R.array.beauty_name)
            for (i in beautyTypes.indices) {
                // The type is the ordinal as a string, so the third enum value becomes "2";
                // hasBeautyValue later turns it back into an int.
                val type = beautyTypes[i].ordinal.toString()
                val selectedDrawable: Int = selectedDrawables.getResourceId(i, 0)
                val normalDrawable: Int = normalDrawables.getResourceId(i, 0)
                val name = names[i]
                beautyList.add(BeautyItem(type, selectedDrawable, normalDrawable, name))
            }
            // TypedArrays are recycled once every id has been read, as the platform requires.
            selectedDrawables.recycle()
            normalDrawables.recycle()
            adapter.setSelectedType(BeautyEffectItem.EFFECT_TYPE.TYPE_WHITE.ordinal.toString())
        } else if (mType == 1) {
            // The filter types are fixed string keys. Labels are a group name plus a digit
            // counting from 1 within each group, so xiaoqingxin3 is shown with "2".
            beautyList.add(BeautyItem("origin",R.drawable.filter_none,R.drawable.filter_none, getString(R.string.orig_video)))
            beautyList.add(BeautyItem("ziran1",R.drawable.demo_icon_natural_1,R.drawable.demo_icon_natural_1,getString(R.string.filter_name1) + "1"))
            beautyList.add(BeautyItem("ziran2",R.drawable.demo_icon_natural_2,R.drawable.demo_icon_natural_2,getString(R.string.filter_name1) + "2"))
            beautyList.add(BeautyItem("ziran3",R.drawable.demo_icon_natural_3,R.drawable.demo_icon_natural_3,getString(R.string.filter_name1) + "3"))
            beautyList.add(BeautyItem("xiaoqingxin1",R.drawable.demo_icon_xiaoqingxin1,R.drawable.demo_icon_xiaoqingxin1,getString(R.string.filter_name2) + "1"))
            beautyList.add(BeautyItem("xiaoqingxin3",R.drawable.demo_icon_xiaoqingxin3,R.drawable.demo_icon_xiaoqingxin3,getString(R.string.filter_name2) + "2"))
            beautyList.add(BeautyItem("bailiang1",R.drawable.demo_icon_bailiang1,R.drawable.demo_icon_bailiang1,getString(R.string.filter_name3) + "1"))
            beautyList.add(BeautyItem("bailiang2",R.drawable.demo_icon_bailiang2,R.drawable.demo_icon_bailiang2,getString(R.string.filter_name3) + "2"))
            beautyList.add(BeautyItem("lengsediao1",R.drawable.demo_icon_fennen1,R.drawable.demo_icon_fennen1,getString(R.string.filter_name4) + "1"))
            beautyList.add(BeautyItem("lengsediao2",R.drawable.demo_icon_fennen2,R.drawable.demo_icon_fennen2,getString(R.string.filter_name4) + "2"))
            beautyList.add(BeautyItem("zhiganhui1",R.drawable.demo_icon_texture_gray1,R.drawable.demo_icon_texture_gray1,getString(R.string.filter_name5) + "1"))
            beautyList.add(BeautyItem("zhiganhui2",R.drawable.demo_icon_texture_gray2,R.drawable.demo_icon_texture_gray2,getString(R.string.filter_name5) + "2"))
            beautyList.add(BeautyItem("zhiganhui3",R.drawable.demo_icon_texture_gray3,R.drawable.demo_icon_texture_gray3,getString(R.string.filter_name5) + "3"))
            beautyList.add(BeautyItem("nuansediao1",R.drawable.demo_icon_nuansediao1,R.drawable.demo_icon_nuansediao1,getString(R.string.filter_name6) + "1"))
            beautyList.add(BeautyItem("nuansediao2",R.drawable.demo_icon_nuansediao2,R.drawable.demo_icon_nuansediao2,getString(R.string.filter_name6) + "2"))
            // Falls back to "origin" when nothing is stored; a stored value that matches no type
            // leaves no item highlighted.
            val filterKey = AppPreferences.getInstance().getString2(FILTER_KEY_NEW_LIVE2, "origin")
            adapter.setSelectedType(filterKey)
        }
        adapter.setItems(beautyList)
    }

    class BeautyAdapter(private val layoutRes: Int) : BindingListAdapter<BeautyItem>(layoutRes) {
        /**
         * Matches no item until setSelectedType is called.
         */
        private var selectedType: String = ""

        override fun bindItem(
            item: BeautyItem,
            holder: BindingViewHolder,
        ) {
            if (layoutRes == R.layout.item_live_beauty_layout) {
                bindBeautyItem(item, holder.getBinding<ItemIconBinding>())
            } else {
                bindFilterItem(item, holder.getBinding<ImageTripleBindingBase>())
            }
            // Applies the binding changes at once, so a recycled row does not briefly keep the
            // previous item's look.
            holder.getBinding<ViewDataBinding>().executePendingBindings()
        }

        private fun bindBeautyItem(
            item: BeautyItem,
            binding: ItemIconBinding,
        ) {
            // Selection is decided by comparing type strings, so exactly the rows whose type
            // equals selectedType are highlighted.
            val isSelected = selectedType == item.type
            val hasValue = hasBeautyValue(item.type.toInt())

            binding.nameView.text = item.name
            binding.iconView.setImageResource(if (isSelected) item.selectedDrawable else item.normalDrawable)

            // Selected rows get red text and a black action background with a 1 dp red border;
            // other rows get 60% white text and a transparent border of the same width, so the
            // size does not shift.
            if (isSelected) {
                binding.nameView.setTextColor(
                    UserSession.getColor(
                        R.color.color_F02436
                    )
                )
                ImageLoader.getInstance().load(
                    binding.actionView,
                    ImageRequest.Builder()
                        .setResourceId(R.drawable.color_black99)
                        .setBorder(
                            DisplayUtils.dpToPx(1.0f),
                            UserSession.getColor(
                                R.color.color_F02436
                            )
                        )
                        .build()
                )
            } else {
                binding.nameView.setTextColor(UserSession.getColor(R.color.pure_white_60))
                ImageLoader.getInstance().load(
                    binding.actionView,
                    ImageRequest.Builder()
                        .setResourceId(R.drawable.shape_bg_black7)
                        .setBorder(DisplayUtils.dpToPx(1.0f), Color.TRANSPARENT)
                        .build()
                )

            }
        }

        private fun bindFilterItem(
            item: BeautyItem,
            binding: ImageTripleBindingBase,
        ) {
            // Every filter item uses the same drawable for both states, so selection shows through
            // the left and center icons, the red text and the left icon's border.
            val isSelected = selectedType == item.type
            binding.textView.text = item.name
            if (isSelected) {
                binding.leftIcon.show()
                binding.centerIcon.show()
                binding.textView.setTextColor(
                    UserSession.getColor(
                        R.color.color_F02436
                    )
                )
                ImageLoader.getInstance().load(
                    binding.rightIcon,
                    ImageRequest.Builder()
                        .setResourceId(item.selectedDrawable)
                        .setCircleCrop().build(),
                )
                ImageLoader.getInstance().load(
                    binding.leftIcon,
                    ImageRequest.Builder()
                        .setResourceId(R.drawable.color_black99)
                        .setBorder(
                            DisplayUtils.dpToPx(1.0f),
                            UserSession.getColor(
                                R.color.color_F02436
                            )
                        )
                        .build()
                )

            } else {
                // Unselected filter text uses semi-transparent white.
                binding.textView.setTextColor(Color.parseColor("#66FFFFFF"))
                binding.leftIcon.hide()
                binding.centerIcon.hide()
                ImageLoader.getInstance().load(
                    binding.rightIcon,
                    ImageRequest.Builder()
                        .setResourceId(item.normalDrawable)
                        .setCircleCrop().build()
                )
            }
        }

        // 判断是否已有美颜数值
        private fun hasBeautyValue(index: Int): Boolean {
            // When no value is stored for this index, BeautyEffectItem's default is used, and only
            // exactly 0f counts as having no value.
            val value: Float = AppPreferences.getInstance().getFloat2(BEAUTY_KEY_LIVE + index, BeautyEffectItem.getBeautyDefaultValue(index))
            return value != 0f
        }

        /**
         * Every row is rebound, so the old highlight is cleared and the new one drawn in a single
         * pass.
         */
        fun setSelectedType(type: String) {
            selectedType = type
            notifyDataSetChanged()
        }
    }

    /**
     * type identifies an item: it is compared with selectedType and sent through callback. In
     * beauty rows it must be an integer string.
     */
    data class BeautyItem(
        val type: String,
        val selectedDrawable: Int,
        val normalDrawable: Int,
        val name: String,
    )

    /**
     * Outside audit mode every item except the first gets a 3 dp left offset, which makes 3 dp
     * gaps between neighbours. In audit mode only the first item gets a 3 dp right offset.
     */
    private class SpacingItemDecoration : ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: State,
        ) {
            if (GlobalConfig.isAuditMode()) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.right = 3.dpToPx()
                }
            } else {
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = 3.dpToPx()
                }
            }
        }
    }
}
