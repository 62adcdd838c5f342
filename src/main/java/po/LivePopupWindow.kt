package po

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import viewmodel.ViewStoreOwner
import com.km.solrivo.R
import util.DensityUtils
import vo.LiveViewModel

/**
 * Leaving a live official room: a dimmed full-screen window with the exit button; a tap beside it
 * keeps the room.
 */
class LivePopupWindow(activity: Activity) {
    private val root = FrameLayout(activity)
    private val window = PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)

    /** Whether the window stays within the screen. */
    var isClippingEnabled: Boolean
        get() = window.isClippingEnabled
        set(value) {
            window.isClippingEnabled = value
        }

    init {
        root.setOnClickListener { window.dismiss() }
        val exit = TextView(activity).apply {
            text = activity.getString(R.string.exit_room)
            setTextColor(Color.WHITE)
            textSize = 16f
            gravity = Gravity.CENTER
            setBackgroundColor(Color.parseColor("#F02436"))
            setOnClickListener {
                window.dismiss()
                ViewModelProvider(ViewStoreOwner.getInstance())[LiveViewModel::class.java].exitRoom()
            }
        }
        root.addView(exit, FrameLayout.LayoutParams(DensityUtils.dp2px(200f), DensityUtils.dp2px(48f), Gravity.CENTER))
        window.setBackgroundDrawable(ColorDrawable(0x99000000.toInt()))
    }

    fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        window.showAtLocation(parent, gravity, x, y)
    }
}
