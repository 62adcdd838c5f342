/*
 * Builds a selectable tab in code from a 32dp icon followed by a 13dp label in a horizontal row.
 * The setters update the child views and keep the last text and icon resource in mText and mRes.
 * setSelected passes the selected state down so the selector background, icon and text color
 * switch together.
 */
package com.quavovo.solrivo.widgets.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.DisplayUtils
import com.km.solrivo.R

class MedalTabView @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    var iconView: ImageView? = null
    var textView: TextView? = null
    var mText: String? = null
    var mRes: Int? = 0

    init {
        initView()
    }

    private fun initView() {
        orientation = HORIZONTAL
        setBackgroundResource(R.drawable.selector_medal_tab_bg)
        setPadding(DisplayUtils.dp2px(20f), DisplayUtils.dp2px(1f), DisplayUtils.dp2px(24f), DisplayUtils.dp2px(1f))
        iconView = ImageView(context)
        addView(iconView, LayoutParams(DisplayUtils.dp2px(32f), DisplayUtils.dp2px(32f)))
        textView = TextView(context)
        textView?.gravity = Gravity.CENTER_VERTICAL
        textView?.setTextColor(resources.getColorStateList(R.color.selector_ffffff_80ffffff))
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)

        // MATCH_PARENT width lets the label take the rest of the row after the icon and its 3dp
        // start margin.
        val textLp = LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(32f))
        textLp.marginStart = DisplayUtils.dp2px(3f)
        addView(textView, textLp)
    }

    fun setTaText(text: String) {
        mText = text
        textView?.text = text
    }

    fun setTabIcons(i: Int) {
        mRes = i
        iconView?.setImageResource(i)
    }

    /**
     * Forwarding to both children lets their own selector drawables and color lists follow the
     * tab's state.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        iconView?.isSelected = selected
        textView?.isSelected = selected

    }

}
