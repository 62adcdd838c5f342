package popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.km.live.R
import util.DensityUtils

/**
 * The gift count picker: one row per count (its view id is its index, its text the count) and a
 * last "custom" row whose id is the number of counts; a tap goes to [listener].
 */
class GiftCountPopupWindow(context: Context?, private val listener: android.view.View.OnClickListener) :
    PopupWindow(context) {

    private val context: Context = context!!

    private val rows = LinearLayout(this.context).apply { orientation = LinearLayout.VERTICAL }

    init {
        contentView = rows
        width = DensityUtils.dp2px(90f)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#E6111520")))
    }

    fun setCounts(counts: IntArray) {
        rows.removeAllViews()
        counts.forEachIndexed { index, count -> addRow(index, count.toString()) }
        addRow(counts.size, context.getString(R.string.live_text_custom))
    }

    /** Marks the row showing [count]. */
    fun setCurrentCount(count: String) {
        for (i in 0 until rows.childCount) {
            val row = rows.getChildAt(i) as TextView
            row.setTextColor(if (row.text == count) Color.parseColor("#FFFF4B8B") else Color.WHITE)
        }
    }

    private fun addRow(id: Int, text: String) {
        val row = TextView(context)
        row.id = id
        row.text = text
        row.gravity = Gravity.CENTER
        row.setTextColor(Color.WHITE)
        row.setPadding(0, DensityUtils.dp2px(8f), 0, DensityUtils.dp2px(8f))
        row.setOnClickListener(listener)
        rows.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
