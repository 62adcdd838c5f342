package dialog

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.util.LocalizedStrings
import com.km.core.R
import util.DensityUtils
import util.ViewStyler

/**
 * The app's confirm dialog: a title, a message and one or two buttons (negative on the start
 * side, positive on the end side) on a white rounded card. A button click calls its listener with
 * this dialog and the button ([BUTTON_POSITIVE] / [BUTTON_NEGATIVE]), then closes the dialog.
 * The negative button shows once it has a text (or after [showNegative]);
 * [hideNegative] leaves only the positive one.
 */
class ConfirmDialog(context: Context) : ConfirmDialogBase(context), ConfirmDialogHandle {

    /** Called with the dialog and the clicked button. */
    fun interface OnButtonClickListener {
        fun onClick(dialog: ConfirmDialog, which: Int)
    }

    private val titleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        setTypeface(typeface, Typeface.BOLD)
        setTextColor(ContextCompat.getColor(context, R.color.font_black))
        gravity = Gravity.CENTER
        visibility = View.GONE
    }
    private val messageView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        setTextColor(ContextCompat.getColor(context, R.color.font_black))
        gravity = Gravity.CENTER
    }
    private val negativeView = buttonView(R.color.font_gray).apply { visibility = View.GONE }
    private val dividerView = View(context).apply {
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_e3e3e3))
        visibility = View.GONE
    }
    private val positiveView = buttonView(R.color.color_F02436)

    init {
        val padding = DensityUtils.dp2px(20f)
        val buttons = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(negativeView, LinearLayout.LayoutParams(0, DensityUtils.dp2px(48f), 1f))
            addView(dividerView, LinearLayout.LayoutParams(DensityUtils.dp2px(0.5f), DensityUtils.dp2px(48f)))
            addView(positiveView, LinearLayout.LayoutParams(0, DensityUtils.dp2px(48f), 1f))
        }
        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(padding, padding, padding, 0)
            })
            addView(messageView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(padding, padding, padding, padding)
            })
            addView(View(context).apply {
                setBackgroundColor(ContextCompat.getColor(context, R.color.color_e3e3e3))
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(0.5f)))
            addView(buttons, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        ViewStyler(card).solid(ContextCompat.getColor(context, R.color.pure_white), DensityUtils.dp2px(12f))
        setContentView(card)
        positiveView.text = LocalizedStrings.getInstance().getString(R.string.confirm)
    }

    private fun buttonView(colorRes: Int) = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setTextColor(ContextCompat.getColor(context, colorRes))
        gravity = Gravity.CENTER
    }

    override fun setTitle(title: CharSequence?) {
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun setTitle(@StringRes titleId: Int) = setTitle(LocalizedStrings.getInstance().getString(titleId))

    fun setMessage(message: CharSequence?) {
        messageView.text = message
    }

    fun setMessage(@StringRes messageId: Int) = setMessage(LocalizedStrings.getInstance().getString(messageId))

    /** Alignment of the message text (a [Gravity] value). */
    fun setMessageGravity(gravity: Int) {
        messageView.gravity = gravity
    }

    fun setPositiveButton(text: CharSequence?, listener: OnButtonClickListener?) {
        positiveView.text = text
        positiveView.setOnClickListener { click(listener, BUTTON_POSITIVE) }
    }

    fun setNegativeButton(text: CharSequence?, listener: OnButtonClickListener?) {
        negativeView.text = text
        negativeView.setOnClickListener { click(listener, BUTTON_NEGATIVE) }
        showNegative()
    }

    private fun click(listener: OnButtonClickListener?, which: Int) {
        listener?.onClick(this, which)
        if (isShowing) dismiss()
    }

    /** Shows the negative button (and the line between the buttons). */
    fun showNegative() {
        negativeView.visibility = View.VISIBLE
        setButtonDivider()
    }

    /** Only the positive button. */
    fun hideNegative() {
        negativeView.visibility = View.GONE
        dividerView.visibility = View.GONE
    }

    /** The line between the two buttons, when both show. */
    fun setButtonDivider() {
        dividerView.visibility = if (negativeView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    override fun show() {
        if (negativeView.visibility == View.VISIBLE && negativeView.text.isNullOrEmpty()) {
            negativeView.text = LocalizedStrings.getInstance().getString(R.string.cancel)
        }
        super.show()
    }
}
