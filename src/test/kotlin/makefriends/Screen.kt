package makefriends

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull

/**
 * The texts an activity shows: its TextViews and the Compose text nodes, after drawing one frame
 * (Compose lays out what changed since the last one then).
 */
fun Activity.shownTexts(): List<String> {
    val root = window.decorView
    if (root.width > 0 && root.height > 0) {
        root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
    }
    return texts(root)
}

private fun texts(view: View): List<String> {
    val out = mutableListOf<String>()
    if (view.visibility != View.VISIBLE) return out
    if (view is ViewRootForTest) {
        view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).forEach { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        }
    }
    if (view is TextView && !view.text.isNullOrBlank()) out += view.text.toString()
    if (view is ViewGroup) for (i in 0 until view.childCount) out += texts(view.getChildAt(i))
    return out
}


/** Clicks the nearest clickable Compose node holding [text], as a tap on it does. */
fun Activity.clickText(text: String) {
    shownTexts()
    val node = roots(window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
        .first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
    var at: SemanticsNode? = node
    while (at != null && at.config.getOrNull(SemanticsActions.OnClick) == null) at = at.parent
    at!!.config[SemanticsActions.OnClick].action!!.invoke()
}

private fun roots(view: View): List<ViewRootForTest> = when {
    view is ViewRootForTest -> listOf(view)
    view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
    else -> emptyList()
}
