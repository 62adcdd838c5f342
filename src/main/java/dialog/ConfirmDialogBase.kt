package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import com.km.core.R
import util.DensityUtils

/**
 * A small app-styled dialog window: transparent window background with dim (theme
 * myProgressDialog), 85% of the screen width, centred unless [setGravity] says otherwise.
 */
open class ConfirmDialogBase(context: Context) : Dialog(context, R.style.myProgressDialog) {

    private var gravity = Gravity.CENTER

    /** Where the dialog sits on the screen (a [Gravity] value). */
    fun setGravity(gravity: Int) {
        this.gravity = gravity
        window?.setGravity(gravity)
    }

    override fun onStart() {
        super.onStart()
        window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val attributes = window.attributes
            attributes.width = (DensityUtils.getScreenWidth() * 0.85f).toInt()
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.gravity = gravity
            window.attributes = attributes
        }
    }
}
