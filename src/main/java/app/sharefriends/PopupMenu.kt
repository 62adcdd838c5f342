package app.sharefriends

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.LocalizedStrings
import com.km.core.R
import util.DensityUtils
import util.ViewStyler
import popup.BasePopupWindow

/**
 * The share sheet: a panel at the bottom of the screen with the share targets of [shareType] (see
 * [ShareItemProvider.getItems]; from [provider], else the default provider) in a 4-column grid
 * and a cancel row. A tap on a target closes the sheet and runs the matching [handler] callback
 * ([ShareItem.dispatch]).
 */
open class PopupMenu @JvmOverloads constructor(
    private val activity: Activity,
    private val handler: ShareItem.ShareAction,
    shareType: Int,
    provider: ShareItemProvider? = null,
) : BasePopupWindow(activity) {

    init {
        val items = (provider ?: ShareItemProvider.create()).getItems(shareType)
        val adapter = ShareAdapter(activity, items)
        adapter.setOnItemClickListener { item ->
            dismiss()
            ShareItem.dispatch(item.shareType, handler)
        }
        val grid = RecyclerView(activity).apply {
            layoutManager = GridLayoutManager(activity, COLUMNS)
            this.adapter = adapter
            val padding = DensityUtils.dp2px(12f)
            setPadding(padding, padding, padding, padding)
        }
        val cancel = TextView(activity).apply {
            text = LocalizedStrings.getInstance().getString(R.string.cancel)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(ContextCompat.getColor(activity, R.color.font_black))
            setOnClickListener { dismiss() }
        }
        val divider = View(activity).apply {
            setBackgroundColor(ContextCompat.getColor(activity, R.color.color_e3e3e3))
        }
        val panel = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(grid, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(divider, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(0.5f)))
            addView(cancel, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(50f)))
        }
        val radius = DensityUtils.dpToPxF(12f)
        ViewStyler(panel).solid(ContextCompat.getColor(activity, R.color.pure_white), 0f)
            .corners(radius, radius, 0f, 0f)
        contentView = panel
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = R.style.popWindow_animation
    }

    /** Shows the sheet at the bottom of [anchor]'s window. */
    fun show(anchor: View) {
        if (activity.isFinishing || activity.isDestroyed) return
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }

    private companion object {
        const val COLUMNS = 4
    }
}
