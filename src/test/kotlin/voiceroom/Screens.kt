package voiceroom

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull

/** The texts a screen shows: its text views' and its Compose nodes'. */
fun textsOn(view: View): List<String> {
    val out = mutableListOf<String>()
    if (view.visibility != View.VISIBLE) return out
    if (view is ViewRootForTest) {
        view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).forEach { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { t -> out += t.text }
        }
    }
    if (view is TextView && !view.text.isNullOrBlank()) out += view.text.toString()
    if (view is ViewGroup) for (i in 0 until view.childCount) out += textsOn(view.getChildAt(i))
    return out
}

/** Whether [view] or a view inside it is a [type]. */
fun hasView(view: View, type: Class<*>): Boolean =
    type.isInstance(view) || (view is ViewGroup && (0 until view.childCount).any { hasView(view.getChildAt(it), type) })
