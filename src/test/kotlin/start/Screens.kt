package start

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/* What the tests read and tap on a screen (no compose ui-test on the class path): texts of views and Compose nodes. */

/** The texts shown under [view]: its visible TextViews' and its Compose nodes'. */
fun texts(view: View): List<String> {
    if (view.visibility != View.VISIBLE) return emptyList()
    val out = composeNodes(view, deep = false).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }.toMutableList()
    if (view is TextView && !view.text.isNullOrBlank()) out += view.text.toString()
    if (view is ViewGroup) for (i in 0 until view.childCount) out += texts(view.getChildAt(i))
    return out
}

/**
 * The Compose nodes (unmerged) of the Compose roots at [view] (and inside it when [deep]), laid out first as the
 * Compose test rule does (what changed since the last frame, and lazy lists compose their items while measured).
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
private fun composeNodes(view: View, deep: Boolean = true): List<SemanticsNode> {
    val own = if (view is ViewRootForTest && view.view.isAttachedToWindow) {
        view.measureAndLayoutForTest()
        view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
    } else emptyList()
    return own + if (deep && view is ViewGroup) (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) } else emptyList()
}

/** Taps what shows [text] under [view]: the nearest clickable Compose node around it, else the nearest clickable view. */
fun click(view: View, text: String) {
    var node: SemanticsNode? = composeNodes(view).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    if (node != null) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        return
    }
    var target: View? = findView(view) { it is TextView && it.text?.toString() == text }
    while (target != null && !target.isClickable) target = target.parent as? View
    checkNotNull(target) { "nothing clickable shows \"$text\" in ${texts(view)}" }.performClick()
}

/** The first view under [view] (itself included) that [test] accepts. */
fun findView(view: View, test: (View) -> Boolean): View? =
    if (test(view)) view else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findView(g.getChildAt(it), test) } }

/** Lets the main looper run a second at a time until [done] holds, at most [seconds]; whether it held. */
fun waitFor(seconds: Int, done: () -> Boolean): Boolean {
    repeat(seconds) { if (done()) return true; Host.idle(1) }
    return done()
}

/** Drops what the app has started so far, so the next started screen is the one under test. */
fun drainStarted() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    while (shadowOf(app).nextStartedActivity != null) Unit
}

/** Runs the screen of [type] the app started last (others started before it are passed over), shown, and lets it load [seconds]. */
fun <T : Activity> launchStarted(type: Class<T>, seconds: Long = 5): T {
    val app = ApplicationProvider.getApplicationContext<Application>()
    Host.idle(1)
    val intent = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.component?.className == type.name }
        ?: error("${type.name} was not started")
    val activity = Robolectric.buildActivity(type, intent).setup().get()
    Host.idle(seconds)
    return activity
}
