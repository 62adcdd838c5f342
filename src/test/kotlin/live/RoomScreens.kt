package live

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts of the visible TextViews under [view]. */
fun visibleTexts(view: View): List<String> {
    if (view.visibility != View.VISIBLE) return emptyList()
    val out = mutableListOf<String>()
    if (view is TextView && !view.text.isNullOrBlank()) out += view.text.toString()
    if (view is ViewGroup) for (i in 0 until view.childCount) out += visibleTexts(view.getChildAt(i))
    return out
}
