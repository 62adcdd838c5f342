package chat

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull

/** All visible texts under [view], of views and of Compose nodes. */
internal fun texts(view: View): List<String> {
    if (view.visibility != View.VISIBLE) return emptyList()
    val own = (view as? TextView)?.text?.toString()?.let { listOf(it) }.orEmpty() +
        ((view as? ViewRootForTest)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false).orEmpty()
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } })
    return own + if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
}

/** Taps the Compose node showing [text] under [view]; false when there is none. */
internal fun clickText(view: View, text: String): Boolean {
    if (view is ViewRootForTest) {
        val node = view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).firstOrNull { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true &&
                n.config.getOrNull(SemanticsActions.OnClick) != null
        }
        if (node != null) return node.config[SemanticsActions.OnClick].action?.invoke() == true
    }
    return view is ViewGroup && (0 until view.childCount).any { clickText(view.getChildAt(it), text) }
}

/** The texts of [root] once it has been drawn (Compose writes a new list's nodes on its next frame). */
internal fun shownTexts(root: View): List<String> {
    root.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1),
        android.graphics.Bitmap.Config.ARGB_8888)))
    start.Host.idle(1)
    return texts(root)
}
