/*
 * Builds a TextView that fills its parent's width, wraps its content in height, shows 14sp text in
 * the font_black colour and uses a CustomMovementMethod.
 */
package app.comment.ui

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import com.km.solrivo.R
import app.text.CustomMovementMethod

object TextViewFactory {

    fun create(context: Context): TextView {
        return TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // COMPLEX_UNIT_SP scales the 14 with the user's font size setting.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            // Context.getColor(int) needs API 23 or higher.
            setTextColor(context.getColor(R.color.font_black))
            movementMethod = CustomMovementMethod()
        }
    }
}
