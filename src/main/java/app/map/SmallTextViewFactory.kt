package app.map

import android.content.Context
import android.widget.TextView
import com.km.core.R

/**
 * Creates a 12sp text view in the default text color.
 */
internal object SmallTextViewFactory : (Context) -> TextView {
    override fun invoke(it: Context): TextView {
        return TextView(it).apply {
            // textSize takes sp here, so 12f is 12sp and follows font scaling.
            textSize = 12f
            setTextColor(it.resources.getColor(R.color.color_111520, null))
        }
    }
}
