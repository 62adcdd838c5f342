package voicepanel

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull

/** Clicks the nearest clickable Compose node around the one showing [text]. */
fun tap(view: View, text: String) {
    val node = composeNodes(view).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
    var at: SemanticsNode? = node
    while (at != null && at.config.getOrNull(SemanticsActions.OnClick) == null) at = at.parent
    checkNotNull(at) { "no clickable around $text" }.config[SemanticsActions.OnClick].action!!.invoke()
}

private fun composeNodes(view: View): List<SemanticsNode> {
    val out = mutableListOf<SemanticsNode>()
    if (view is ViewRootForTest) out += view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
    if (view is ViewGroup) for (i in 0 until view.childCount) out += composeNodes(view.getChildAt(i))
    return out
}
